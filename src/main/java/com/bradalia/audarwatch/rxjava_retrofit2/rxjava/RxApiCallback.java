/*
 * Gets either a request's result model or a failure code and message.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.rxjava;

public interface RxApiCallback<T> {
    void onSuccess(T model);

    void onFailure(int code, String msg);
}
