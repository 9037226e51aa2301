/*
 * Checks how the app handles the API's replies: the login's remaining time, optional and forced
 * update checks, the VPN settings it stores for the SDK, and the headers its requests carry. Each
 * test changes entries in the harness's ANSWERS map before starting the main screen. It then reads
 * shown dialogs, preferences, log lines or the requests the server recorded.
 */
package com.valtavo.fastestvpn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valtavo.fastestvpn.AppHarness;
import com.valtavo.fastestvpn.MainApplication;
import com.valtavo.fastestvpn.activity.MainActivity;
import com.valtavo.fastestvpn.activity.WebActivity;
import com.valtavo.fastestvpn.dialog.TrialDialog;
import com.valtavo.fastestvpn.dialog.UpdateDialog;
import com.valtavo.fastestvpn.util.PrefsUtils;
import com.valtavo.free.fastestvpn.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

public class ApiTest extends AppHarness {
    /**
     * Preference keys under which the VPN host and key from the settings reply are found.
     */
    private static final String HOST = "com.northghost.afvclient.STORED_HOST_KEY";
    private static final String KEY = "com.northghost.afvclient.CARRIER_ID_KEY";

    private static long shown(Class<? extends Dialog> type) {
        // Counts every dialog shown so far in the test, including those from earlier screens.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    /** Starts the main screen with the given login reply, taps connect; true if an interstitial showed. */
    private static boolean adOnConnect(int timeLeft) throws Exception {
        ANSWERS.put("/v1/user/login", "{\"time_left\":" + timeLeft + "}");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ivLinkSwitch).performClick();
        settle();
        return log("InterstitialAd").contains("shown");
    }

    @Test
    public void loginTrialShowsDialogOtherTimeMarksVipZeroDoesNeither() throws Exception {
        // 604800 (seven days counted in seconds) shows the trial dialog and no ad. 3600 also means
        // no ad and does not show a second dialog. 0 leaves a free user, who sees the
        // interstitial.
        assertFalse(adOnConnect(604800));
        assertEquals(1, shown(TrialDialog.class));
        assertFalse(adOnConnect(3600));
        assertEquals(1, shown(TrialDialog.class));
        assertTrue(adOnConnect(0));
        assertEquals(1, shown(TrialDialog.class));
    }

    @Test
    public void forcedUpdateShowsAtEveryLaunchAndOpensStoreWithoutLink() throws Exception {
        // A forced code of 116 shows the dialog on both launches. Back does not close it, and with
        // no link the button opens the store page for the package.
        ANSWERS.put("/v1/settings/version", "{\"version_code\":116,\"force_version_code\":116}");
        MainActivity main = start(MainActivity.class);
        start(MainActivity.class);
        assertEquals(2, shown(UpdateDialog.class));
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        dialog.onBackPressed();
        assertTrue("forced update dismissed", dialog.isShowing());
        dialog.findViewById(R.id.tvUpNow).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertTrue(store.getDataString().startsWith("market://details?id=" + main.getPackageName()));
    }

    @Test
    public void optionalUpdateShowsOnceThenRemembersAndOpensLink() throws Exception {
        // With force code 0, the first launch saves 116 as NEW_VERSION_CODE and the second launch
        // shows no dialog. The button opens the link in the web screen, and back closes the
        // dialog.
        ANSWERS.put("/v1/settings/version", "{\"version_code\":116,\"force_version_code\":0,\"link\":\"https://dl.example/v\"}");
        MainActivity main = start(MainActivity.class);
        assertEquals(116, PrefsUtils.getInt("NEW_VERSION_CODE", -1));
        start(MainActivity.class);
        assertEquals(1, shown(UpdateDialog.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvUpNow).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(main, WebActivity.class), web.getComponent());
        assertEquals("https://dl.example/v", web.getStringExtra("url"));
        dialog.onBackPressed();
        assertFalse("optional update kept open", dialog.isShowing());
    }

    @Test
    public void settingsStoreNewCredentialsOnceAndEmptyOnesRemoveThem() throws Exception {
        SharedPreferences prefs = MainApplication.getInstance().getAppPreferences();
        ANSWERS.put("/v1/settings", "{\"base_url\":[\"https://vpn1.example\",\"https://vpn2.example\"],\"key\":\"k1\"}");
        start(MainActivity.class);
        // Two starts with the same reply store only the first base URL along with the key, and the
        // SDK init line must appear once.
        start(MainActivity.class);
        assertEquals("https://vpn1.example", prefs.getString(HOST, null));
        assertEquals("k1", prefs.getString(KEY, null));
        // A split limit of -1 keeps trailing empty parts, so the number of parts minus one equals
        // the number of occurrences.
        assertEquals(1, log("HydraSdk").split("init https://vpn1.example k1", -1).length - 1);
        // An empty URL list and an empty key must remove both stored values.
        ANSWERS.put("/v1/settings", "{\"base_url\":[],\"key\":\"\"}");
        start(MainActivity.class);
        assertFalse("stored credentials kept", prefs.contains(HOST) || prefs.contains(KEY));
    }

    @Test
    public void requestsCarryTheAppHeaders() throws Exception {
        start(MainActivity.class);
        RecordedRequest request;
        // Skips earlier requests until the login request arrives. After 5 s takeRequest returns
        // null, which would fail on getPath.
        do {
            request = SERVER.takeRequest(5, TimeUnit.SECONDS);
        } while (!"/v1/user/login".equals(request.getPath()));
        assertEquals("1.1.5", request.getHeader("x-app-version"));
        assertEquals("19", request.getHeader("x-app-id"));
        assertEquals("2", request.getHeader("x-platform"));
        // Robolectric's device has no ANDROID_ID, so no (empty) device-id header goes out.
        assertNull(request.getHeader("x-device-id"));
    }
}
