/*
 * A dialog built on the given context, with package-visible fields for a region list view and its
 * progress bar.
 */
package com.valtavo.fastestvpn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

public class RegionChooserDialog extends Dialog {
    RecyclerView regionsRecyclerView;
    ProgressBar regionsProgressBar;

    public RegionChooserDialog(Context context) {
        super(context);
    }
}
