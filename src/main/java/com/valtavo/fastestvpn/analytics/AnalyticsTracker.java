/*
 * Enum singleton around Firebase Analytics. init must run before logEvent, which silently drops
 * events while the instance is unset or init failed.
 */
package com.valtavo.fastestvpn.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public enum AnalyticsTracker {
    INSTANCE;

    private FirebaseAnalytics firebaseAnalytics;

    public void init(Context applicationContext) {
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logEvent(String event) {
        if (firebaseAnalytics != null) {
            // Every event is sent with an empty parameter bundle.
            Bundle bundle = new Bundle();
            firebaseAnalytics.logEvent(event, bundle);
        }


    }


}
