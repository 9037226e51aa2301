/*
 * Checks that the Gson from GsonFactory reads mistyped JSON values as fallbacks rather than
 * failing, with one parse each for LoginResult, VersionInfo and AppSettingInfo.
 */
package com.valtavo.fastestvpn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valtavo.fastestvpn.bean.AppSettingInfo;
import com.valtavo.fastestvpn.bean.LoginResult;
import com.valtavo.fastestvpn.bean.VersionInfo;

import org.junit.Test;

public class GsonFactoryTest {

    @Test
    public void badlyTypedFieldsReadAsFallbacks() {
        Gson gson = GsonFactory.getGson();
        // A string where a number belongs reads as -1, and an object where a string belongs is
        // kept as its compact JSON text.
        LoginResult login = gson.fromJson("{\"time_left\":\"abc\",\"username\":{\"a\":[1]}}", LoginResult.class);
        assertEquals(-1, login.timeLeft);
        assertEquals("{\"a\":[1]}", login.username);
        VersionInfo version = gson.fromJson("{\"version_code\":{},\"link\":[\"x\"]}", VersionInfo.class);
        assertEquals(-1, version.versionCode);
        assertEquals("[\"x\"]", version.link);
        // A number where a string belongs reads as its text, so 7 becomes "7".
        AppSettingInfo settings = gson.fromJson("{\"base_url\":\"x\",\"key\":7}", AppSettingInfo.class);
        assertTrue(settings.vpnBaseUrl.isEmpty());
        assertEquals("7", settings.vpnKey);
    }
}
