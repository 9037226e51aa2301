/*
 * Builds a Retrofit instance for a base URL on a fresh OkHttpClient that applies 10-second
 * timeouts and HeaderInterceptor to every call. It uses GsonFactory's shared Gson for bodies and
 * the RxJava2 call adapter, so interface methods can return Single.
 */
package com.valtavo.fastestvpn.net;

import com.valtavo.fastestvpn.MainApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

class RetrofitHelper {
    /**
     * Timeouts are in milliseconds: 10 * 1000 = 10000 ms, or 10 seconds each.
     */
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private final int writeTimeout = 10 * 1000;
    private Retrofit retrofit;

    public Retrofit createRetrofit(String baseUrl) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(new HeaderInterceptor(MainApplication.getInstance()));

        OkHttpClient okHttpClient = clientBuilder.build();
        // Retrofit requires the base URL to end in "/", so relative endpoint paths resolve beneath
        // it.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit;
    }

}
