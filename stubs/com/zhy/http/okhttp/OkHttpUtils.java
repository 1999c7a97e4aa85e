// Stand-in for okhttputils (com.zhy.http.okhttp): request builders that hand on to OkHttp 3,
// with one shared OkHttpClient.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** Cancels the queued and running calls built with this tag; they get no callback. */
    public void cancelTag(Object tag) {
        Dispatcher dispatcher = mOkHttpClient.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
