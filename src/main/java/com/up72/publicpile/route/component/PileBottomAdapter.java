/*
 * Renders charging stations as fixed-width cards. Each card shows the station's detail model, a
 * type icon and a button that adds or removes the station as a route waypoint. The button state
 * comes from comparing the station's GCJ-02 coordinates with midPoints, the waypoint list the
 * caller pushes in through updateMidPointUI. Button taps go out through OnPointSumitListener with
 * an isAdd flag, and card taps go out through OnItemClickListener with the detail model. The
 * adapter never changes midPoints itself, so the caller has to push the new waypoint list back
 * before the buttons reflect an add or a removal.
 */
package com.up72.publicpile.route.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;
import com.up72.common.util.ScreenUtil;
import com.up72.common.view.LinesFlexBoxLayoutManager;
import com.up72.common.view.StationTagTypeAdapter;
import com.up72.publicpile.R;
import com.up72.publicpile.model.MapAddressModel;
import com.up72.publicpile.model.PileStationDetailModel;
import com.up72.publicpile.model.PileStationsModel;
import com.up72.publicpile.route.RoutePlanActivity;

import java.util.ArrayList;
import java.util.List;

public class PileBottomAdapter extends RecyclerView.Adapter<PileBottomAdapter.BaseHolder> {
    /**
     * Station rows; refreshData replaces the contents of this list rather than the list reference.
     */
    private List<PileStationsModel> mData = new ArrayList<>();
    /**
     * Copy of the caller's current waypoints, used only to decide each card's button text and
     * enabled state.
     */
    private List<MapAddressModel> midPoints = new ArrayList<>();
    private OnItemClickListener listener;
    private LayoutInflater mInflater;
    private final RoutePlanActivity mActivity;
    private OnPointSumitListener onPointSumitListener;


    public PileBottomAdapter(RoutePlanActivity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }


    public void setOnPointSumitListener(OnPointSumitListener onPointSumitListener) {
        this.onPointSumitListener = onPointSumitListener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_map_fixed_dark, parent, false);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Each card is the screen width minus 40dp; if 40dp converts to 120px, a 1080px-wide
        // screen gives 960px cards.
        int screenWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(mActivity, 40);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The outer edges get 20dp and the inner sides 5dp, so adjacent cards are 10dp apart; a
        // single card gets 20dp on both sides.
        if (position == 0) {
            layoutParams.leftMargin = ScreenUtil.dip2px(mActivity, 20);
        } else {
            layoutParams.leftMargin = ScreenUtil.dip2px(mActivity, 5);
        }
        if (position == getItemCount() - 1) {
            layoutParams.rightMargin = ScreenUtil.dip2px(mActivity, 20);
        } else {
            layoutParams.rightMargin = ScreenUtil.dip2px(mActivity, 5);
        }
        layoutParams.bottomMargin = ScreenUtil.dip2px(mActivity, 40);

        holder.itemView.setLayoutParams(layoutParams);
        PileStationsModel model = mData.get(position);

        // Types 2, 3 and 4 each get their own image; any other type hides the icon, which also
        // clears an icon left on a recycled holder.
        if (model.getStationType() == 2) {
            holder.icType.setImageResource(R.mipmap.station_youzhi_img);
            holder.icType.setVisibility(View.VISIBLE);
        } else if (model.getStationType() == 3) {
            holder.icType.setImageResource(R.mipmap.station_self_img);
            holder.icType.setVisibility(View.VISIBLE);
        } else if (model.getStationType() == 4) {
            holder.icType.setImageResource(R.mipmap.station_renzheng_img);
            holder.icType.setVisibility(View.VISIBLE);
        } else {
            holder.icType.setVisibility(View.GONE);
        }
        holder.setData(position);
        // The detail model may be null; setStationUI then blanks the card.
        holder.setStationUI(mData.get(position).getModel());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void refreshData(List<PileStationsModel> models) {
        mData.clear();
        mData.addAll(models);
        notifyDataSetChanged();
    }

