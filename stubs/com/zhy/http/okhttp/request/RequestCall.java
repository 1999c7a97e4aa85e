// Stand-in for okhttputils' RequestCall: enqueues the built OkHttp Request on the shared client
// and delivers the callback on the Android main thread (callback id is always 0).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Call call, final Exception e, final Callback<?> callback) {
        // A cancelled call gets no onError in this stub, unlike okhttputils, which reports the
        // cancellation through onError.
        if (call.isCanceled()) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
