/*
 * Runs the app end to end under Robolectric, starting from its launcher intent. It follows each
 * activity's next started intent until there is none, then prints the visible texts of every
 * screen and shown dialog. main runs the single test through JUnitCore and exits with 0 on success
 * or 1 on failure, so it works as a plain program. The test points the API_BASE_URL preference at
 * an ApiServer and sets the countries the VPN SDK serves before the first screen starts.
 */
package com.valtavo.fastestvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.valtavo.fastestvpn.activity.VpnGuideActivity;
import com.valtavo.free.fastestvpn.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import backend.ApiServer;

/**
 * The start: runs the app from its launcher under Robolectric, against the API server stand-in,
 * and prints each screen it opens on the way to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        // runClasses prints nothing itself, so each failure's stack trace is printed here.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Depth-first walk that collects, in child order, the text of every shown TextView with
     * non-empty text. Views hidden by a parent are skipped, because isShown checks the ancestors
     * too.
     */
    static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void print(String what, View root) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        System.out.println(what + ": " + out);
    }

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0);
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the launcher screen reads the new base URL when it
        // starts.
        MainApplication.getInstance().getAppPreferences().edit().putString("API_BASE_URL", server.url()).commit();
        HydraSdk.serveCountries("us", "de", "jp", "gb");
        System.out.println("API server stand-in at " + server.url());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // Each intent must name a component. An implicit intent would make getComponent() null
            // here.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent hands the screen the extras its predecessor put in.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            AppHarness.settle();
            print(screen.getSimpleName(), activity.getWindow().getDecorView());
            // Taking the next started intent consumes it, so each screen's successor is read once.
            // A null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
            // The guide opens no screen by itself, so the run taps its close icon to get on to the
            // main screen.
            if (intent == null && activity instanceof VpnGuideActivity) {
                System.out.println("(tap close)");
                activity.findViewById(R.id.ivClose).performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        // Dialogs from every screen are printed together after the loop, in the order they were
        // shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            print("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        }
        ShadowLog.getLogsForTag("HydraSdk").forEach(log -> System.out.println("VPN SDK: " + log.msg));
        server.stop();
    }
}
