/*
 * Adapter for the saved-routes list. Each row shows the start and end names with label prefixes,
 * the saved time, and one extra TextView per entry of getUserRoadRechargeList, built into linWay
 * at bind time. replaceValue swaps the whole list, while addAll appends and announces only the
 * inserted range. getData hands out the live backing list. The row's delete icon and the row
 * itself report to IOnItemClickListener with the bound model or its id and the bind-time position.
 */
package com.up72.publicpile.route;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.common.util.ScreenUtil;
import com.up72.publicpile.R;
import com.up72.publicpile.route.model.SDKCollectLineBigModel;

import java.util.ArrayList;
import java.util.List;

public class SDkRouteLineCollectAdapter extends RecyclerView.Adapter<SDkRouteLineCollectAdapter.BaseViewHolder> {
    private List<SDKCollectLineBigModel> pathPlanModels = new ArrayList<>();
    /**
     * Package-private and set through setOnItemClickListener; it must be set before any row or
     * delete icon is tapped, since the click handlers call it without a null check.
     */
    IOnItemClickListener onItemClickListener;
    private int type;
    /**
     * Used to build the waypoint TextViews, resolve their color and convert the top margin from dp
     * to pixels.
     */
    private Context context;

    public SDkRouteLineCollectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null keeps the current rows; an empty list clears them and refreshes.
     */
    public void replaceValue(List<SDKCollectLineBigModel> values) {
        if (null != values) {
            pathPlanModels.clear();
            pathPlanModels.addAll(values);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the backing list itself, not a copy, so a caller that changes it must also call a
     * notify method for the screen to match.
     */
    public List<SDKCollectLineBigModel> getData() {
        return pathPlanModels;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only the new range is announced, for example 10 existing rows plus 5 new ones gives
     * notifyItemRangeInserted(10, 5), so rows already shown are not rebound.
     */
    public void addAll(List<SDKCollectLineBigModel> values) {
        if (values != null && values.size() > 0) {
            int start = pathPlanModels.size();
            pathPlanModels.addAll(values);
            notifyItemRangeInserted(start, values.size());
        }
    }

    @Override
    public int getItemCount() {
        return pathPlanModels.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sdk_line_collect, parent, false);

        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(pathPlanModels.get(position), position);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStartPoi;
        private TextView tvEndPoi;
        private TextView tvTime;
        private LinearLayout linWay;
        private ImageView ivDel;
        private SDKCollectLineBigModel routePlanModel;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tvStartPoi = itemView.findViewById(R.id.tvStartPoi);
            tvEndPoi = itemView.findViewById(R.id.tvEndPoi);
            ivDel = itemView.findViewById(R.id.ivDel);
            tvTime = itemView.findViewById(R.id.tvTime);
            linWay = itemView.findViewById(R.id.linWay);

        }

        void bindData(SDKCollectLineBigModel routePlanModel, int position) {
            // Holders are recycled, so the waypoint views from the previous bind are cleared
            // first; without this, each bind would stack more entries under the row.
            linWay.removeAllViews();
            this.routePlanModel = routePlanModel;
            // getStartPositionName and getEndPositionName are concatenated after the labels, so a
            // null name appears as the text "null".
            tvStartPoi.setText("起点：" + routePlanModel.getStartPositionName());
            tvEndPoi.setText("终点：" + routePlanModel.getEndPositionName());
            if (routePlanModel.getUserRoadRechargeList() != null && routePlanModel.getUserRoadRechargeList().size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < routePlanModel.getUserRoadRechargeList().size(); i++) {
                    if (i == routePlanModel.getUserRoadRechargeList().size() - 1) {
                        sb.append(routePlanModel.getUserRoadRechargeList().get(i).getRechargeName());
                    } else {
                        sb.append(routePlanModel.getUserRoadRechargeList().get(i).getRechargeName()).append("、");
                    }
                }
            }
            tvTime.setText(routePlanModel.getAddTime());
            if (routePlanModel.getUserRoadRechargeList() != null) {
                for (int i = 0; i < routePlanModel.getUserRoadRechargeList().size(); i++) {
                    // One TextView per waypoint: 13sp, single line cut off with an ellipsis at the
                    // end, full width, and a 15dp top margin converted to pixels for this screen.
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(ContextCompat.getColor(context, com.up72.common.R.color.light_252626));
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearParams.topMargin = ScreenUtil.dip2px(context, 15);
                    textView.setLayoutParams(linearParams);
                    // Every element of getUserRoadRechargeList must be an SDKCollectWayPoiModel,
                    // or reading it throws ClassCastException.
                    textView.setText("途径：" + routePlanModel.getUserRoadRechargeList().get(i).getRechargeName());
                    linWay.addView(textView);
                }
            }

            // The handlers are replaced on every bind, so the position they capture is the one
            // from this bind and the model is read from the holder's field.
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is turned into a String by joining it to an empty string before it is
                    // passed on.
                    onItemClickListener.onClickDel("" + BaseViewHolder.this.routePlanModel.getId(), position);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(BaseViewHolder.this.routePlanModel, position);
                }
            });
        }

    }

    /**
     * onClickDel receives the saved route's id and row position; onItemClick receives the whole
     * model and its position.
     */
    public interface IOnItemClickListener {
        void onClickDel(String id, int position);

        void onItemClick(SDKCollectLineBigModel routePlanModel, int position);
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
