/*
 * Runs a Lifecycle's onStart on an RxJava io thread, then its onStop on the Android main thread
 * once onStart returns. Errors from either step are printed, not rethrown. The returned Disposable
 * can cancel the pending main-thread step.
 */
package com.valtavo.fastestvpn.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    public static Disposable run(Lifecycle lifecycle) {
        return  Observable.just(lifecycle)
                .doOnNext(Lifecycle::onStart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> RxHelper.onLifecycleEvent(lifecycle, item), Throwable::printStackTrace);
    }

    private static void onLifecycleEvent(Lifecycle lifecycle, Lifecycle l) throws Exception {
        lifecycle.onStop();
    }
}
