/*
 * Binds each price entry to one row showing its time span, the original fee struck through and the
 * current fee. The ViewHolder looks up the three text views once per inflated row, and
 * onBindViewHolder fills them by position from the list given to the constructor.
 */
package com.up72.common.util.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.common.R;
import com.up72.common.network.model.ChargeCostInfoModel;

import java.util.ArrayList;
import java.util.List;

public class ShowPriceAdapter extends RecyclerView.Adapter<ShowPriceAdapter.ShowPriceHoldView> {

    private Context mContext;
    private List<ChargeCostInfoModel> chargeCostInfoArr = new ArrayList<>();
    public ShowPriceAdapter(Context mContext,List<ChargeCostInfoModel> chargeCostInfoArr) {
        this.mContext = mContext;
        // The list is kept by reference and there is no setter, so updates go through that same
        // list followed by a notify call.
        this.chargeCostInfoArr = chargeCostInfoArr;
    }

    @NonNull
    @Override
    public ShowPriceHoldView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShowPriceHoldView(LayoutInflater.from(parent.getContext()).inflate(R.layout.charge_price_show_one_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShowPriceAdapter.ShowPriceHoldView holder, int position) {
        ChargeCostInfoModel chargeCostInfoModel = chargeCostInfoArr.get(position);
        holder.showTimeTv.setText(chargeCostInfoModel.getTimeSpan());
        // Fees get a ¥ prefix, so a fee of 1.2 shows as ¥1.2.
        holder.originPriceTv.setText("¥" + chargeCostInfoModel.getOriginalElectricityFees());
        // OR-ing the strike-through flag keeps the other paint flags, and setting it again on a
        // recycled row changes nothing.
        holder.originPriceTv.setPaintFlags(holder.originPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
        holder.nowPriceTv.setText("¥" + chargeCostInfoModel.getElectricityFees());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of failing.
        return chargeCostInfoArr == null ? 0 : chargeCostInfoArr.size();
    }

    public class ShowPriceHoldView extends RecyclerView.ViewHolder {
        private TextView showTimeTv;
        private TextView originPriceTv;
        private TextView nowPriceTv;

        public ShowPriceHoldView(View itemView) {
            super(itemView);
            showTimeTv = itemView.findViewById(R.id.show_time_tv);
            originPriceTv = itemView.findViewById(R.id.origin_price_tv);
            nowPriceTv = itemView.findViewById(R.id.now_pirce_tv);
        }
    }
}
