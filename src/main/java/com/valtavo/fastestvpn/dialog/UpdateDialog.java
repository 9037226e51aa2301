/*
 * Shows a centered dialog with a version title, a scrollable message and an update button. When
 * force is true, neither back nor an outside touch can dismiss it. The button opens the given link
 * in WebActivity, or this app's store page when the link is null or empty.
 */
package com.valtavo.fastestvpn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valtavo.fastestvpn.activity.WebActivity;
import com.valtavo.free.fastestvpn.R;

public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context, String title, String message, String link, boolean force) {
        super(context, R.style.TransparentDialog);
        setupViews(title, message, link, force);
    }

    private void openMarket() {
        // The market URI names this app by its package name. FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work even when the dialog's context is not an Activity.
        String url = "market://details?id=" + getContext().getPackageName();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void onUpdateClick(String link, View view) {
        // TextUtils.isEmpty is true for both null and an empty string, so either case goes to the
        // store instead of WebActivity.
        if (TextUtils.isEmpty(link)) {
            openMarket();
        } else {
            WebActivity.start(getContext(), link);
        }
    }

    private void setupViews(String title, String message, String link, boolean force) {
        setContentView(R.layout.dialog_update);
        setCanceledOnTouchOutside(false);
        // Only force controls cancelability; a touch outside never closes the dialog either way.
        setCancelable(!force);
        String msgWithTips = message + "\n";
        Window window = this.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }
        TextView tvMsg = findViewById(R.id.tvVerSionInfo);
        TextView tvTitle = findViewById(R.id.tvVersionName);
        TextView tvUpNow = findViewById(R.id.tvUpNow);
        tvTitle.setText(title);
        tvMsg.setText(msgWithTips);
        // Lets a long message scroll inside its TextView.
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvUpNow.setOnClickListener(view -> onUpdateClick(link, view));
    }
}
