/*
 * Row view for one country node. The constructor looks up its four child views once, and bind
 * fills the icon and name from the country code. bind then shows either the selection check or the
 * upgrade label, depending on the unlock flag.
 */
package com.valtavo.fastestvpn.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavo.fastestvpn.bean.CountryNode;
import com.valtavo.fastestvpn.util.CommonUtils;
import com.valtavo.free.fastestvpn.R;

public class CountryNodeViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    private TextView nameText;
    private ImageView chooseFlag;
    private TextView vipText;

    public CountryNodeViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        icon = itemView.findViewById(R.id.ivCountryIcon);
        chooseFlag = itemView.findViewById(R.id.ivChooseFlag);
        nameText = itemView.findViewById(R.id.tvCountryName);
        vipText = itemView.findViewById(R.id.tvOpenVip);
    }

    /**
     * selectCountry must be non-null because equals is called on it; a null node code simply never
     * matches. While locked, the check mark stays hidden even on the selected row, though the name
     * is still marked selected.
     */
    public void bind(final CountryNode node, String selectCountry, boolean unlock) {
        icon.setImageResource(CommonUtils.getCountryIcon(node.getCountryCode()));
        nameText.setText(CommonUtils.getCountryName(nameText.getContext(), node.getCountryCode()));
        nameText.setSelected(selectCountry.equals(node.getCountryCode()));
        if (unlock) {
            if (selectCountry.equals(node.getCountryCode())) {
                chooseFlag.setVisibility(View.VISIBLE);
            } else {
                chooseFlag.setVisibility(View.GONE);
            }
            vipText.setVisibility(View.GONE);
        } else {
            chooseFlag.setVisibility(View.GONE);
            vipText.setVisibility(View.VISIBLE);
        }

    }
}
