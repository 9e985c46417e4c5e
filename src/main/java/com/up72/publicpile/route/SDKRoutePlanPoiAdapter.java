/*
 * Lists map places, each row showing a name, an address and an icon chosen by the place type, and
 * reports taps to a registered OnClickItemClick. The owner fills the list with replaceValues,
 * appends with addLatestValue or empties it with clearData, and each change redraws the whole
 * list. Each view holder keeps the position and model it last bound, so its click handler can pass
 * them back.
 */
package com.up72.publicpile.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.up72.publicpile.R;
import com.up72.publicpile.model.MapAddressModel;

import java.util.ArrayList;
import java.util.List;

public class SDKRoutePlanPoiAdapter extends RecyclerView.Adapter<SDKRoutePlanPoiAdapter.BaseViewHolder> {

    private List<MapAddressModel> mapAddressModels = new ArrayList<>();
    private OnClickItemClick onClickItemClick;
    private Context context;

    public void setOnClickItemClick(OnClickItemClick onClickItemClick) {
        this.onClickItemClick = onClickItemClick;
    }

    public SDKRoutePlanPoiAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears first, so a null or empty argument leaves the list empty. Items are copied into the
     * adapter's own list rather than keeping the caller's list.
     */
    public void replaceValues(List<MapAddressModel> mapAddressModels) {
        this.mapAddressModels.clear();
        if (mapAddressModels != null && mapAddressModels.size() > 0) {
            this.mapAddressModels.addAll(mapAddressModels);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored and causes no redraw.
     */
    public void addLatestValue(ArrayList<MapAddressModel> mapAddressModels) {
        if (mapAddressModels != null && mapAddressModels.size() > 0) {
            this.mapAddressModels.addAll(mapAddressModels);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mapAddressModels.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sdk_history_map_route_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setValues(mapAddressModels.get(position), position);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView iv;
        private TextView tvAddress;
        private int p;
        private MapAddressModel mapAddressModel;

        public BaseViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            iv = view.findViewById(R.id.iv);
            tvAddress = view.findViewById(R.id.tvAddress);
            // Set once per holder; it reads p and mapAddressModel at click time, so it reports
            // whichever row the holder is currently bound to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickItemClick.onClickItem(p, mapAddressModel);
                }
            });
        }

        void setValues(MapAddressModel mapAddressModel, int p) {
            // A null model leaves the holder's previous text, icon and stored position unchanged.
            if (mapAddressModel != null) {
                this.p = p;
                this.mapAddressModel = mapAddressModel;
                tvName.setText(mapAddressModel.getName());
                tvAddress.setText(mapAddressModel.getAddress());
                // Type 1 gets the station icon; every other type gets the address icon.
                if (mapAddressModel.getType() == 1) {
                    Glide.with(context).load(R.mipmap.ic_route_search_station).into(iv);
                } else {
                    Glide.with(context).load(R.mipmap.ic_route_search_address).into(iv);
                }
            }
        }
    }

    public interface OnClickItemClick {
        void onClickItem(int p, MapAddressModel mapAddressModel);
    }

    public void clearData() {
        mapAddressModels.clear();
        notifyDataSetChanged();
    }
}
