/*
 * Lists previously used address entries for the route plan screen. It keeps its own list, which
 * callers can replace, append to or clear, and each change is followed by a full refresh. Each row
 * holder remembers the model and position it was last bound with, and a row tap passes those to
 * the click listener.
 */
package com.up72.publicpile.route;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.publicpile.R;
import com.up72.publicpile.model.MapAddressModel;

import java.util.ArrayList;
import java.util.List;

public class SDKRoutePlanHistoryPoiAdapter extends RecyclerView.Adapter<SDKRoutePlanHistoryPoiAdapter.BaseViewHolder> {

    /**
     * Owned by the adapter: incoming lists are copied into it, never kept themselves.
     */
    private List<MapAddressModel> mapAddressModels = new ArrayList<>();
    private OnClickHistoryItemClick onClickItemClick;
    private RoutePlanActivity mRouteActivity;

    public SDKRoutePlanHistoryPoiAdapter(RoutePlanActivity routePlanActivity) {
        this.mRouteActivity = routePlanActivity;
    }

    public void setOnClickHistoryItemClick(OnClickHistoryItemClick onClickHistoryItemClick) {
        onClickItemClick = onClickHistoryItemClick;
    }

    /**
     * Null or empty input just empties the list, and the refresh still happens.
     */
    public void replaceValues(List<MapAddressModel> values) {
        mapAddressModels.clear();
        if (values != null && values.size() > 0) {
            mapAddressModels.addAll(values);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike replaceValues, null or empty input changes nothing and triggers no refresh.
     */
    public void addLatestValue(ArrayList<MapAddressModel> values) {
        if (values != null && values.size() > 0) {
            mapAddressModels.addAll(values);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mapAddressModels.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sdk_history_map_route_poi_dark, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setValues(mapAddressModels.get(position), position);
    }

    public void clearData() {
        mapAddressModels.clear();
        notifyDataSetChanged();
    }

    public interface OnClickHistoryItemClick {
        void onClickHistoryItem(int position, MapAddressModel mapAddressModel);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvAddress;
        private ImageView iv;
        private MapAddressModel mapAddressModel;
        private int position;

        public BaseViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            iv = view.findViewById(R.id.iv);
            tvAddress = view.findViewById(R.id.tvAddress);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnClickHistoryItemClick must be called before any row is tapped, since
                    // the listener is called directly here. It receives the position and model
                    // from the last setValues call.
                    onClickItemClick.onClickHistoryItem(position, mapAddressModel);
                }
            });


        }

        void setValues(MapAddressModel mapAddressModel, int position) {
            // A null entry returns early, so the holder keeps the model, position and text from
            // its previous binding.
            if (mapAddressModel == null) {
                return;
            }
            this.position = position;
            this.mapAddressModel = mapAddressModel;
            tvName.setText(mapAddressModel.getName());
            tvAddress.setText(mapAddressModel.getAddress());
        }
    }
}
