/*
 * Handler that forwards every message to a CallBack held only weakly. Messages that arrive after
 * the callback object has been garbage collected are silently dropped.
 */
package com.bradalia.audarwatch.ui.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BaseHandler<T extends BaseHandler.CallBack> extends Handler {
    private WeakReference<T> weakReference;

    public interface CallBack{
        void callBack(Message message);
    }

    public BaseHandler(T baseFragment) {
        // The weak reference keeps queued messages from holding the callback, such as a fragment,
        // in memory.
        weakReference = new WeakReference<T>(baseFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T baseFragment = weakReference.get();
        if (baseFragment != null) {
            baseFragment.callBack(msg);
        }
    }
}