    public PileStationsModel getItem(int position) {
        // Returns null for an out-of-range position instead of throwing.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }


    public void updateMidPointUI(List<MapAddressModel> points) {

        this.midPoints.clear();
        this.midPoints.addAll(points);
        // A full rebind is needed because any card's button can change when the waypoint list
        // changes.
        notifyDataSetChanged();

    }

    public class BaseHolder extends RecyclerView.ViewHolder {

        private TextView tvPositionName;
        private LinearLayout lLContent;
        private TextView tv_price;
        private TextView tvFast;
        private TextView tv_slow;
        private TextView tvSlowTotal;
        private TextView tvFastTotal;
        private TextView tvDistance;
        private final TextView tvSubmit;
        private ImageView icType;
        private RecyclerView lableRv;
        private StationTagTypeAdapter tagTypeAdapter;

        public BaseHolder(View itemView) {
            super(itemView);
            tvPositionName = itemView.findViewById(R.id.tvPositionName);
            lLContent = itemView.findViewById(R.id.lLContent);
            tv_price = itemView.findViewById(R.id.tv_price);
            tvFast = itemView.findViewById(R.id.tvFast);
            tv_slow = itemView.findViewById(R.id.tvSlow);
            tvSlowTotal = itemView.findViewById(R.id.tvSlowTotal);
            tvFastTotal = itemView.findViewById(R.id.tvFastTotal);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            tvSubmit = itemView.findViewById(R.id.tvSubmit);
            icType = itemView.findViewById(R.id.icType);
            lableRv = itemView.findViewById(R.id.lableRv);
            // Each holder has its own tag adapter, laid out as a wrapping row limited to one line
            // by setMaxLines(1).
            tagTypeAdapter = new StationTagTypeAdapter(itemView.getContext());
            LinesFlexBoxLayoutManager linesFlexBoxLayoutManager = new LinesFlexBoxLayoutManager(mActivity);
            linesFlexBoxLayoutManager.setFlexDirection(FlexDirection.ROW);
            linesFlexBoxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            linesFlexBoxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            linesFlexBoxLayoutManager.setMaxLines(1);
            lableRv.setLayoutManager(linesFlexBoxLayoutManager);
            lableRv.setAdapter(tagTypeAdapter);
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position stored by the last setData, so the tap acts on
                    // the station bound to this card.
                    int property = (int) v.getTag();
                    submitPoint(property);

                }
            });
        }

        public void setData(int position) {
            tvSubmit.setTag(position);
            // A station already in the waypoint list can always be removed; a new one can be added
            // only while fewer than three waypoints exist.
            if (isExsitPoint(position)) {
                tvSubmit.setEnabled(true);
                tvSubmit.setText("取消沿途点");
            } else {
                if (isPointAble()) {
                    tvSubmit.setText("添加为沿途点");
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setText("添加为沿途点");
                    tvSubmit.setEnabled(false);
                }
            }

            // The listener captures the bind-time position and is replaced on each bind; it does
            // nothing while no item listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(mData.get(position).getModel());
                    }
                }
            });


        }

        public void setStationUI(PileStationDetailModel model) {

            // A null detail clears every text field and the tag list, so a recycled card does not
            // keep the previous station's data.
            if (model == null) {
                initUI();
                return;
            }
            tvPositionName.setText(model.getStationName());
            tvFast.setText("闲" + model.getFastChargingPileNotBusyCount());
            tvFastTotal.setText("/总" + model.getFastChargingPileCount());
            tv_slow.setText("闲" + model.getSlowChargingPileNotBusyCount());
            tvSlowTotal.setText("/总" + model.getSlowChargingPileCount());
            tv_price.setText(model.getUserPrice());
            tvDistance.setText(model.getDistanceUnitString());
            tagTypeAdapter.updataTagView(model.getStationTagsNameList());
        }

        private void initUI() {
            tvPositionName.setText("");
            tvFast.setText("");
            tvFastTotal.setText("");

            tvSlowTotal.setText("");
            tv_slow.setText("");
            tv_price.setText("");
            tvDistance.setText("");
            tagTypeAdapter.updataTagView(new ArrayList<>());


        }
    }

    /**
     * 提交点击监听
     *
     * @param position
     */
    private void submitPoint(int position) {
        //1-是否存在
        boolean isExsit = isExsitPoint(position);
        // Tapping asks for an add when the station is not yet a waypoint and a removal when it is;
        // the actual change is left to the listener.
        boolean isAdd = !isExsit;
        if (onPointSumitListener != null) {
            if (mData.get(position) != null) {
                onPointSumitListener.onPointSumbit(mData.get(position), isAdd);
            }
        }

    }

    /**
     * position是否存在一个途径点
     *
     * @param position
     * @return
     */
    private boolean isExsitPoint(int position) {

        PileStationsModel currentModel = mData.get(position);
        for (MapAddressModel point : midPoints) {
            // A match needs exactly equal latitude and longitude doubles, compared with ==,
            // against a waypoint's stored coordinates.
            if (currentModel.getStationLatGcj02() == point.getLatitude() && currentModel.getStationLngGcj02() == point.getLongitude()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否可添加点
     *
     * @return
     */
    private boolean isPointAble() {
        // Allows at most three waypoints, the same count as AlongWaySearchAdapter.MAX_COUNT.
        return midPoints.size() < 3;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PileStationDetailModel data);
    }

    public interface OnPointSumitListener {
        void onPointSumbit(PileStationsModel model, boolean isAdd);
    }

}
