/*
 * Renders the selected plan's itinerary as a vertical timeline: the first row is the start, the
 * last is the destination, and the rows between are waypoints. Each row shows the distance to the
 * next point and its tags in a color supplied by the data. Only waypoint rows report their station
 * id to the registered listener.
 */
package com.up72.publicpile.route;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.common.util.PrefsUtil;
import com.up72.publicpile.R;
import com.up72.publicpile.route.model.SDKRoutePlanDetailsListModel;
import com.up72.publicpile.view.DividerView;

import java.util.List;

public class SDKRoutePlanDetailAdapter extends RecyclerView.Adapter  <SDKRoutePlanDetailAdapter.ViewHolder>{

    private Context context;
    /**
     * The same list object the caller passed in; the adapter does not copy it.
     */
    private List<SDKRoutePlanDetailsListModel> sdkRoutePlanInfoModel;
    private int selRoute;
    /**
     * May stay null, in which case row taps are ignored.
     */
    public OnItemClickListener onItemClickListener;

    public SDKRoutePlanDetailAdapter(Context context, List<SDKRoutePlanDetailsListModel> sdkRoutePlanInfoModel) {
        this.context = context;
        this.sdkRoutePlanInfoModel = sdkRoutePlanInfoModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_routeplan_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //连线与图标设置
        holder.lineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // The first row's top line is INVISIBLE, which still reserves its space, while GONE on the
        // last row's bottom line removes that line's space entirely.
        holder.lineBottom.setVisibility(position == sdkRoutePlanInfoModel.size() - 1 ? View.GONE : View.VISIBLE);
        // Position decides the role: with three items, 0 is the start, 1 a waypoint and 2 the end.
        // With a single item, position 0 counts as the start because that check comes first.
        holder.ivPoi.setImageResource(position == 0 ? R.mipmap.ic_navi_start_point : (position == sdkRoutePlanInfoModel.size() - 1 ? R.mipmap.ic_navi_end_point : R.mipmap.ic_navi_way_point));
        holder.tv.setText(position == 0 ? "出发" : (position == sdkRoutePlanInfoModel.size() - 1 ? "到达" : "途经"));
        //数据设置
        holder.tv1.setText(sdkRoutePlanInfoModel.get(position).getNextPointDistanceStr());
        // The font color string comes from the data and goes through Color.parseColor, which
        // throws IllegalArgumentException if it cannot be parsed. The same color is used for both
        // the distance and the tags.
        holder.tv1.setTextColor(Color.parseColor(sdkRoutePlanInfoModel.get(position).getNextPointDistanceFontColor()));
        holder.tv_time.setTextColor(Color.parseColor(sdkRoutePlanInfoModel.get(position).getNextPointDistanceFontColor()));
        holder.tv_linename.setText(sdkRoutePlanInfoModel.get(position).getAddressName());
        // The start row shows no tags.
        holder.tv_time.setText(position==0?"":sdkRoutePlanInfoModel.get(position).getTags());
        // The right-side image appears only on waypoint rows, which are the same rows that accept
        // taps.
        if (position == 0 || position == sdkRoutePlanInfoModel.size() - 1) {
            holder.tv_right.setVisibility(View.GONE);
        } else {
            holder.tv_right.setVisibility(View.VISIBLE);
        }

        //点击跳转电桩页面
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Start and end rows are excluded, so only rows strictly between them call back.
             if(position!=0&&position!=sdkRoutePlanInfoModel.size() - 1){
                 if(onItemClickListener!=null){
                     onItemClickListener.onItemClick(sdkRoutePlanInfoModel.get(position).getStationId());
                 }
             }

            }
        });
    }

    @Override
    public int getItemCount() {
        selRoute = PrefsUtil.read(context, "selRoute", 0);
        return sdkRoutePlanInfoModel.size();
    }

    /**
     *  设置item点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

    /**
     *  item点击监听器
     */
    public interface OnItemClickListener{
        void onItemClick(String stationId);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv1;
        private DividerView lineTop;
        private final TextView tv;
        private final TextView tv_linename;
        private final TextView tv_time;
        private final ImageView tv_right;
        private DividerView lineBottom;
        private final ImageView ivPoi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            tv1 = itemView.findViewById(R.id.tv1);
            tv_linename = itemView.findViewById(R.id.tv_linename);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_right = itemView.findViewById(R.id.tv_right);
            ivPoi = itemView.findViewById(R.id.ivPoi);
            lineTop = itemView.findViewById(R.id.lineTop);
            lineBottom = itemView.findViewById(R.id.lineBottom);
        }
    }
}
