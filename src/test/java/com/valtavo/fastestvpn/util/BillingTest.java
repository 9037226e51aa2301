/*
 * Robolectric tests of purchase handling, run against the stub BillingClient and HydraSdk. One
 * records a purchase, then checks the plan flag, a single RECHARGE_SUCCESS event, and hidden VIP
 * prompts in MainActivity and the node picker. The other buys sku w00009 and expects the
 * cannot-link toast and a single RECHARGE_FAIL event.
 */
package com.valtavo.fastestvpn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.anchorfree.hydrasdk.HydraSdk;
import com.android.billingclient.api.BillingClient;
import com.valtavo.fastestvpn.AppHarness;
import com.valtavo.fastestvpn.MainApplication;
import com.valtavo.fastestvpn.activity.MainActivity;
import com.valtavo.fastestvpn.activity.OpenVipActivity;
import com.valtavo.fastestvpn.dialog.ChooseNodeDialog;
import com.valtavo.free.fastestvpn.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

public class BillingTest extends AppHarness {
    private static BillingManager billing() {
        return MainApplication.getInstance().getSessionManager();
    }

    /**
     * Counts the whole lines of the analytics log that equal the name, so a log of
     * "A\nRECHARGE_SUCCESS\nB" gives 1.
     */
    private static int events(String name) {
        return Collections.frequency(Arrays.asList(log("FirebaseAnalytics").split("\n")), name);
    }

    @Test
    public void recordedPurchaseMarksPlanIsAcknowledgedOnceAndUnlocksApp() throws Exception {
        // The stub's queryPurchases only returns purchases a test recorded, so this must come
        // before the activity starts for isQuarterly to hold.
        BillingClient.recordPurchase("w00002");
        OpenVipActivity vip = start(OpenVipActivity.class);
        assertTrue(billing().isQuarterly());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ivQuarter).getVisibility());
        // The purchase is queried a second time, and the test still expects exactly one
        // RECHARGE_SUCCESS.
        billing().queryPurchases();
        settle();
        assertEquals(1, events("RECHARGE_SUCCESS"));
        // The stub SDK serves no countries and fails country requests until this is called.
        HydraSdk.serveCountries("us", "de");
        MainActivity main = start(MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.bannerContainer).getVisibility());
        main.findViewById(R.id.flBestRoute).performClick();
        settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ChooseNodeDialog);
        assertEquals(View.GONE, picker.findViewById(R.id.llOpenVip).getVisibility());
    }

    @Test
    public void planWithoutDetailsToastsCannotLinkGoogle() throws Exception {
        OpenVipActivity vip = start(OpenVipActivity.class);
        billing().purchase(vip, "w00009");
        assertEquals(vip.getString(R.string.toast_can_not_link_google), latestToast());
        assertEquals(1, events("RECHARGE_FAIL"));
    }
}
