/*
 * Gson model of version data: the latest and forced version codes and names, plus a description
 * and a link. Each field is read from the snake_case key in its annotation.
 */
package com.valtavo.fastestvpn.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VersionInfo {
    @SerializedName("version_code")
    public int versionCode;

    @SerializedName("force_version_code")
    public int forceCode;

    @SerializedName("version_name")
    public String versionName;

    @SerializedName("force_version_name")
    public String forceVersionName;

    @SerializedName("description")
    public String description;

    @SerializedName("link")
    public String link;
}
