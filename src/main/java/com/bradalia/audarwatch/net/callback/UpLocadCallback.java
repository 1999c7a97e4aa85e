package com.bradalia.audarwatch.net.callback;

import android.util.Log;

import com.bradalia.audarwatch.net.NotUploadedDBModel;
import com.zhy.http.okhttp.callback.StringCallback;

import org.litepal.crud.DataSupport;

import okhttp3.Call;

/**
 * Callback of re-sending one kept NotUploadedDBModel row (NetHelper.uploadAllLocalData): the row
 * is deleted once the server has it, and kept for the next try when the request fails.
 */
public class UpLocadCallback extends StringCallback {
    private static final String TAG = "UpLocadCallback";

    /**
     * LitePal id of the kept row, used to delete it once uploaded.
     */
    private final int rowId;

    public UpLocadCallback(int rowId) {
        this.rowId = rowId;
    }

    @Override
    public void onResponse(String response, int id) {
        Log.w(TAG, "row " + rowId + " uploaded: " + response);
        // Any response removes the row, whatever its body; the id match removes at most that one
        // row.
        DataSupport.deleteAll(NotUploadedDBModel.class, "id = ?", String.valueOf(rowId));
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.w(TAG, "row " + rowId + " not uploaded, kept: " + e.getMessage());
    }
}
