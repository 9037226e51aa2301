/*
 * Screen that shows the installed version and links to the privacy policy and terms pages, each
 * opened in WebActivity; the close button finishes it.
 */
package com.valtavo.fastestvpn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.valtavo.free.fastestvpn.R;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {
    /**
     * Starts the screen only for an Activity context; any other context is ignored and nothing is
     * started.
     */
    public static void launch(Context context) {
        if (context instanceof Activity) {
            context.startActivity(new Intent(context, AboutUsActivity.class));
        }
    }

    /**
     * Prefixes "v " to the package's versionName; if the lookup throws, it prints the error and
     * returns an empty string, so the label stays blank.
     */
    private String getVersionName() {
        try {
            return "v " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(v -> WebActivity.start(this,"http://app-server.example/web/privacy"));
        findViewById(R.id.tvTermsService).setOnClickListener(v -> WebActivity.start(this,"http://app-server.example/web/protocol"));
        findViewById(R.id.ivClose).setOnClickListener(v -> finish());
        TextView textView = findViewById(R.id.app_version);
        textView.setText(getVersionName());
    }

    /**
     * Nothing on this screen depends on VIP state, so the callback does nothing.
     */
    @Override
    public void onVipStateChanged() {

    }
}
