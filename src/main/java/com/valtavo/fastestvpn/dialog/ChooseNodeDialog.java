/*
 * Shows a full-screen dialog that lists country nodes in a vertical RecyclerView, with a close
 * button and a panel that starts OpenVipActivity. The hideOpenVip flag is the one piece of shared
 * state. It is handed to CountryNodeAdapter at construction and then applied again through
 * refreshVipVisibility, both at the end of the constructor and whenever setHideOpenVip is called,
 * so the panel and the adapter change together. Row selection goes to the ServerSelectCallback
 * given to the adapter.
 */
package com.valtavo.fastestvpn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valtavo.fastestvpn.activity.OpenVipActivity;
import com.valtavo.fastestvpn.adapter.CountryNodeAdapter;
import com.valtavo.fastestvpn.bean.CountryNode;
import com.valtavo.fastestvpn.callback.ServerSelectCallback;
import com.valtavo.free.fastestvpn.R;

import java.util.List;

public class ChooseNodeDialog extends Dialog {

    private final List<CountryNode> nodes;
    private final LinearLayout openVipLayout;
    private String region;
    private final RecyclerView nodesRecyclerView;
    private final CountryNodeAdapter nodeAdapter;
    private boolean hideOpenVip;

    public ChooseNodeDialog(Context context, List<CountryNode> nodes, String region, boolean hideOpenVip, ServerSelectCallback serverSelectCallback) {
        super(context, R.style.TransparentDialog);
        // The layout must be set before the findViewById calls below, or those lookups would
        // return null.
        setContentView(R.layout.dialog_choose_node);
        setCancelable(true);
        this.nodes = nodes;
        this.hideOpenVip = hideOpenVip;
        this.region = region;
        Window window = this.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width and height are set to the display's full pixel size, so the transparent dialog
            // covers the whole screen instead of wrapping its content.
            layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getContext().getResources().getDisplayMetrics().heightPixels;
            window.setAttributes(layoutParams);
        }
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseNodeDialog.this.dismiss();
            }
        });
        openVipLayout = findViewById(R.id.llOpenVip);
        openVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenVipActivity.start(ChooseNodeDialog.this.getContext());
            }
        });
        nodesRecyclerView = findViewById(R.id.rlNode);
        nodesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        nodeAdapter = new CountryNodeAdapter(this.nodes, region, hideOpenVip, serverSelectCallback);
        nodesRecyclerView.setAdapter(nodeAdapter);
        refreshVipVisibility();
    }

    /**
     * Keeps the panel and the adapter in agreement. True hides the panel and passes true to
     * setUnlocked; false shows the panel and passes false.
     */
    private void refreshVipVisibility() {
        this.openVipLayout.setVisibility(hideOpenVip ? View.GONE : View.VISIBLE);
        nodeAdapter.setUnlocked(hideOpenVip);
    }

    /**
     * Lets a caller change the flag after construction; both the panel and the adapter are updated
     * through refreshVipVisibility.
     */
    public void setHideOpenVip(boolean hideOpenVip) {
        this.hideOpenVip = hideOpenVip;
        refreshVipVisibility();
    }
}
