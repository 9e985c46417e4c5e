/*
 * Lists the points of a planned route in order: the first row is the start, the last row is the
 * destination, and every row in between is a waypoint. replaceValues and addLatestValue fill the
 * backing list. At bind time the holder picks start, end or waypoint styling by comparing the row
 * position with the current list size. Each row shows a name, a distance string, tags, and text
 * colors parsed from the model's color strings. Only waypoint rows pass taps on to
 * OnClickItemClick. Because a row's role depends on the list size, appending rows changes which
 * row is last, so both update methods refresh the whole list.
 */
package com.up72.publicpile.route;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.publicpile.R;
import com.up72.publicpile.route.model.SDKRoutePlanDetailsListModel;
import com.up72.publicpile.view.DividerView;

import java.util.ArrayList;
import java.util.List;

public class SDKWayPoiAdapter extends RecyclerView.Adapter<SDKWayPoiAdapter.BaseViewHolder> {
    /**
     * Backing list, owned by the adapter and changed only through replaceValues and
     * addLatestValue.
     */
    private List<SDKRoutePlanDetailsListModel> mapAddressModels = new ArrayList<>();
    private OnClickItemClick onClickItemClick;

    public void setOnClickItemClick(OnClickItemClick onClickItemClick) {
        this.onClickItemClick = onClickItemClick;
    }

    /**
     * Null or empty input keeps the old rows, but the full refresh still runs; a non-empty list
     * replaces every row.
     */
    public void replaceValues(List<SDKRoutePlanDetailsListModel> values) {
        if (values != null && values.size() > 0) {
            mapAddressModels.clear();
            mapAddressModels.addAll(values);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rows and refreshes everything, which re-styles the old last row as a waypoint; empty
     * or null input changes nothing and skips the refresh.
     */
    public void addLatestValue(ArrayList<SDKRoutePlanDetailsListModel> values) {
        if (values != null && values.size() > 0) {
            mapAddressModels.addAll(values);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mapAddressModels.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sdk_way_poi_dark, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The position is passed on because the holder derives the row's role from it and keeps it
        // for the click check.
        holder.setValues(mapAddressModels.get(position), position);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStatus;
        private TextView tvName;
        private TextView tvDes;
        private TextView tvDistance;
        private ImageView ivNext;
        private DividerView lineTop;
        private DividerView lineBottom;
        private SDKRoutePlanDetailsListModel mapAddressModel;
        /**
         * Position and model from the latest bind; the click listener reads these fields at tap
         * time, so a recycled holder reports its current row.
         */
        private int position;
        private ImageView ivPoi;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvName = itemView.findViewById(R.id.tvName);
            tvDes = itemView.findViewById(R.id.tvDes);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            ivNext = itemView.findViewById(R.id.ivNext);
            ivPoi = itemView.findViewById(R.id.ivPoi);
            lineTop = itemView.findViewById(R.id.lineTop);
            lineBottom = itemView.findViewById(R.id.lineBottom);

            // Set once per holder in the constructor, not on every bind, because it reads the
            // holder's fields instead of capturing values.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with 4 rows only taps on rows 1 and 2 reach the callback, and
                    // rows 0 and 3 do nothing. The callback must be set before a waypoint is
                    // tapped, since it is called without a null check.
                    if (position != 0 && position != mapAddressModels.size() - 1) {
                        onClickItemClick.onClickItem(position, mapAddressModel);
                    }
                }
            });
        }

        /**
         * A null model returns without touching the views, so a recycled holder keeps showing
         * whatever it was last bound to.
         */
        void setValues(SDKRoutePlanDetailsListModel mapAddressModel, int position) {
            if (mapAddressModel != null) {
                this.position = position;
                this.mapAddressModel = mapAddressModel;

                tvName.setText(mapAddressModel.getAddressName());
                // In a one-row list, position 0 is also the last index, and this branch wins, so
                // that row is styled as the start.
                if (this.position == 0) {
                    tvStatus.setText("出发");
                    ivNext.setVisibility(View.INVISIBLE);
                    tvDistance.setVisibility(View.VISIBLE);
                    tvDistance.setText(mapAddressModel.getNextPointDistanceStr());
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so the model's color strings must be in a format it accepts, such as
                    // "#RRGGBB".
                    tvDistance.setTextColor(Color.parseColor(mapAddressModel.getNextPointDistanceFontColor()));
                    tvDes.setText(mapAddressModel.getTags());
                    tvDes.setTextColor(Color.parseColor(mapAddressModel.getTagsFontColor()));
                    // This overrides the INVISIBLE set above, so the arrow also gives up its
                    // space; the bottom connector shows and the top one is hidden because nothing
                    // comes before the start.
                    ivNext.setVisibility(View.GONE);
                    lineBottom.setVisibility(View.VISIBLE);
                    lineTop.setVisibility(View.INVISIBLE);
                    ivPoi.setImageResource(R.mipmap.ic_navi_start_point);
                } else if (this.position == mapAddressModels.size() - 1) {
                    tvStatus.setText("到达");
                    ivNext.setVisibility(View.INVISIBLE);
                    tvDistance.setVisibility(View.VISIBLE);
                    tvDistance.setText(mapAddressModel.getNextPointDistanceStr());
                    tvDistance.setTextColor(Color.parseColor(mapAddressModel.getNextPointDistanceFontColor()));
                    tvDes.setText(mapAddressModel.getTags());
                    tvDes.setTextColor(Color.parseColor(mapAddressModel.getTagsFontColor()));
                    ivNext.setVisibility(View.GONE);
                    // The destination has no following point, so the bottom connector is removed
                    // and only the top one links it to the row above.
                    lineBottom.setVisibility(View.GONE);
                    lineTop.setVisibility(View.VISIBLE);
                    ivPoi.setImageResource(R.mipmap.ic_navi_end_point);
                } else {
                    tvStatus.setText("途经");
                    // Waypoints are the only rows that show the arrow, which matches them being
                    // the only clickable rows.
                    ivNext.setVisibility(View.VISIBLE);
                    tvDistance.setVisibility(View.VISIBLE);
                    tvDistance.setText(mapAddressModel.getNextPointDistanceStr());
                    tvDistance.setTextColor(Color.parseColor(mapAddressModel.getNextPointDistanceFontColor()));
                    tvDes.setText(mapAddressModel.getTags());
                    tvDes.setTextColor(Color.parseColor(mapAddressModel.getTagsFontColor()));
                    ivNext.setVisibility(View.VISIBLE);
                    lineBottom.setVisibility(View.VISIBLE);
                    lineTop.setVisibility(View.VISIBLE);
                    ivPoi.setImageResource(R.mipmap.ic_navi_way_point);
                }
            }
        }
    }

    /**
     * Called with the waypoint's adapter position and its model; it is never called for the start
     * or destination row.
     */
    public interface OnClickItemClick {

        void onClickItem(int position, SDKRoutePlanDetailsListModel mapAddressModel);
    }
}
