/*
 * Shows short custom toasts inflated from toast_layout, placed 80 dp above the bottom, using an
 * application context held in a static field. Each call first cancels the toast still referenced
 * by lastToast, so rapid calls replace one another instead of queuing.
 */
package com.valtavo.fastestvpn.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavo.fastestvpn.MainApplication;
import com.valtavo.free.fastestvpn.R;

import java.lang.ref.WeakReference;

public class ToastUtils {

    /**
     * Read from MainApplication.getInstance() when the class initializes, so that instance must
     * exist before ToastUtils is first used.
     */
    @SuppressLint("StaticFieldLeak")
    private final static Context appContext = MainApplication.getInstance();

    /**
     * Weak so a finished toast can be collected; a null field and a cleared reference both mean
     * there is nothing to cancel.
     */
    private static WeakReference<Toast> lastToast;

    @SuppressLint("InflateParams")
    public static void show(int stringId) {
        View view = LayoutInflater.from(appContext).inflate(R.layout.toast_layout, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(stringId);
        // Cancelling the previous toast means three quick calls leave only the third on screen.
        if (lastToast != null && lastToast.get() != null) {
            lastToast.get().cancel();
            lastToast.clear();
            lastToast = null;
        }
        Toast toast = new Toast(appContext);
        // dpToPx converts 80 dp into pixels for the current screen density, so the offset looks
        // the same on every device.
        toast.setGravity(Gravity.BOTTOM, 0, CommonUtils.dpToPx(80));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        lastToast = new WeakReference<>(toast);
    }

    @SuppressLint("InflateParams")
    public static void show(String message) {
        // A null or empty message shows nothing and leaves any toast already showing in place.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        View view = LayoutInflater.from(appContext).inflate(R.layout.toast_layout, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(message);
        if (lastToast != null && lastToast.get() != null) {
            lastToast.get().cancel();
            lastToast.clear();
            lastToast = null;
        }
        Toast toast = new Toast(appContext);
        toast.setGravity(Gravity.BOTTOM, 0, CommonUtils.dpToPx(80));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        lastToast = new WeakReference<>(toast);
    }
}
