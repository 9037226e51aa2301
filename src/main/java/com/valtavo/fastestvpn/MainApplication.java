/*
 * Application subclass that, on startup, stores itself in a static field and initializes the ad
 * network, the preference helper, the saved language, analytics and the Kochava tracker. It also
 * holds one VpnManager and one BillingManager per process. Other code reaches these through
 * getInstance() and the synchronized getters, which create each manager on first call if it does
 * not exist yet.
 */
package com.valtavo.fastestvpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.facebook.ads.AudienceNetworkAds;
import com.kochava.base.Tracker;
import com.valtavo.fastestvpn.analytics.AnalyticsTracker;
import com.valtavo.fastestvpn.util.BillingManager;
import com.valtavo.fastestvpn.util.LocaleUtils;
import com.valtavo.fastestvpn.util.PrefsUtils;
import com.valtavo.fastestvpn.util.VpnManager;

public class MainApplication extends MultiDexApplication {
    private static MainApplication instance;
    private VpnManager vpnManager;
    private BillingManager sessionManager;

    /**
     * 配置Kochava
     */
    private void configureTracker(Context context, String appKey) {
        // Any exception from tracker configuration is printed and swallowed, so a tracker failure
        // does not abort app startup.
        try {
            Tracker.configure(new Tracker.Configuration(context)
                    .setAppGuid(appKey)
                    .setLogLevel(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static MainApplication getInstance() {
        return instance;
    }

    private void initAudienceNetwork() {
        AudienceNetworkAds.initialize(this);
    }

    private void applyLanguage() {
        String locale = PrefsUtils.getString("CHOOSE_LANGUAGE");
        // An empty or missing saved code leaves the system locale as it is; ChangeLanguageActivity
        // stores "en" or "ar" under this key.
        if (!TextUtils.isEmpty(locale)) {
            LocaleUtils.setLocale(this, locale);
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single VpnManager rather than two.
     */
    public synchronized VpnManager getVpnManager() {
        if (vpnManager == null) {
            vpnManager = new VpnManager(this);
        }
        return vpnManager;
    }

    public synchronized BillingManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new BillingManager(this);
        }
        return sessionManager;
    }

    public SharedPreferences getAppPreferences() {
        return getSharedPreferences("NORTHGHOST_SHAREDPREFS", MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initAudienceNetwork();
        PrefsUtils.init(this, "fastestvpn");
        // Must come after PrefsUtils.init, because the saved language is read through PrefsUtils.
        applyLanguage();
        AnalyticsTracker.INSTANCE.init(getApplicationContext());

        vpnManager = getVpnManager();
        sessionManager = new BillingManager(this);
        configureTracker(getApplicationContext(), "YOUR_KOCHAVA_APP_GUID");
    }


}
