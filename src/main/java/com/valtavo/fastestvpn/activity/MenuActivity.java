/*
 * Menu screen that opens the about-us screen or the language screen from its rows and finishes
 * when the close icon is tapped. start opens it from any context. VIP state changes leave it as it
 * is.
 */
package com.valtavo.fastestvpn.activity;

import android.content.Context;
import android.content.Intent;

import com.valtavo.free.fastestvpn.R;

/**
 * 菜单
 */

public class MenuActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, MenuActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_menu;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tvAboutUs).setOnClickListener(v -> AboutUsActivity.launch(this));
        findViewById(R.id.tvLanguage).setOnClickListener(v -> ChangeLanguageActivity.launch(this));
        findViewById(R.id.ivClose).setOnClickListener(v -> finish());
    }

    @Override
    public void onVipStateChanged() {

    }
}
