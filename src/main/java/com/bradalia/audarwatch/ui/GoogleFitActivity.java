package com.bradalia.audarwatch.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.fragment.HomeFragment;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

/**
 * Google Fit 连接：HomeFragment 在开启 Google Fit 后建立并维护这个客户端
 */
public class GoogleFitActivity extends BaseActivity {
    private static final String TAG = "GoogleFitActivity";

    /**
     * Holds the client from the latest buildFitnessClient call; each call replaces it.
     */
    public static GoogleApiClient mClient;

    /**
     * Builds the Google Fit client, managed by the given activity's lifecycle. Only Google
     * sign-in with the Fit activity scope is on the class path (no Fitness API), so the client
     * gets the user's permission for the scope and reports today's steps when connected.
     *
     * @param callbacks further connection callbacks, or null
     */
    public static void buildFitnessClient(Context context, FragmentActivity activity,
                                          GoogleApiClient.ConnectionCallbacks callbacks) {
        // Without this scope the sign-in would not ask for Fit activity access.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.FITNESS_ACTIVITY_READ_WRITE))
                .build();
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Log.i(TAG, "connected, steps today: " + HomeFragment.getStep());
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Log.i(TAG, "connection suspended: " + cause);
                    }
                })
                .enableAutoManage(activity, 0, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.i(TAG, "connection failed: " + result);
                    }
                });
        // Extra callbacks are added after the logging ones, so both run on connect.
        if (callbacks != null) {
            builder.addConnectionCallbacks(callbacks);
        }
        mClient = builder.build();
    }
}
