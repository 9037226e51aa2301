package com.valtavo.fastestvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.valtavo.fastestvpn.AppHarness;
import com.valtavo.free.fastestvpn.R;

import org.junit.Test;

public class MainScreenTest extends AppHarness {

    @Test
    public void switchConnectsThenDisconnects() throws Exception {
        MainActivity main = start(MainActivity.class);
        ImageView link = main.findViewById(R.id.ivLinkSwitch);
        TextView text = main.findViewById(R.id.tvBeginLink);
        link.performClick();
        settle();
        assertTrue(link.isSelected());
        assertEquals(main.getString(R.string.title_stop_connect_now), text.getText().toString());
        link.performClick();
        settle();
        assertEquals(main.getString(R.string.title_connect_now), text.getText().toString());
        assertTrue(log("FirebaseAnalytics").contains("DIS_CONNECT_VPN_SUCCESS"));
    }
}
