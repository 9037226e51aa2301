package com.valtavo.fastestvpn.net;

import com.valtavo.fastestvpn.MainApplication;

import retrofit2.Retrofit;

public class ApiClient {

    private final ApiService service;

    private ApiClient() {
        // The API_BASE_URL setting points the app at another server, such as one on this machine.
        Retrofit retrofit = new RetrofitHelper().createRetrofit(MainApplication.getInstance()
                .getAppPreferences().getString("API_BASE_URL", "http://backend.example"));
        service = retrofit.create(ApiService.class);
    }

    public static ApiService getService() {
        return SingletonHolder.instance.service;
    }

    private static class SingletonHolder {
        private static final ApiClient instance = new ApiClient();
    }

}
