/*
 * Entry screen with no layout that forwards at once to the main screen if the guide has been
 * shown, otherwise to the VPN guide, and then finishes itself.
 */
package com.valtavo.fastestvpn.activity;

import com.valtavo.fastestvpn.util.PrefsUtils;

/**
 * 启动页
 */

public class EmptyLaunchActivity extends BaseActivity {
    private void launchNextScreen() {
        // Defaults to false, so a first run goes to the guide.
        boolean hasShownGuide = PrefsUtils.getBoolean("HAS_SHOW_LAUNCH_GUIDE", false);
        if (hasShownGuide) {
            MainActivity.start(this);
        } else {
            VpnGuideActivity.start(this);
        }
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected boolean useStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {
        launchNextScreen();
    }

    @Override
    public void onVipStateChanged() {

    }
}
