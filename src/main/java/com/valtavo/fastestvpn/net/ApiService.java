package com.valtavo.fastestvpn.net;

import a.b.h_2;

import com.valtavo.fastestvpn.bean.AppSettingInfo;
import com.valtavo.fastestvpn.bean.LoginResult;
import com.valtavo.fastestvpn.bean.VersionInfo;

import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    @GET("v1/settings/version")
    h_2<VersionInfo> getVersion();

    @POST("v1/user/login")
    h_2<LoginResult> login();

    @GET("/v1/settings")
    h_2<AppSettingInfo> getSettings();
}
