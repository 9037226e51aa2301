/*
 * Adds identifying headers to every outgoing OkHttp request: the Android ID read once at
 * construction, plus fixed app version, app id and platform values. A header whose name or value
 * is null or empty is left off rather than sent blank.
 */
package com.valtavo.fastestvpn.net;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor implements Interceptor {
    private final String deviceIdHeaderName;
    private final String appVersionHeaderName;
    private final String appIdHeaderName;
    private final String platformHeaderName;
    private final String deviceId;

    public HeaderInterceptor(Context context) {
        deviceIdHeaderName = "x-device-id";
        appVersionHeaderName = "x-app-version";
        appIdHeaderName = "x-app-id";
        platformHeaderName = "x-platform";
        // Read once and reused for every request; if it comes back null, addHeader leaves the
        // device header off.
        deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void addHeader(Request.Builder requestBuilder, String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        requestBuilder.addHeader(name, value);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // OkHttp requests are immutable, so the headers go onto a copy built from the original
        // request, and that copy proceeds down the chain.
        Request.Builder requestBuilder = chain.request().newBuilder();
        addHeader(requestBuilder, deviceIdHeaderName, deviceId);

        // addHeader appends, so a request that already carries one of these names ends up with two
        // values for it.
        addHeader(requestBuilder, appVersionHeaderName, "1.1.5");
        addHeader(requestBuilder, appIdHeaderName, "19");
        addHeader(requestBuilder, platformHeaderName, "2");
        return chain.proceed(requestBuilder.build());
    }
}
