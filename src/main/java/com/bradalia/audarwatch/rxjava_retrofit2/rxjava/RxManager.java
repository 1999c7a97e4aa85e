package com.bradalia.audarwatch.rxjava_retrofit2.rxjava;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the subscriptions of one screen or helper. Each call runs on the io scheduler and its
 * result is delivered to the subscriber on the main thread.
 */
public class RxManager {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Subscribes at once; the subscription is kept until clear(), so a screen can cancel calls
     * whose results it no longer shows.
     */
    public <T> void add(Observable<T> observable, Subscriber<T> subscriber) {
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Unsubscribes every kept call but leaves the manager usable for later add() calls.
     */
    public void clear() {
        mCompositeSubscription.clear();
    }
}
