/*
 * Binds RegionChooserDialog's two views by id into its package-visible fields and clears them
 * again on unbind.
 */
package com.valtavo.fastestvpn.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavo.free.fastestvpn.R;

public class RegionChooserDialog_ViewBinding implements Unbinder {
  private RegionChooserDialog target;

  public RegionChooserDialog_ViewBinding(RegionChooserDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is of another type, so a layout without these views fails here at construction.
    target.regionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.regions_recycler_view, "field 'regionsRecyclerView'", RecyclerView.class);
    target.regionsProgressBar = Utils.findRequiredViewAsType(source, R.id.regions_progress, "field 'regionsProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RegionChooserDialog target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionsRecyclerView = null;
    target.regionsProgressBar = null;
  }
}
