/*
 * Gives every screen a shared start-up. attachBaseContext swaps in a context built for the
 * language that LocaleUtils returns. onCreate then sets the layout, styles the status bar,
 * attaches the activity to the session manager and finally calls the subclass's initViews.
 * Subclasses supply the layout, their view setup and a reaction to subscription changes, which
 * refreshIfAlive runs only while the activity is still alive.
 */
package com.valtavo.fastestvpn.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.valtavo.fastestvpn.MainApplication;
import com.valtavo.fastestvpn.util.LocaleUtils;
import com.valtavo.fastestvpn.util.StatusBarUtils;
import com.valtavo.free.fastestvpn.R;

import java.util.Locale;

public abstract class BaseActivity extends Activity {

    private boolean isArabic;

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void onVipStateChanged();

    boolean useStatusBar() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String locale = LocaleUtils.getLanguage(newBase);
        super.attachBaseContext(wrapLocaleContext(newBase, locale));
        // Only the exact code "ar" sets this flag; a regional form such as "ar-EG" would not.
        isArabic = "ar".equals(locale);
    }

    private static Context wrapLocaleContext(Context baseContext, String locale) {
        // Below API 24 the base context is returned unchanged, so this method applies no language
        // there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                createLocaleContext(baseContext, locale) : baseContext;
    }


    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context baseContext, String locale) {
        Resources resources = baseContext.getResources();

        Locale targetLocale = toLocale(locale);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration saved = resources.getConfiguration();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(targetLocale);
        configuration.setLocales(new LocaleList(targetLocale));
        Context newBase = baseContext.createConfigurationContext(configuration);
        newBase.getResources().updateConfiguration(saved, metrics);
        return newBase;
    }

    private static Locale toLocale(String locale) {
        // "en" maps to the shared Locale.ENGLISH constant; any other code becomes a language-only
        // Locale.
        if ("en".equals(locale)) {
            return Locale.ENGLISH;
        }

        return new Locale(locale);
    }

    public final void refreshIfAlive() {
        // Guards the subclass hook so it never updates views of an activity that is finishing or
        // already destroyed.
        if (!isDestroyed() && !isFinishing()) {
            onVipStateChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView and leaves the content to the subclass.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }

        if (useStatusBar()) {
            StatusBarUtils.setTranslucent(this);
            StatusBarUtils.setLightMode(this);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        }
        MainApplication.getInstance().getSessionManager().attach(this);
        // initViews runs last, after setContentView, because subclasses look up their views there.
        initViews();
    }
}
