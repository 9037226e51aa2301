package com.valtavo.fastestvpn.net;

import a.b.h_2;
import a.b.j_2;
import a.b.k;
import a.b.m;
import a.b.r;
import a.b.s;

public class SchedulerTransformers {
    public static <T> k<T, T> ioToMainSingle() {
        return new k<T, T>() {
            public h_2<T> applySchedulers(h_2<T> upstream) {
                return upstream.b(a.b.i.a_2.b())
                        .a(a.b.a.b.a_2.a());
            }

            @Override
            public j_2 b(h_2 upstream) {
                return applySchedulers(upstream);
            }
        };
    }

    public static <T> s<T, T> ioToMainObservable() {
        return new s<T, T>() {
            @Override
            public r<T> a(m<T> upstream) {
                return upstream
                        .subscribeOn(a.b.i.a_2.b())
                        .observeOn(a.b.a.b.a_2.a());
            }
        };
    }
}
