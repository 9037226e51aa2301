/*
 * Shows a first-run guide with a trial purchase, a privacy policy page and a close button, and
 * marks the guide as shown as soon as its views are set up. Closing it or becoming subscribed both
 * lead to goToMain, which opens MainActivity and finishes the guide.
 */
package com.valtavo.fastestvpn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valtavo.fastestvpn.MainApplication;
import com.valtavo.fastestvpn.util.PrefsUtils;
import com.valtavo.fastestvpn.util.StatusBarUtils;
import com.valtavo.free.fastestvpn.R;

public class VpnGuideActivity extends BaseActivity {

    private TextView advantageText;

    public static void start(Context context) {
        if (context instanceof Activity) {
            Intent starter = new Intent(context, VpnGuideActivity.class);
            context.startActivity(starter);
        }
    }

    private void goToMain() {
        MainActivity.start(this);
        // finish keeps the guide off the back stack; MainActivity.start accepts this activity as
        // its context.
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vpn_guide;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.color_8745d7));
        // The flag is written at setup, not on close, so leaving the app from here still counts as
        // shown.
        PrefsUtils.putBoolean("HAS_SHOW_LAUNCH_GUIDE", true);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
        advantageText = findViewById(R.id.tvAdvantage);
        String title = getString(R.string.app_name);
        // title_advantage is a format string that takes the app name.
        advantageText.setText(String.format(getString(R.string.title_advantage), title));
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(VpnGuideActivity.this, "http://app.example/web/privacy");
            }
        });
        findViewById(R.id.tvExperience).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike OpenVipActivity, this button makes no isSubscribed check before
                // purchasing.
                MainApplication.getInstance().getSessionManager().purchase(VpnGuideActivity.this, "w00001");
            }
        });
    }

    @Override
    public void onVipStateChanged() {
        // Once a subscription is reported here, the guide closes into the main screen.
        if (MainApplication.getInstance().getSessionManager().isSubscribed()) {
            goToMain();
        }
    }

    @Override
    protected boolean useStatusBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.getInstance().getSessionManager().queryPurchases();
    }
}
