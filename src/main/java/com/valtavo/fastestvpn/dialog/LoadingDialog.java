/*
 * Shows a centered dialog that cannot be cancelled and holds a RotateLoading view. On each show it
 * calls a() on the view when c() returns false, and on dismissal it calls b() when c() returns
 * true.
 */
package com.valtavo.fastestvpn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;

import com.victor.loading.rotate.RotateLoading;
import com.valtavo.free.fastestvpn.R;

public class LoadingDialog extends Dialog {

    private final RotateLoading loadingView;

    public LoadingDialog(Context context) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_loadding);
        // Neither a touch outside nor the back key closes it, so only a call to dismiss() removes
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = this.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }
        loadingView = findViewById(R.id.rlLoad);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (LoadingDialog.this.loadingView != null && LoadingDialog.this.loadingView.c()) {
                    LoadingDialog.this.loadingView.b();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs only after super.show(), and a() is skipped while c() returns true.
        if (loadingView != null && !loadingView.c()) {
            loadingView.a();
        }
    }
}
