package com.valtavo.fastestvpn.util;

import a.b.m;

public class RxHelper {

    /**
     * onStart runs on the subscribeOn scheduler, then onStop on the observeOn scheduler. Errors
     * are only printed. The returned subscription lets the caller dispose it.
     */
    public static a.b.b.b_2 bind(Lifecycle lifecycle) {
        return  m.just(lifecycle)
                .doOnNext(Lifecycle::onStart)
                .subscribeOn(a.b.i.a_2.b())
                .observeOn(a.b.a.b.a_2.a())
                .subscribe(item -> RxHelper.onLifecycleEvent(lifecycle, item), Throwable::printStackTrace);
    }

    private static void onLifecycleEvent(Lifecycle lifecycle, Lifecycle l) throws Exception {
        lifecycle.onStop();
    }
}
