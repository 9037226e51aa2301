/*
 * Drives a VPN client through HydraSdk. The constructor passes a host and carrier value from the
 * app preferences to the SDK, then starts a login. Each public request checks HydraSdk.a() first;
 * when it is false, the request logs in, and its a(User) callback fetches countries, reruns
 * queryState or reruns fetchServers. Country results are cached in servers behind a leading
 * CountryNode("", 999) entry. Analytics events record each attempt and its outcome.
 */
package com.valtavo.fastestvpn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.anchorfree.hydrasdk.HydraSDKConfig;
import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.a.b_2;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.f;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.anchorfree.hydrasdk.vpnservice.r;
import com.valtavo.fastestvpn.MainApplication;
import com.valtavo.fastestvpn.analytics.AnalyticsTracker;
import com.valtavo.fastestvpn.bean.CountryNode;
import com.valtavo.fastestvpn.callback.ServerListCallback;
import com.valtavo.fastestvpn.callback.VpnCallback;
import com.valtavo.free.fastestvpn.R;

import java.util.ArrayList;
import java.util.List;

public class VpnManager {

    /**
     * Refilled in place after each country response, and handed to callers as the same object, so
     * holders see later refreshes.
     */
    private final List<CountryNode> servers = new ArrayList<>();

    /**
     * servers is empty when construction returns and fills later, from the login's a(User)
     * callback through fetchCountries.
     */
    public VpnManager(Context context) {
        initHydra(context);
        login();
    }

    /**
     * The cast throws ClassCastException unless the application is MainApplication. The host and
     * carrier keys are the ones updateCredentials writes, with built-in defaults when a key is
     * absent.
     */
    private void initHydra(Context context) {
        MainApplication app = MainApplication.class.cast(context.getApplicationContext());
        SharedPreferences prefs = app.getAppPreferences();
        String vpnUrl = prefs.getString("com.northghost.afvclient.STORED_HOST_KEY",
                "https://hydra-backend.example");
        String carrierId = prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID");
        ClientInfo clientInfo = ClientInfo.newBuilder()
                .b(vpnUrl)
                .a(carrierId)
                .a();
        NotificationConfig config = NotificationConfig.newBuilder()
                .a(context.getResources().getString(R.string.app_name))
                .b();
        HydraSdk.a(2);
        HydraSdk.a(context, clientInfo, config, HydraSDKConfig.newBuilder()
                .a(true)
                .b(true)
                .c(false)
                .a());
    }

    /**
     * Logs in only while HydraSdk.a() is false, then queries the state from the success callback.
     * When it is true, nothing happens.
     */
    private synchronized void loginAndQueryState(final VpnCallback callback) {
        if (!HydraSdk.a()) {
            f auth = f.a();
            AnalyticsTracker.INSTANCE.logEvent("LOGIN");
            HydraSdk.a(auth, new b_2<User>() {
                @Override
                public void a(User user) {
                    queryState(callback);
                    AnalyticsTracker.INSTANCE.logEvent("LOGIN_SUCCESS");
                }

                @Override
                public void a(HydraException ex) {
                    callback.onConnectionFailed(ex);
                    AnalyticsTracker.INSTANCE.logEvent("LOGIN_FAIL");
                }
            });
        }
    }

    /**
     * If HydraSdk.a() is still false here, it starts another login instead of fetching.
     */
    private synchronized void fetchCountries() {
        if (!HydraSdk.a()) {
            login();
            return;
        }
        AnalyticsTracker.INSTANCE.logEvent("COUNTRY_LIST");
        HydraSdk.a(new b_2<List<Country>>() {
            @Override
            public void a(HydraException e) {
                AnalyticsTracker.INSTANCE.logEvent("COUNTRY_LIST_FAIL");
            }

            @Override
            public void a(List<Country> countries) {
                // Clearing first means a response of N countries leaves N + 1 entries, e.g. 12
                // gives 13, with the CountryNode("", 999) entry at index 0. The failure callback
                // leaves the previous list unchanged.
                servers.clear();
                CountryNode autoCountry = new CountryNode("", 999);
                servers.add(autoCountry);
                for (Country country : countries) {
                    servers.add(new CountryNode(country));
                }
                AnalyticsTracker.INSTANCE.logEvent("COUNTRY_LIST_SUCCESS");
            }
        });
    }

    /**
     * The lock covers only issuing the request; the anonymous callbacks do not take it. On
     * failure, no caller is notified and only LOGIN_FAIL is logged.
     */
    public synchronized void login() {
        if (!HydraSdk.a()) {
            f auth = f.a();
            AnalyticsTracker.INSTANCE.logEvent("LOGIN");
            HydraSdk.a(auth, new b_2<User>() {
                @Override
                public void a(User user) {
                    fetchCountries();
                    AnalyticsTracker.INSTANCE.logEvent("LOGIN_SUCCESS");
                }

                @Override
                public void a(HydraException ex) {
                    Log.e("", "");
                    AnalyticsTracker.INSTANCE.logEvent("LOGIN_FAIL");
                }
            });
        }
    }

