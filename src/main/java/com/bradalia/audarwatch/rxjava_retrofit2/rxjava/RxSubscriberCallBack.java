/*
 * Adapts an RxJava subscriber to an RxApiCallback: each emitted item goes to onSuccess, and any
 * error goes to onFailure with code 0 when no network is connected, otherwise code 1.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.rxjava;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bradalia.audarwatch.AppApplication;

import rx.Subscriber;

public class RxSubscriberCallBack<T> extends Subscriber<T> {
    private RxApiCallback<T> rxApiCallback;

    public RxSubscriberCallBack(RxApiCallback<T> mapiCallbackRx) {
        this.rxApiCallback = mapiCallbackRx;
    }


    @Override
    public void onCompleted() {

    }

    /**
     * Connectivity is checked only after the error, so a server failure while online still yields
     * code 1.
     */
    @Override
    public void onError(Throwable mThrowable) {
        mThrowable.printStackTrace();
        //根据网络状态，设置错误
        if (!isNetworkAvalible(AppApplication.getInstance())) {
            rxApiCallback.onFailure(0, "无网络");

        } else {

            rxApiCallback.onFailure(1, "获取数据失败");
        }


    }

    @Override
    public void onNext(T mT) {
        rxApiCallback.onSuccess(mT);


    }

    /**
     * Returns true at the first network in CONNECTED state; a null manager or null network array
     * gives false.
     */
    public static boolean isNetworkAvalible(Context context) {
        // 获得网络状态管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 建立网络数组
            NetworkInfo[] net_info = connectivityManager.getAllNetworkInfo();

            if (net_info != null) {
                for (int i = 0; i < net_info.length; i++) {
                    // 判断获得的网络状态是否是处于连接状态
                    if (net_info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
