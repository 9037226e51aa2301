/*
 * Picks the UI language code and applies it to a context's resources. getLanguage reads
 * CHOOSE_LANGUAGE through PrefsUtils, so PrefsUtils.init must run first.
 */
package com.valtavo.fastestvpn.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {

    public static String getLanguage(Context context) {
        // PrefsUtils.getString returns "" for a missing key, which TextUtils.isEmpty treats as no
        // stored choice.
        String languageCode = PrefsUtils.getString("CHOOSE_LANGUAGE");
        if (TextUtils.isEmpty(languageCode)) {
            languageCode = context.getResources().getConfiguration().locale.getLanguage();
            // Only Arabic is kept from the device locale; any other device language, e.g. "fr",
            // falls back to "en".
            if (!"ar".equals(languageCode)) {
                languageCode = "en";
            }
        }
        return languageCode;
    }

    public static void setLocale(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(language);
        // API 17 and later use setLocale; older releases assign the public locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