    // CREDENTIALS
    public void updateCredentials(Context context, String newHost, String newCarrierId) {
        // A null in either argument aborts. An empty string instead removes that key, so initHydra
        // falls back to its default for it.
        if (newHost == null || newCarrierId == null) {
            return;
        }
        MainApplication app = MainApplication.class.cast(context.getApplicationContext());
        SharedPreferences prefs = app.getAppPreferences();
        String storedHost = prefs.getString("com.northghost.afvclient.STORED_HOST_KEY",
                "https://hydra-backend.example");
        String storedCarrierId = prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID");
        // Preferences are rewritten and the SDK configured again only if the host or carrier
        // differs from what is stored.
        if (!storedHost.equals(newHost) || !storedCarrierId.equals(newCarrierId)) {
            SharedPreferences.Editor editor = (TextUtils.isEmpty(newHost))
                    ? prefs.edit().remove("com.northghost.afvclient.STORED_HOST_KEY")
                    : prefs.edit().putString("com.northghost.afvclient.STORED_HOST_KEY", newHost);
            // apply writes to disk later but updates the in-memory map at once, so initHydra below
            // already reads the new values.
            editor.apply();
            editor = (TextUtils.isEmpty(newCarrierId))
                    ? prefs.edit().remove("com.northghost.afvclient.CARRIER_ID_KEY")
                    : prefs.edit().putString("com.northghost.afvclient.CARRIER_ID_KEY", newCarrierId);
            editor.apply();
            // recreate
            initHydra(context);
        }
    }

    // API
    public void getVpnState(b_2<r> onStateListener) {
        // When HydraSdk.a() is false, the listener is never called; a login starts and a wait
        // toast shows instead, so this call yields no state.
        if (HydraSdk.a()) {
            HydraSdk.b(onStateListener);
        } else {
            login();
            ToastUtils.show(R.string.toast_init_please_wait);
        }
    }

    /**
     * When HydraSdk.a() is false, the request goes through loginAndQueryState, which calls
     * queryState again after a successful login.
     */
    public void queryState(final VpnCallback callback) {
        if (HydraSdk.a()) {
            HydraSdk.b(new b_2<r>() {
                @Override
                public void a(HydraException ex) {
                    callback.onConnectionFailed(ex);
                }

                @Override
                public void a(r vpnState) {
                    callback.onConnected(vpnState);
                }
            });
        } else {
            loginAndQueryState(callback);
        }
    }

    /**
     * Unlike fetchCountries, both results and failures reach the callback. When HydraSdk.a() is
     * false, it logs in itself and reruns fetchServers from the a(User) callback. Going through
     * login instead would only refresh servers without notifying this caller.
     */
    public void fetchServers(final ServerListCallback callback) {
        if (HydraSdk.a()) {
            AnalyticsTracker.INSTANCE.logEvent("COUNTRY_LIST");
            HydraSdk.a(new b_2<List<Country>>() {
                @Override
                public void a(HydraException e) {
                    callback.onServersFailed(e);
                    AnalyticsTracker.INSTANCE.logEvent("COUNTRY_LIST_FAIL");
                }

                @Override
                public void a(List<Country> countries) {
                    servers.clear();
                    CountryNode autoCountry = new CountryNode("", 999);
                    servers.add(autoCountry);
                    for (Country country : countries) {
                        servers.add(new CountryNode(country));
                    }
                    // The callback gets the shared servers list, not a copy, so a later refresh
                    // clears and refills what it holds.
                    callback.onServersLoaded(servers);
                    AnalyticsTracker.INSTANCE.logEvent("COUNTRY_LIST_SUCCESS");
                }
            });
        } else {
            f auth = f.a();
            AnalyticsTracker.INSTANCE.logEvent("LOGIN");
            HydraSdk.a(auth, new b_2<User>() {
                @Override
                public void a(User user) {
                    fetchServers(callback);
                    AnalyticsTracker.INSTANCE.logEvent("LOGIN_SUCCESS");
                }

                @Override
                public void a(HydraException ex) {
                    callback.onServersFailed(ex);
                    AnalyticsTracker.INSTANCE.logEvent("LOGIN_FAIL");
                }
            });
        }
    }

    /**
     * Returns the live cache, which stays empty until a country request succeeds.
     */
    public synchronized List<CountryNode> getServers() {
        return servers;
    }
}
