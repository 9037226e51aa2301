/*
 * Gson model for app settings: base_url maps to a list of URLs, and key maps to a string.
 */
package com.valtavo.fastestvpn.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AppSettingInfo {

    @SerializedName("base_url")
    public List<String> vpnBaseUrl;

    @SerializedName("key")
    public String vpnKey;
}
