package com.valtavo.fastestvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.android.billingclient.api.BillingClient;
import com.valtavo.free.fastestvpn.R;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Base of the tests: the app's API answered by one MockWebServer (through the API_BASE_URL
 * setting, read once by ApiClient's singleton), and the stand-ins put back to a plain state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /** Request path to JSON answer; a test replaces what it needs. */
    protected static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    protected static final MockWebServer SERVER = new MockWebServer();

    static {
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = ANSWERS.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
    }

    @Before
    public void setUpHosts() throws Exception {
        ANSWERS.put("/v1/user/login", "{\"time_left\":0}");
        ANSWERS.put("/v1/settings/version", "{\"version_code\":115,\"force_version_code\":0}");
        ANSWERS.put("/v1/settings", "{\"base_url\":[\"https://hydra-backend.example\"],\"key\":\"YOUR_CARRIER_ID\"}");
        MainApplication.getInstance().getAppPreferences().edit()
                .putString("API_BASE_URL", SERVER.url("/").toString()).commit();
        BillingClient.clearPurchases();
        HydraSdk.serveCountries();
        HydraSdk.a("test", new com.anchorfree.hydrasdk.a.c() {
            @Override
            public void a() {
            }

            @Override
            public void a(com.anchorfree.hydrasdk.exceptions.HydraException e) {
            }
        });
        settle();
    }

    /** The next test's app queries purchases at its start, before its own set-up. */
    @After
    public void forgetPurchases() {
        BillingClient.clearPurchases();
    }

    /** The next test's app logs in at its start. */
    @After
    public void acceptLogins() {
        HydraSdk.refuseLogins(null);
    }

    /** Background (RxJava) tasks running now. */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            RUNNING.incrementAndGet();
            try {
                task.run();
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    }

    /**
     * Lets background work finish and runs what it posted to the main thread: done once neither
     * has had anything to do for 100 ms (10 s at most).
     */
    public static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int quiet = 0, i = 0; quiet < 5 && i < 500; i++) {
            quiet = RUNNING.get() == 0 && main.isIdle() ? quiet + 1 : 0;
            main.idle();
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    protected static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.toString() : next.getComponent().getClassName();
    }

    protected static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvTitle)).getText().toString();
    }

    protected static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}
