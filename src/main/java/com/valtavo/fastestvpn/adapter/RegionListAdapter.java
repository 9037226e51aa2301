/*
 * Lists regions in a RecyclerView and reports taps through a listener. setRegions puts a newly
 * built empty Country ahead of the given regions. Once regions are set, row 0 always holds that
 * empty Country.
 */
package com.valtavo.fastestvpn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anchorfree.hydrasdk.api.data.Country;
import com.valtavo.free.fastestvpn.R;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.ViewHolder> {

    private List<Country> regions;
    private final OnRegionClickListener listener;

    public RegionListAdapter(OnRegionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Until setRegions is first called the list is null, so the adapter shows no rows.
        return regions != null ? regions.size() : 0;
    }

    @Override
    public RegionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RegionListAdapter.ViewHolder holder, int position) {
        bindRegion(holder, position);
    }

    public void bindRegion(final ViewHolder holder, final int position) {
        // A Country with no name gets the fixed text, so a recycled holder never keeps an earlier
        // row's title.
        if (regions.get(position).getCountry() != null) {
            holder.regionTitle.setText(regions.get(position).getCountry());
        } else {
            holder.regionTitle.setText("unknown(null)");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the region up by adapter position at click time; a tap on row 0 hands the
                // listener the empty Country added in setRegions.
                listener.onRegionSelected(regions.get(holder.getAdapterPosition()));
            }
        });
    }


    public void setRegions(List<Country> regions) {
        // Builds a fresh list on each call; for example, three regions passed in give four rows:
        // the empty Country plus the three.
        this.regions = new ArrayList<>();
        this.regions.add(new Country());
        this.regions.addAll(regions);
        notifyDataSetChanged();
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_list_item, parent, false);
        return new ViewHolder(view);
    }

    public interface OnRegionClickListener {
        void onRegionSelected(Country region);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.region_title)
        TextView regionTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
