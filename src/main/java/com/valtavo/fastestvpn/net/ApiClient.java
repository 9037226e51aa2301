package com.valtavo.fastestvpn.net;

import retrofit2.Retrofit;

public class ApiClient {

    private final ApiService service;

    private ApiClient() {
        Retrofit retrofit = new RetrofitHelper().createRetrofit("http://backend.example");
        service = retrofit.create(ApiService.class);
    }

    public static ApiService getService() {
        return SingletonHolder.instance.service;
    }

    private static class SingletonHolder {
        private static final ApiClient instance = new ApiClient();
    }

}
