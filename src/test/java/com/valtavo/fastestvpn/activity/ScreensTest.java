/*
 * Checks the secondary screens one by one: the guide, the VIP purchase tiles, the menu, about-us,
 * the language choice, the web page and the toast helper. Most taps go through tap, which clicks a
 * view and returns the class name of the activity it started, or null if it started none. Every
 * purchase attempt here ends in the UNPAID toast, so tests check the toast text and count rather
 * than a completed purchase.
 */
package com.valtavo.fastestvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.valtavo.fastestvpn.AppHarness;
import com.valtavo.fastestvpn.MainApplication;
import com.valtavo.fastestvpn.util.PrefsUtils;
import com.valtavo.fastestvpn.util.ToastUtils;
import com.valtavo.free.fastestvpn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class ScreensTest extends AppHarness {
    /**
     * Toast text expected after each purchase attempt, from the VIP tiles and from the guide's
     * trial button.
     */
    private static final String UNPAID = "Purchases are not available here";

    private static String tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return nextStarted(screen);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the tap opened the web screen, then returns its "url" extra, which is the key
     * WebActivity reads.
     */
    private static String urlOpenedBy(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @Test
    public void guideShowsAppNameAndLeadsOn() throws Exception {
        VpnGuideActivity guide = start(VpnGuideActivity.class);
        String advantage = text(guide, R.id.tvAdvantage);
        assertTrue(advantage.contains(guide.getString(R.string.app_name)));
        // The app name must be filled into the text. A remaining % would mean a format placeholder
        // was left in.
        assertFalse(advantage.contains("%"));
        assertEquals(WebActivity.class.getName(), tap(guide, R.id.tvPrivacyPolicy));
        // The trial button opens no screen: it shows the UNPAID toast and leaves the guide open.
        assertNull(tap(guide, R.id.tvExperience));
        assertEquals(UNPAID, latestToast());
        assertFalse(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), tap(guide, R.id.ivClose));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideWithActivePurchaseGoesOnToMain() throws Exception {
        // With a purchase recorded before start, the guide moves straight on to the main screen
        // and finishes.
        BillingClient.recordPurchase("w00001");
        VpnGuideActivity guide = start(VpnGuideActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void vipTilesEachStartAPurchaseAnsweredUnpaid() throws Exception {
        OpenVipActivity vip = start(OpenVipActivity.class);
        int[] tiles = {R.id.rlMonth, R.id.rlQuarter, R.id.rlYear, R.id.flSevenTrial};
        for (int i = 0; i < tiles.length; i++) {
            vip.findViewById(tiles[i]).performClick();
            // The toast count rises by exactly one per tap, so each tile shows one toast.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(UNPAID, latestToast());
        }
        String[] events = log("FirebaseAnalytics").split("\n");
        // Month is counted twice, because its tile and the seven-day trial tile both log
        // RECHARGE_MONTH. Quarter and year are counted once each.
        assertEquals(2, Collections.frequency(Arrays.asList(events), "RECHARGE_MONTH"));
        assertEquals(1, Collections.frequency(Arrays.asList(events), "RECHARGE_QUARTER"));
        assertEquals(1, Collections.frequency(Arrays.asList(events), "RECHARGE_YEAR"));
        assertFalse(MainApplication.getInstance().getSessionManager().isSubscribed());
    }

    @Test
    public void vipScreenRereadsPurchasesOnResume() throws Exception {
        ActivityController<OpenVipActivity> controller = Robolectric.buildActivity(OpenVipActivity.class).setup();
        settle();
        View yearBadge = controller.get().findViewById(R.id.ivYear);
        assertEquals(View.GONE, yearBadge.getVisibility());
        // The badge is hidden with no purchase. After recording one, a pause and resume must
        // re-read purchases and show the badge.
        BillingClient.recordPurchase("w00003");
        controller.pause().resume();
        settle();
        assertEquals(View.VISIBLE, yearBadge.getVisibility());
    }

    @Test
    public void menuOpensItsScreens() throws Exception {
        // The main screen's menu icon must open the menu. The menu is then started by itself to
        // test its rows.
        assertEquals(MenuActivity.class.getName(), tap(start(MainActivity.class), R.id.ivMenu));
        MenuActivity menu = start(MenuActivity.class);
        assertEquals(AboutUsActivity.class.getName(), tap(menu, R.id.tvAboutUs));
        assertEquals(ChangeLanguageActivity.class.getName(), tap(menu, R.id.tvLanguage));
        tap(menu, R.id.ivClose);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aboutUsShowsVersionAndPages() throws Exception {
        AboutUsActivity about = start(AboutUsActivity.class);
        assertEquals("v 1.1.5", text(about, R.id.app_version));
        assertEquals("http://app-server.example/web/privacy", urlOpenedBy(about, R.id.tvPrivacyPolicy));
        assertEquals("http://app-server.example/web/protocol", urlOpenedBy(about, R.id.tvTermsService));
        tap(about, R.id.ivClose);
        assertTrue(about.isFinishing());
    }

    @Test
    public void languageChoiceIsSavedAndAppliedToLaterScreens() throws Exception {
        ChangeLanguageActivity current = start(ChangeLanguageActivity.class);
        tap(current, R.id.flEnglish);
        assertTrue(current.isFinishing());
        // English saves an empty string and Arabic saves "ar". Each tap finishes the language
        // screen.
        assertEquals("", PrefsUtils.getString("CHOOSE_LANGUAGE"));
        tap(start(ChangeLanguageActivity.class), R.id.flAr);
        assertEquals("ar", PrefsUtils.getString("CHOOSE_LANGUAGE"));
        // With the system locale set to English, any Arabic text can only come from the saved
        // choice.
        RuntimeEnvironment.setQualifiers("en"); // the restarted process starts from the system locale
        MenuActivity menu = start(MenuActivity.class);
        assertEquals("من نحن", text(menu, R.id.tvAboutUs));
        assertEquals("ar", menu.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void webPageLoadsTheGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://pages.example/terms");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView page = web.findViewById(R.id.webView);
        // getLastLoadedUrl records what loadUrl was given, taken from the "url" extra.
        assertEquals("http://pages.example/terms", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void toastShowsTextAndSkipsEmptyMessages() {
        ToastUtils.show("Hello there");
        assertEquals("Hello there", latestToast());
        int shown = ShadowToast.shownToastCount();
        // An empty message must leave the toast count unchanged.
        ToastUtils.show("");
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
