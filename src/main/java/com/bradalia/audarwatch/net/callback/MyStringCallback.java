package com.bradalia.audarwatch.net.callback;

import android.content.Context;
import android.util.Log;

import com.bradalia.audarwatch.net.NotUploadedDBModel;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback of a direct upload (NetHelper.uploadData). The reading travels with it unsaved; when
 * the upload fails it is saved, so NetHelper.uploadAllLocalData sends it again later.
 */
public class MyStringCallback extends StringCallback {
    private static final String TAG = "MyStringCallback";

    private final NotUploadedDBModel notUploadedDBModel;
    private final String url;

    public MyStringCallback(NotUploadedDBModel notUploadedDBModel, Context context, String url) {
        this.notUploadedDBModel = notUploadedDBModel;
        this.url = url;
    }

    @Override
    public void onResponse(String response, int id) {
        // Any response counts as delivered, whatever its content, and the reading is not saved.
        Log.w(TAG, "upload " + url + " onResponse: " + response);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.w(TAG, "upload " + url + " onError: " + e.getMessage() + ", kept: " + notUploadedDBModel);
        // Only a failure stores the reading; on success nothing reaches the database, so nothing
        // is left to resend.
        notUploadedDBModel.save();
    }
}
