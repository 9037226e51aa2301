/*
 * Checks the launch screen's routing. With the guide flag unset it opens the guide, and once the
 * flag is true it opens the main screen; both times it finishes itself.
 */
package com.valtavo.fastestvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valtavo.fastestvpn.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private void assertLaunchOpens(Class<?> next) {
        // Each call builds a fresh launch activity, so the second call sees the flag written
        // between the two calls.
        EmptyLaunchActivity launch = Robolectric.setupActivity(EmptyLaunchActivity.class);
        assertEquals(next.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void firstRunOpensGuideThenLaterRunsOpenMain() {
        assertLaunchOpens(VpnGuideActivity.class);
        PrefsUtils.putBoolean("HAS_SHOW_LAUNCH_GUIDE", true);
        assertLaunchOpens(MainActivity.class);
    }
}
