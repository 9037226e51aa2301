/*
 * Shows country nodes in a RecyclerView, marks the selected country, and sends each tap either to
 * the selection callback or to the upgrade screen. The constructor copies the nodes into an
 * internal list. Each bind passes the current selection and unlock flag to the view holder, so
 * every change to either one is followed by a full redraw.
 */
package com.valtavo.fastestvpn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtavo.fastestvpn.callback.ServerSelectCallback;
import com.valtavo.fastestvpn.activity.OpenVipActivity;
import com.valtavo.fastestvpn.bean.CountryNode;
import com.valtavo.fastestvpn.viewholder.CountryNodeViewHolder;
import com.valtavo.free.fastestvpn.R;

import java.util.ArrayList;
import java.util.List;

public class CountryNodeAdapter extends RecyclerView.Adapter<CountryNodeViewHolder> {

    private boolean unlocked = false;
    /**
     * Owned list whose contents setNodes replaces, so later edits to the caller's list are not
     * seen here.
     */
    private final List<CountryNode> nodes = new ArrayList<>();
    /**
     * The view holder calls equals on this value, so it must be non-null before any row binds; the
     * no-argument constructor leaves it null.
     */
    private String selectedCountry;
    private ServerSelectCallback listener;

    public CountryNodeAdapter() {
    }

    public CountryNodeAdapter(List<CountryNode> nodes, String currentCountry, boolean unlocked,
                              ServerSelectCallback listener) {
        this.selectedCountry = currentCountry;
        this.unlocked = unlocked;
        this.listener = listener;
        setNodes(nodes);
    }

    private void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }

    private void setNodes(List<CountryNode> nodes) {
        this.nodes.clear();
        this.nodes.addAll(nodes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @Override
    public CountryNodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CountryNodeViewHolder holder, int position) {
        bindNode(holder, position);
    }

    /**
     * The click handler reads the node through getAdapterPosition at click time rather than using
     * the captured position, so a tap after the list shifts still picks the row now shown. The
     * selection changes only when a listener is set. While locked, a tap opens the upgrade screen
     * instead.
     */
    public void bindNode(final CountryNodeViewHolder holder, final int position) {
        holder.bind(nodes.get(position), selectedCountry, unlocked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unlocked) {
                    if (listener != null) {
                        listener.onServerSelected(nodes.get(holder.getAdapterPosition()));
                        setSelectedCountry(nodes.get(holder.getAdapterPosition()).getCountryCode());
                    }
                } else {
                    OpenVipActivity.start(holder.itemView.getContext());
                }
            }
        });
    }

    /**
     * Redraws every row because the unlock flag decides both the check mark and the upgrade label
     * in each holder.
     */
    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        notifyDataSetChanged();
    }

    public CountryNodeViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new CountryNodeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_node, parent, false));
    }
}
