package com.cyvonor.esales.fp.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava helpers of the fingerprint screens.
 */
public class ReactiveUtils {

    /**
     * Runs the work of the stream on the io scheduler and hands its results to the main thread.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // Apply with compose(): upstream work runs on the io scheduler, subscribers run on the
        // main thread.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
