/*
 * Adapter for saved charging stations, where each row shows a name and an address read directly
 * from StationCollectModel fields. replaceValue replaces the rows, and addAll appends and
 * announces only the new range. Click listeners are attached once per holder in its constructor
 * and read the model from the latest bindData. The delete icon therefore reports the currently
 * bound station's id, as a string, through IOnItemClickListener.
 */
package com.up72.publicpile.route;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.publicpile.R;
import com.up72.publicpile.route.model.StationCollectModel;

import java.util.ArrayList;
import java.util.List;

public class SdkPileCollectAdapter extends RecyclerView.Adapter<SdkPileCollectAdapter.BaseViewHolder> {
    private List<StationCollectModel> stationDetaiModels = new ArrayList<>();
    /**
     * Must be set before a delete icon is tapped, since the handler calls it without a null check.
     */
    IOnItemClickListener onItemClickListener;
    private int type;

    /**
     * Null input leaves the current rows shown; an empty list clears them.
     */
    public void replaceValue(List<StationCollectModel> values) {
        if (null != values) {
            stationDetaiModels.clear();
            stationDetaiModels.addAll(values);
            notifyDataSetChanged();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * For example, 20 rows plus 10 new ones gives notifyItemRangeInserted(20, 10), so existing
     * rows keep their views; null or empty input does nothing.
     */
    public void addAll(List<StationCollectModel> values) {
        if (values != null && values.size() > 0) {
            int start = stationDetaiModels.size();
            stationDetaiModels.addAll(values);
            notifyItemRangeInserted(start, values.size());
        }
    }

    @Override
    public int getItemCount() {
        return stationDetaiModels.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sdk_pile_collect_dark, parent, false);

        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(stationDetaiModels.get(position), position);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAddress;
        private ImageView ivDel;
        /**
         * The holder's latest bound model; the delete handler reads it when tapped, so a recycled
         * holder deletes the station it currently shows.
         */
        private StationCollectModel stationDetaiModel;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            ivDel = itemView.findViewById(R.id.ivDel);

            // Created once per holder; because it reads the field at tap time rather than
            // capturing a value, it stays correct across rebinds.
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is turned into a String by joining it to an empty string.
                    onItemClickListener.onClickDel("" + stationDetaiModel.getId());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * Only the model is stored; the position argument is not kept, and the delete callback
         * carries only the id.
         */
        void bindData(StationCollectModel stationDetaiModel, int position) {
            this.stationDetaiModel = stationDetaiModel;
            tvName.setText(stationDetaiModel.name);
            tvAddress.setText(this.stationDetaiModel.address);
        }

    }

    public interface IOnItemClickListener {
        void onClickDel(String id);
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
