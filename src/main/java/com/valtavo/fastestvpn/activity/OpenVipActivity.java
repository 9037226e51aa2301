/*
 * Shows the subscription screen. Each plan row starts a purchase through the session manager with
 * its product key, unless the user already subscribes, and logs an analytics event. A badge marks
 * the plan that the session manager reports as current; it is set in initViews and again whenever
 * onVipStateChanged runs. onResume asks the session manager to query purchases each time the
 * screen returns to the front.
 */
package com.valtavo.fastestvpn.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtavo.fastestvpn.MainApplication;
import com.valtavo.fastestvpn.analytics.AnalyticsTracker;
import com.valtavo.fastestvpn.util.StatusBarUtils;
import com.valtavo.free.fastestvpn.R;

public class OpenVipActivity extends BaseActivity {

    private ImageView monthBadge;
    private ImageView quarterBadge;
    private ImageView yearBadge;
    private RelativeLayout monthLayout;
    private RelativeLayout quarterLayout;
    private RelativeLayout yearLayout;
    private FrameLayout sevenDayTrialLayout;

    public static void start(Context context) {
        Intent starter = new Intent(context, OpenVipActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_vip;
    }

    private void purchase(String key) {
        // Subscribed users get no purchase flow; every row and the trial button go through this
        // check.
        if (MainApplication.getInstance().getSessionManager().isSubscribed()) {
            return;
        }
        MainApplication.getInstance().getSessionManager().purchase(this, key);
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setColor(this, null);
        yearBadge = findViewById(R.id.ivYear);
        quarterBadge = findViewById(R.id.ivQuarter);
        monthBadge = findViewById(R.id.ivMonth);

        monthLayout = findViewById(R.id.rlMonth);
        quarterLayout = findViewById(R.id.rlQuarter);
        yearLayout = findViewById(R.id.rlYear);
        sevenDayTrialLayout = findViewById(R.id.flSevenTrial);

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keys used below: w00001 for month, w00002 for quarter, w00003 for year.
        quarterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase("w00002");
                AnalyticsTracker.INSTANCE.logEvent("RECHARGE_QUARTER");
            }
        });
        yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase("w00003");
                AnalyticsTracker.INSTANCE.logEvent("RECHARGE_YEAR");
            }
        });
        monthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase("w00001");
                AnalyticsTracker.INSTANCE.logEvent("RECHARGE_MONTH");
            }
        });
        // The seven-day trial button buys the same w00001 key and logs the same RECHARGE_MONTH
        // event as the month row, so analytics cannot tell the two apart.
        sevenDayTrialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase("w00001");
                AnalyticsTracker.INSTANCE.logEvent("RECHARGE_MONTH");
            }
        });
        updateBadges();
        AnalyticsTracker.INSTANCE.logEvent("RECHARGE_ACTIVITY");

    }

    private void updateBadges() {
        // Checked in the order month, quarter, year, and the first match wins; when none matches,
        // no visibility changes and the layout's defaults stay.
        if (MainApplication.getInstance().getSessionManager().isMonthly()) {
            monthBadge.setVisibility(View.VISIBLE);
            quarterBadge.setVisibility(View.GONE);
            yearBadge.setVisibility(View.GONE);
        } else if (MainApplication.getInstance().getSessionManager().isQuarterly()) {
            monthBadge.setVisibility(View.GONE);
            quarterBadge.setVisibility(View.VISIBLE);
            yearBadge.setVisibility(View.GONE);
        } else if (MainApplication.getInstance().getSessionManager().isYearly()) {
            monthBadge.setVisibility(View.GONE);
            quarterBadge.setVisibility(View.GONE);
            yearBadge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean useStatusBar() {
        // Returning false skips BaseActivity's status bar setup; initViews sets the color to null
        // itself.
        return false;
    }

    @Override
    public void onVipStateChanged() {
        updateBadges();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a purchase flow, so purchases are
        // queried again each time.
        MainApplication.getInstance().getSessionManager().queryPurchases();
    }
}
