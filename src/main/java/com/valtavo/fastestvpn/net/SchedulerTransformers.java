/*
 * Supplies RxJava transformers, one for Single and one for Observable, applied with compose().
 * They subscribe upstream work on the io scheduler and deliver results on the Android main thread.
 */
package com.valtavo.fastestvpn.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformers {
    public static <T> SingleTransformer<T, T> ioToMainSingle() {
        return new SingleTransformer<T, T>() {
            public Single<T> applySchedulers(Single<T> upstream) {
                // subscribeOn moves the network or disk work off the main thread, while observeOn
                // hands each result to the main thread so subscribers can update views.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }

            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                return applySchedulers(upstream);
            }
        };
    }

    public static <T> ObservableTransformer<T, T> ioToMainObservable() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
