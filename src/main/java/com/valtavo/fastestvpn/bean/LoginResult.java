/*
 * Gson model of a login response holding the user name, device id and an integer time_left; @Keep
 * protects the class from shrinking.
 */
package com.valtavo.fastestvpn.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LoginResult {
    @SerializedName("username")
    public String username;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("time_left")
    public int timeLeft;
}
