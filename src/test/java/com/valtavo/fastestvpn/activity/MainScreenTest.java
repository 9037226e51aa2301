/*
 * Drives the main screen against the harness's mock API, billing and VPN SDK. It covers the
 * connect switch and its text, the region picker dialog, ads for free users versus subscribers,
 * and the back key. Most tests start the screen and tap a view, then call settle so background
 * work and posted callbacks finish before they read views, toasts or log lines. A test becomes a
 * subscriber by recording a purchase and having the session manager re-read purchases before the
 * screen starts.
 */
package com.valtavo.fastestvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.r;
import com.android.billingclient.api.BillingClient;
import com.valtavo.fastestvpn.AppHarness;
import com.valtavo.fastestvpn.MainApplication;
import com.valtavo.fastestvpn.adapter.RegionListAdapter;
import com.valtavo.fastestvpn.callback.VpnCallback;
import com.valtavo.fastestvpn.dialog.ChooseNodeDialog;
import com.valtavo.fastestvpn.dialog.LoadingDialog;
import com.valtavo.free.fastestvpn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreenTest extends AppHarness {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Goes through the decor view so one lookup serves both screens and list rows.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Counts whole-line matches only. For example, "CONNECT_VPN_SUCCESS" does not count a
     * "DIS_CONNECT_VPN_SUCCESS" line, which a contains check would.
     */
    private static long count(String tag, String line) {
        return Arrays.stream(log(tag).split("\n")).filter(line::equals).count();
    }

    private static void subscribe() throws Exception {
        // The harness clears recorded purchases after each test, so the subscription lasts for one
        // test only.
        BillingClient.recordPurchase("w00001");
        MainApplication.getInstance().getSessionManager().queryPurchases();
        settle();
    }

    /** The region picker's list, laid out. */
    private static RecyclerView picker() {
        // The latest dialog must be the node chooser and still showing. If a loading dialog is
        // still latest, the check fails here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChooseNodeDialog && dialog.isShowing());
        return laidOut(dialog.findViewById(R.id.rlNode));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out in a 1000 by 2000 box makes the list create its row views, so
        // getChildAt can find them. Rows that fall outside the box are not created.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The text of view {@code id} in each row of a laid-out list. */
    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows that exist as children are read, in their screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    @Test
    public void switchConnectsThenDisconnects() throws Exception {
        MainActivity main = start(MainActivity.class);
        ImageView link = main.findViewById(R.id.ivLinkSwitch);
        TextView text = main.findViewById(R.id.tvBeginLink);
        // Each tap is followed by settle so the connection or disconnection finishes before the
        // switch and text are read.
        link.performClick();
        settle();
        assertTrue(link.isSelected());
        assertEquals(main.getString(R.string.title_stop_connect_now), text.getText().toString());
        link.performClick();
        settle();
        assertEquals(main.getString(R.string.title_connect_now), text.getText().toString());
        assertTrue(log("FirebaseAnalytics").contains("DIS_CONNECT_VPN_SUCCESS"));
    }

    @Test
    public void failedLoginOnConnectIsAConnectFailureAndFreesTheSwitch() throws Exception {
        // The SDK refuses logins with the message "offline", so the login the screen starts with
        // fails. queryState must report this as a connection failure carrying that message, and
        // nothing else.
        HydraSdk.refuseLogins("offline");
        MainActivity main = start(MainActivity.class);
        List<String> told = new ArrayList<>();
        MainApplication.getInstance().getVpnManager().queryState(new VpnCallback() {
            @Override
            public void onConnected(r state) {
                told.add("connected");
            }

            @Override
            public void onConnectionFailed(HydraException e) {
                told.add("connect failed: " + e.getMessage());
            }

            @Override
            public void onDisconnectFailed(HydraException e) {
                told.add("disconnect failed");
            }
        });
        settle();
        assertEquals(Arrays.asList("connect failed: offline"), told);
        main.findViewById(R.id.ivLinkSwitch).performClick();
        settle();
        // This tap has no settle before the check, so the loading dialog must appear at once. That
        // shows the screen accepts taps again after the failed connect.
        main.findViewById(R.id.tvBestRoute).performClick();
        assertTrue("picker ignored the tap", ShadowDialog.getLatestDialog() instanceof LoadingDialog);
    }

    @Test
    public void sdkStatesSetSwitchAndText() throws Exception {
        MainActivity main = start(MainActivity.class);
        View link = main.findViewById(R.id.ivLinkSwitch);
        // Calls a directly with each state, bypassing the SDK. CONNECTED selects the switch,
        // CONNECTING_VPN deselects it and shows the connecting text, and IDLE brings back the
        // connect text.
        main.a(r.CONNECTED);
        assertTrue(link.isSelected());
        assertEquals(main.getString(R.string.title_stop_connect_now), text(main, R.id.tvBeginLink));
        main.a(r.CONNECTING_VPN);
        assertFalse(link.isSelected());
        assertEquals(main.getString(R.string.title_connecting), text(main, R.id.tvBeginLink));
        main.a(r.IDLE);
        assertEquals(main.getString(R.string.title_connect_now), text(main, R.id.tvBeginLink));
    }

    @Test
    public void destroyedScreenGetsNoStateChanges() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The first screen is fully torn down. The second screen's connect must change only its
        // own text, so the destroyed screen keeps the initial connect text.
        first.pause().stop().destroy();
        MainActivity second = start(MainActivity.class);
        second.findViewById(R.id.ivLinkSwitch).performClick();
        settle();
        assertEquals(second.getString(R.string.title_stop_connect_now), text(second, R.id.tvBeginLink));
        assertEquals(second.getString(R.string.title_connect_now), text(first.get(), R.id.tvBeginLink));
    }

    @Test
    public void pickerLoadsThenListsRegionsAndLocksThemForFreeUser() throws Exception {
        // Two served countries give three rows: the best node first, then us and de in the served
        // order.
        HydraSdk.serveCountries("us", "de");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tvBestRoute).performClick();
        // The loading dialog is checked before settle, because it shows at the tap itself. The
        // picker appears only after the list loads.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        settle();
        RecyclerView list = picker();
        assertEquals(Arrays.asList(main.getString(R.string.title_country_best_node),
                main.getString(R.string.title_country_us), main.getString(R.string.title_country_de)),
                rowTexts(list, R.id.tvCountryName));
        // Row 2 is de. A free user who taps it is sent to the VIP screen rather than connected.
        list.getChildAt(2).performClick();
        assertEquals(OpenVipActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void subscriberPickingRegionReconnectsThere() throws Exception {
        // Subscribing before the screen starts unlocks the regions, so tapping the de row connects
        // there.
        subscribe();
        HydraSdk.serveCountries("us", "de");
        MainActivity main = start(MainActivity.class);
        View link = main.findViewById(R.id.ivLinkSwitch);
        link.performClick();
        settle();
        main.findViewById(R.id.tvBestRoute).performClick();
        settle();
        picker().getChildAt(2).performClick();
        settle();
        assertEquals(main.getString(R.string.title_country_de), text(main, R.id.tvBestRoute));
        // Two successes are expected: the first tap's connect and the reconnect to de. Disconnect
        // events are not counted, because count matches whole lines.
        assertEquals(2, count("FirebaseAnalytics", "CONNECT_VPN_SUCCESS"));
        assertTrue(link.isSelected());
    }

    @Test
    public void failedListLoadToastsErrorAndShowsNoPicker() throws Exception {
        // The harness's set-up calls serveCountries with no countries and this test adds none, so
        // the list load fails and the failure message becomes the toast.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tvBestRoute).performClick();
        settle();
        assertEquals("no countries served", latestToast());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof LoadingDialog);
        // The loading dialog is dismissed on failure, and no picker replaces it as the latest
        // dialog.
        assertFalse(latest.isShowing());
    }

    @Test
    public void regionListShowsUnknownFirstThenRegionsAndHandsOnTheTappedOne() {
        // Collects each country the adapter hands on, in tap order.
        List<Country> picked = new ArrayList<>();
        RegionListAdapter adapter = new RegionListAdapter(picked::add);
        adapter.setRegions(Arrays.asList(new Country("it"), new Country("ch")));
        RecyclerView list = new RecyclerView(MainApplication.getInstance());
        list.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance()));
        list.setAdapter(adapter);
        // The adapter puts a row with no country first, titled "unknown(null)", ahead of the given
        // regions. Tapping row 2 and then row 0 hands on ch and then a country whose code is null.
        assertEquals(Arrays.asList("unknown(null)", "it", "ch"), rowTexts(laidOut(list), R.id.region_title));
        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        assertEquals("ch", picked.get(0).getCountry());
        assertNull(picked.get(1).getCountry());
    }

    /** Instrumenting the app's classes makes its System.currentTimeMillis Robolectric's clock. */
    @Test
    @Config(instrumentedPackages = "com.valtavo.fastestvpn")
    public void freeUserGetsBannerInterstitialAndReloadAfterThreeMinutes() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        ViewGroup banner = screen.get().findViewById(R.id.bannerContainer);
        assertEquals(1, banner.getChildCount());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        screen.get().findViewById(R.id.ivLinkSwitch).performClick();
        settle();
        assertTrue(log("InterstitialAd").contains("shown"));
        // One minute after the first load, resuming does not reload the banner. After three more
        // minutes, four in all, resuming reloads it once. The container still holds a single view,
        // so the reload replaces the ad rather than adding one.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        screen.pause().resume();
        settle();
        assertEquals(1, count("AdView", "loaded"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        screen.pause().resume();
        settle();
        assertEquals(2, count("AdView", "loaded"));
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void subscriberGetsNoAds() throws Exception {
        subscribe();
        MainActivity main = start(MainActivity.class);
        // A subscriber's banner container is gone, and connecting shows no interstitial.
        assertEquals(View.GONE, main.findViewById(R.id.bannerContainer).getVisibility());
        main.findViewById(R.id.ivLinkSwitch).performClick();
        settle();
        assertFalse(log("InterstitialAd").contains("shown"));
    }

    @Test
    public void backGoesHome() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Back starts an ACTION_MAIN intent with the home category, which is read below as the
        // next started activity.
        main.onBackPressed();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
    }
}
