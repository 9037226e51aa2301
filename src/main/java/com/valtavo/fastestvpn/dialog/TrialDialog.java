/*
 * Dialog centered on the transparent style that shows the trial layout. All setup happens in the
 * constructor, so callers only need show(). Gravity is set only when a window exists, and the OK
 * text dismisses the dialog.
 */
package com.valtavo.fastestvpn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.valtavo.free.fastestvpn.R;

/**
 * Tells the user that the 7-day trial has started.
 */
public class TrialDialog extends Dialog {
    public TrialDialog(Context context) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_trial);
        Window window = this.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }
        findViewById(R.id.tvOk).setOnClickListener(v -> dismiss());
    }
}
