/*
 * Shows station tag strings, one TextView per row inflated from adapter_station_tagview.
 * updataTagView swaps in a new list and refreshes every row; until then the adapter shows no rows.
 */
package com.up72.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电站标签
 */
public class StationTagTypeAdapter extends RecyclerView.Adapter<StationTagTypeAdapter.StationTagViewHold> {

    private Context mcontext;
    /**
     * Starts empty, so getItemCount and binding work before any data is set.
     */
    private List<String> tagListArr = new ArrayList<>();

    public StationTagTypeAdapter(Context context) {
        this.mcontext = context;
    }

    public void updataTagView(List<String> list) {
        // Keeps the caller's list object itself, so later changes to it appear only after another
        // notify call.
        tagListArr = list;
        notifyDataSetChanged();
    }

    @Override
    public StationTagViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationTagViewHold(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_station_tagview, parent, false));
    }

    @Override
    public void onBindViewHolder(final StationTagViewHold holder, final int position) {
        String model = tagListArr.get(position);
        holder.tagTv.setText(model);
    }

    @Override
    public int getItemCount() {
        // A null list passed to updataTagView counts as zero rows instead of throwing.
        return tagListArr == null ? 0 : tagListArr.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    public class StationTagViewHold extends RecyclerView.ViewHolder {
        private TextView tagTv;

        public StationTagViewHold(View itemView) {
            super(itemView);
            tagTv = itemView.findViewById(R.id.tag_tv);
        }
    }
}
