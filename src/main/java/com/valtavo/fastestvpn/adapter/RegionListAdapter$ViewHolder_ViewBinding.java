/*
 * Butter Knife binding for the region list row: the constructor finds the title view in the row
 * and stores it on the holder, and unbind clears that field.
 */
package com.valtavo.fastestvpn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavo.free.fastestvpn.R;

public class RegionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RegionListAdapter.ViewHolder target;

  public RegionListAdapter$ViewHolder_ViewBinding(RegionListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.regionTitle = Utils.findRequiredViewAsType(source, R.id.region_title, "field 'regionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RegionListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionTitle = null;
  }
}
