package com.valtavo.fastestvpn.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.valtavo.free.fastestvpn.R;

/**
 * Shows the page at the given URL.
 */
public class WebActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";

    /**
     * Also called with a dialog's context, so any context is accepted.
     */
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        findViewById(R.id.ivClose).setOnClickListener(v -> finish());
    }

    @Override
    public void onVipStateChanged() {

    }
}
