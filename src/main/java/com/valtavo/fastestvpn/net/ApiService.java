/*
 * Declares the backend calls as Retrofit endpoints, each returning an RxJava Single of the parsed
 * response bean.
 */
package com.valtavo.fastestvpn.net;

import io.reactivex.Single;

import com.valtavo.fastestvpn.bean.AppSettingInfo;
import com.valtavo.fastestvpn.bean.LoginResult;
import com.valtavo.fastestvpn.bean.VersionInfo;

import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    @GET("v1/settings/version")
    Single<VersionInfo> checkVersion();

    @POST("v1/user/login")
    Single<LoginResult> login();

    /**
     * The leading slash resolves this path from the host root and drops any path in the base URL,
     * unlike the two relative paths above.
     */
    @GET("/v1/settings")
    Single<AppSettingInfo> getAppSetting();
}
