/*
 * Lets the user pick English or Arabic. initViews marks the current language and records it in
 * englishSelected. Tapping a row saves the new code under CHOOSE_LANGUAGE, updates the locale of
 * the current resources and ends the process. Tapping the language that is already active just
 * closes the screen. MainApplication reapplies the saved code when the process next starts.
 */
package com.valtavo.fastestvpn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.valtavo.fastestvpn.util.LocaleUtils;
import com.valtavo.fastestvpn.util.PrefsUtils;
import com.valtavo.free.fastestvpn.R;

import java.util.Locale;

/**
 * 更改语言
 */

public class ChangeLanguageActivity extends BaseActivity {
    /**
     * True when the language active at open is English; setLanguage compares it with the tapped
     * choice to detect a change.
     */
    private boolean englishSelected = true;
    private ImageView enChooseView;
    private ImageView arChooseView;

    public static void launch(Context context) {
        if (context instanceof Activity) {
            context.startActivity(new Intent(context, ChangeLanguageActivity.class));
        }
    }

    private void setLanguage(boolean english) {
        // XOR is true only when the tapped language differs from the current one: current Arabic
        // (false) with English tapped (true) gives true.
        if (englishSelected ^ english) {
            PrefsUtils.putString("CHOOSE_LANGUAGE", english ? "en" : "ar");
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.setLocale(english ? Locale.ENGLISH : new Locale("ar"));
            resources.updateConfiguration(config, dm);
            restartApp();
        } else {
            finish();
        }
    }

    private void restartApp() {
        // Kills the current process; the saved choice is applied on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_language;
    }

    @Override
    protected void initViews() {
        enChooseView = findViewById(R.id.ivEnChoose);
        arChooseView = findViewById(R.id.ivArChoose);
        // Any value other than "ar" is treated as English, including an empty or unknown code.
        String old = LocaleUtils.getLanguage(this);
        if ("ar".equals(old)) {
            arChooseView.setVisibility(View.VISIBLE);
            enChooseView.setVisibility(View.GONE);
            englishSelected = false;
        } else {
            arChooseView.setVisibility(View.GONE);
            enChooseView.setVisibility(View.VISIBLE);
            englishSelected = true;
        }
        findViewById(R.id.flAr).setOnClickListener(v -> setLanguage(false));
        findViewById(R.id.flEnglish).setOnClickListener(v -> setLanguage(true));
        findViewById(R.id.ivClose).setOnClickListener(v -> finish());
    }

    @Override
    public void onVipStateChanged() {

    }
}
