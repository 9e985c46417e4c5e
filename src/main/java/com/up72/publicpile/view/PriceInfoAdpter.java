/*
 * Lists a station's price periods, one row per StationPriceModel. A row is selected and gets a
 * marker when its period is the current one, and an icon shows its type. Text shows the time
 * range, the total price and the split into electricity fee and service fee. upDataCurrentAdapter
 * replaces the list wholesale and redraws.
 */
package com.up72.publicpile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.publicpile.R;
import com.up72.publicpile.model.StationPriceModel;

import java.util.List;

public class PriceInfoAdpter extends RecyclerView.Adapter<PriceInfoAdpter.PriceInfoViewHold> {

    private List<StationPriceModel> stationPriceArr;

    /**
     * Keeps the caller's list reference rather than copying it; null shows no rows because
     * getItemCount returns zero.
     */
    public void upDataCurrentAdapter(List<StationPriceModel> stationPriceArr){
        this.stationPriceArr = stationPriceArr;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PriceInfoViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PriceInfoViewHold(LayoutInflater.from(parent.getContext()).inflate(R.layout.price_info_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull PriceInfoViewHold holder, int position) {
        StationPriceModel priceModel = stationPriceArr.get(position);
        // Both branches set selection and visibility, because a recycled holder keeps the state of
        // the row it showed before.
        if(priceModel.isNow()){
            holder.bgView.setSelected(true);
            holder.nowImg.setVisibility(View.VISIBLE);
        }else{
            holder.bgView.setSelected(false);
            holder.nowImg.setVisibility(View.GONE);
        }

        // Codes 0 to 3 each pick one icon; any other code sets nothing, so the icon from the
        // holder's previous binding stays.
        switch (priceModel.getType()){
            case 0:
                holder.priceImg.setImageResource(R.mipmap.station_priceinfo_hight);
                break;
            case 1:
                holder.priceImg.setImageResource(R.mipmap.station_priceinfo_sharp);
                break;
            case 2:
                holder.priceImg.setImageResource(R.mipmap.station_priceinfo_low);
                break;
            case 3:
                holder.priceImg.setImageResource(R.mipmap.station_priceinfo_normal);
                break;
        }

        // The empty-string prefix makes the argument a String whatever getTotalCostStr returns, so
        // setText receives text rather than a resource id.
        holder.priceNum.setText(""+priceModel.getTotalCostStr());
        holder.priceTime.setText(priceModel.getTimeRegion());
        // Builds one line that holds the electricity fee and the service fee, each behind its
        // label and a currency sign, separated by two spaces.
        String showTxt = "电费：¥"+priceModel.getElectricityFeesStr()+"  服务费：¥"+priceModel.getServiceFeesStr();
        holder.priceInfo.setText(showTxt);
    }

    @Override
    public int getItemCount() {
        return stationPriceArr==null?0:stationPriceArr.size();
    }


    class PriceInfoViewHold extends RecyclerView.ViewHolder{
        private RelativeLayout bgView;
        private ImageView nowImg;
        private ImageView  priceImg;
        private TextView priceTime;
        private TextView priceNum;
        private TextView  priceInfo;

        public PriceInfoViewHold(@NonNull View itemView) {
            super(itemView);
            bgView = (RelativeLayout) itemView.findViewById(R.id.bg_view);
            nowImg = (ImageView) itemView.findViewById(R.id.show_now_img);
            priceImg = (ImageView) itemView.findViewById(R.id.price_img);
            priceTime = (TextView) itemView.findViewById(R.id.price_time);
            priceNum = (TextView) itemView.findViewById(R.id.price_num);
            priceInfo = (TextView) itemView.findViewById(R.id.price_info);
        }
    }
}
