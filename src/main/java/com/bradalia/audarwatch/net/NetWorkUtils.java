/*
 * Answers one yes-or-no connectivity question from the system ConnectivityManager.
 */
package com.bradalia.audarwatch.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /** true when the active network's state is CONNECTED */
    public static boolean isConnectedByState(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both end in false rather than an
        // exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getState() == NetworkInfo.State.CONNECTED;
    }
}
