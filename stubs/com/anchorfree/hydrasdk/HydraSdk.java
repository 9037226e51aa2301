// Stand-in for the VPN SDK's entry point (not served on the registries this project reaches): a VPN with no network, serving the countries its caller sets.
package com.anchorfree.hydrasdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anchorfree.hydrasdk.a.b_2;
import com.anchorfree.hydrasdk.a.c;
import com.anchorfree.hydrasdk.a.i;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.anchorfree.hydrasdk.vpnservice.r;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All state is class-level. Every callback and listener notification is posted to the main
 * looper, so under Robolectric a test idles the main looper to receive them.
 */
public final class HydraSdk {
    private static final List<com.anchorfree.hydrasdk.a.f> trafficListeners = new ArrayList<>();
    private static final List<i> stateListeners = new ArrayList<>();
    private static List<String> servedCountries = new ArrayList<>();
    private static ClientInfo clientInfo;
    private static boolean loggedIn;
    private static String loginRefusal;
    private static r state = r.IDLE;
    private static int logLevel;

    private HydraSdk() {
    }

    /** Sets the countries served, in order. None are served until this is called. */
    public static synchronized void serveCountries(String... codes) {
        servedCountries = new ArrayList<>(Arrays.asList(codes));
    }

    /** Logs out and, until called again with null, fails every login with this message. */
    public static synchronized void refuseLogins(String reason) {
        loggedIn = false;
        loginRefusal = reason;
    }

    /** Sets the log level. */
    public static synchronized void a(int level) {
        logLevel = level;
    }

    /** Initialises the SDK; a later call re-initialises it with the new client info. */
    public static synchronized void a(Context context, ClientInfo info, NotificationConfig notificationConfig,
                                      HydraSDKConfig config) {
        clientInfo = info;
        Log.i("HydraSdk", "init " + info.getBaseUrl() + " " + info.getCarrierId());
    }

    /** Whether a login has succeeded. */
    public static synchronized boolean a() {
        return loggedIn;
    }

    /** Logs in; fails before init or while logins are refused. */
    public static synchronized void a(com.anchorfree.hydrasdk.api.f auth, final b_2<User> callback) {
        if (clientInfo == null) {
            fail(callback, "not initialized");
            return;
        }
        if (loginRefusal != null) {
            fail(callback, loginRefusal);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (HydraSdk.class) {
                    loggedIn = true;
                }
                callback.a(new User());
            }
        });
    }

    /** Reports the countries served; fails when not logged in or when none is served. */
    public static synchronized void a(final b_2<List<Country>> callback) {
        if (!loggedIn || servedCountries.isEmpty()) {
            fail(callback, loggedIn ? "no countries served" : "not logged in");
            return;
        }
        final List<Country> countries = new ArrayList<>();
        for (String code : servedCountries) {
            countries.add(new Country(code));
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.a(countries);
            }
        });
    }

    /** Reports the current state. */
    public static void b(final b_2<r> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.a(currentState());
            }
        });
    }

    /**
     * Starts the VPN on the session's location; null or empty means the first served country (or
     * none when nothing is served). Fails when not logged in or for a location not served.
     */
    public static synchronized void a(SessionConfig session, final b_2<ServerCredentials> callback) {
        if (!loggedIn) {
            fail(callback, "not logged in");
            return;
        }
        String location = session.getLocation();
        final String country;
        if (location == null || location.isEmpty()) {
            country = servedCountries.isEmpty() ? null : servedCountries.get(0);
        } else if (servedCountries.contains(location)) {
            country = location;
        } else {
            fail(callback, "location not served: " + location);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                changeState(r.CONNECTING_CREDENTIALS);
                changeState(r.CONNECTING_VPN);
                changeState(r.CONNECTED);
                callback.a(new ServerCredentials(country));
            }
        });
    }

    /** Stops the VPN: the state goes back to IDLE, then the callback is told. */
    public static void a(String reason, final c callback) {
        post(new Runnable() {
            @Override
            public void run() {
                changeState(r.IDLE);
                callback.a();
            }
        });
    }

    /** Adds a traffic listener. */
    public static synchronized void a(com.anchorfree.hydrasdk.a.f listener) {
        if (!trafficListeners.contains(listener)) {
            trafficListeners.add(listener);
        }
    }

    /** Adds a state listener. */
    public static synchronized void a(i listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /** Removes a traffic listener. */
    public static synchronized void b(com.anchorfree.hydrasdk.a.f listener) {
        trafficListeners.remove(listener);
    }

    /** Removes a state listener. */
    public static synchronized void b(i listener) {
        stateListeners.remove(listener);
    }

    private static synchronized r currentState() {
        return state;
    }

    /** Runs on the main thread: sets the state and tells the state listeners. */
    private static void changeState(r newState) {
        List<i> listeners;
        synchronized (HydraSdk.class) {
            state = newState;
            listeners = new ArrayList<>(stateListeners);
        }
        for (i listener : listeners) {
            listener.a(newState);
        }
    }

    private static void fail(final b_2<?> callback, String message) {
        final HydraException error = new HydraException(message);
        post(new Runnable() {
            @Override
            public void run() {
                callback.a(error);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
