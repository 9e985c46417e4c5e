/*
 * Drives the horizontal station strip at the bottom of the route plan screen. It holds a paged
 * RecyclerView of stations, previous and next charging-stop buttons and a full-route button, all
 * looked up as views of the host RoutePlanActivity. When the list settles on a card,
 * updatePileInfo fetches that station's detail through StationRoom, refreshes the distance labels
 * and arrows, and asks the activity to animate the map. Map selections come in through
 * showPosition, which scrolls to the matching card and forces a refresh by resetting
 * mLastPosition. A connectivity receiver is registered at construction and must be released with
 * unregister.
 */
package com.up72.publicpile.route.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.up72.common.util.NetworkUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.ToastUtils;
import com.up72.publicpile.R;
import com.up72.publicpile.model.MapAddressModel;
import com.up72.publicpile.model.PileStationDetailModel;
import com.up72.publicpile.model.PileStationsModel;
import com.up72.publicpile.route.RoutePlanActivity;
import com.up72.publicpile.route.RouteStationDetailActivity;

import java.util.List;

/**
 * 站点底部列表
 */
public class RoutePileBottomView implements PileBottomAdapter.OnPointSumitListener, PileBottomAdapter.OnItemClickListener {
    /**
     * Sentinel for no position: the starting value of mLastPosition and the result of show(...)
     * when no station matches.
     */
    private static final int DEAFUALT_VALUE = -1;
    //父布局
    private View layChargeStation;
    //左边补电站
    private TextView tvStationStartDistance;
    //全路线
    private TextView tvAllLine;
    //右边补电站
    private TextView tvStationEndDis;
	//左边箭头
	private ImageView imgLeft;
	//右边箭头
	private ImageView imgRight;
    //recyclerView
    private RecyclerView rv;
    private LinearLayoutManager mLinearmanager;
    private PagerSnapHelper mSnapHelper;
    private PileBottomAdapter mAdapter;
    /**
     * Position last drawn by updatePileInfo, which skips the label and map update when asked for
     * this same position again, so callers reset it to -1 to force a redraw.
     */
    private int mLastPosition = DEAFUALT_VALUE;
    private final RoutePlanActivity mActivity;

    public RoutePileBottomView(RoutePlanActivity activity) {
        this.mActivity = activity;

        // Field initializers, including mSystemReceiver declared further down, run before this
        // constructor body, so the receiver already exists when initView registers it.
        initView();
    }

    private void initView() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The registration stays active until unregister() is called, so the owner of this view
        // must call it once when the screen goes away.
        this.mActivity.registerReceiver(mSystemReceiver, intentFilter);

        layChargeStation = findViewById(R.id.layChargeStation);
        tvStationStartDistance = (TextView) findViewById(R.id.tvStationStartDistance);
	    tvAllLine = (TextView) findViewById(R.id.tvAllLine);
	    tvStationEndDis = (TextView) findViewById(R.id.tvStationEndDis);
	    imgLeft = (ImageView) findViewById(R.id.imgLeft);
	    imgRight = (ImageView) findViewById(R.id.imgRight);
        tvAllLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A connection type of 0 is treated as offline here and in every other network
                // check in this class; the action is skipped and only a toast is shown.
                if (NetworkUtils.getConnectionType(mActivity) == 0) {
                    ToastUtils.show("无法连接网络");
                } else {
                    mActivity.showCompleteRoute();
                    // The strip is hidden while the complete route is on the map; show() or
                    // showPosition make it visible again.
                    layChargeStation.setVisibility(View.GONE);
                }


            }
        });

        tvStationStartDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getConnectionType(mActivity) == 0) {
                    ToastUtils.show("无法连接网络");
                } else {
                    // Scans backwards from the card before the snapped one for the nearest item
                    // marked as a charging stop and jumps to it by its coordinates; with card 0
                    // snapped, curPosition is -1 and the click does nothing.
                    int curPosition = getCurrentItem() - 1;
                    if (curPosition < 0) return;
                    for (int i = curPosition; i >= 0; i--) {
                        if (mAdapter.getItem(i).isToChargingStation()) {
                            showPosition(new LatLng(mAdapter.getItem(i).getStationLatGcj02(), mAdapter.getItem(i).getStationLngGcj02()));
                            break;
                        }
                    }
                }

            }
        });

        tvStationEndDis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getConnectionType(mActivity) == 0) {
                    ToastUtils.show("无法连接网络");
                } else {
                    // Mirror of the left button, scanning forward; e.g. with 5 items and card 4
                    // snapped, curPosition is 5, which is past the end, so the click is ignored.
                    int curPosition = getCurrentItem() + 1;
                    if (curPosition >= mAdapter.getItemCount()) return;
                    for (int i = curPosition; i < mAdapter.getItemCount(); i++) {
                        if (mAdapter.getItem(i).isToChargingStation()) {
                            showPosition(new LatLng(mAdapter.getItem(i).getStationLatGcj02(), mAdapter.getItem(i).getStationLngGcj02()));
                            break;
                        }
                    }
                }

            }
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        rv = (RecyclerView) findViewById(R.id.rv_pile_list);
        // A horizontal layout with PagerSnapHelper pages one card at a time, and getCurrentItem
        // relies on this snap helper to find the card in view.
        mLinearmanager = new LinearLayoutManager(mActivity);
        mLinearmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(mLinearmanager);
        mAdapter = new PileBottomAdapter(mActivity);
        mAdapter.setOnPointSumitListener(this);
        mAdapter.setOnItemClickListener(this);
        rv.setAdapter(mAdapter);
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(rv);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The offline toast appears on every scroll state change but does not stop the
                // update below.
                if (NetworkUtils.getConnectionType(mActivity) == 0) {
                    ToastUtils.show("无法连接网络");
                }

                // Only once scrolling has stopped is the snapped card taken as current and its
                // info loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updatePileInfo(getCurrentItem());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onItemClick(PileStationDetailModel model) {
        // The detail activity receives the station id plus the location and address fields read
        // from RoutePlanActivity.
        if (model == null) return;
        Intent intent = new Intent(mActivity, RouteStationDetailActivity.class);
        intent.putExtra("station_id", model.getId());
        // 当前路线的状况
        intent.putExtra("latitude", mActivity.latitude);
        intent.putExtra("lontitude", mActivity.lontitude);
        intent.putExtra("address", mActivity.address);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.anim_activity_bottom_in, R.anim.anim_activity_bottom_silent);
    }

    /**
     * 更新对应的site数据
     *
     * @param position
     */
    public void updatePileInfo(int position) {
        // Detail is requested before the same-position check, so settling again on the same card
        // still asks StationRoom, which answers from its cache once the station is loaded.
        updateDetail(position);
        if (position == mLastPosition) return;
        if (mAdapter.getItem(position) == null) return;
        mLastPosition = position;
        //需要采集的字段
        PileStationsModel data = mAdapter.getItem(position);
        // The left side is dimmed and its arrow hidden for the first card or when the
        // previous-station id equals the text of Integer.MIN_VALUE; the right side does the same
        // for the last card or a next-station id equal to the text of Integer.MAX_VALUE.
        if (position == 0 || data.getPreviousStationId().equals(String.valueOf(Integer.MIN_VALUE))) {
            tvStationStartDistance.setTextColor(mActivity.getResources().getColor(com.up72.common.R.color.light_33646668));
            imgLeft.setVisibility(View.GONE);
        } else {
            tvStationStartDistance.setTextColor(mActivity.getResources().getColor(com.up72.common.R.color.light_646668));
            imgLeft.setVisibility(View.VISIBLE);
        }
        if (position == mAdapter.getItemCount() - 1 || data.getNextStationId().equals(String.valueOf(Integer.MAX_VALUE))) {
            tvStationEndDis.setTextColor(mActivity.getResources().getColor(com.up72.common.R.color.light_33646668));
            imgRight.setVisibility(View.GONE);
        } else {
            tvStationEndDis.setTextColor(mActivity.getResources().getColor(com.up72.common.R.color.light_646668));
            imgRight.setVisibility(View.VISIBLE);

        }
        tvStationStartDistance.setText(data.getPreviousDistance());
        tvStationEndDis.setText(data.getNextDistance());
        // The activity moves the map to the station at this position.
        mActivity.animateMap(data, position);
    }

    private void updateDetail(int position) {
        // The callback runs at once on a cache hit or later when the request returns; it attaches
        // the detail, which is null on failure, to the list item and redraws the whole list.
        final PileStationsModel sdkPileStationsModel = mAdapter.getItem(position);
        //数据加载完毕后 加载站点状况
        StationRoom.get().stationDetail(mActivity, mActivity.latitude, mActivity.lontitude, mActivity.getResourceTypeKey(), sdkPileStationsModel, new StationRoom.OnStationCallBack() {
            @Override
            public void onStationCallback(PileStationDetailModel model) {
                sdkPileStationsModel.setModel(model);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private int getCurrentItem() {
        // Adapter position of the card the snap helper would settle on, or NO_POSITION (-1) when
        // no card is laid out.
        View v = mSnapHelper.findSnapView(mLinearmanager);
        if (v == null) return RecyclerView.NO_POSITION;
        return mLinearmanager.getPosition(v);
    }


    /**
     * Unchecked generic cast: a wrong target type fails with ClassCastException at the caller's
     * assignment.
     */
    public <T extends View> T findViewById(int viewId) {
        return (T) this.mActivity.findViewById(viewId);
    }

    /**
     * Shows the strip, fills both distance labels and scrolls so the card starts 15dp from the
     * left edge; returns the position, or -1 when the adapter has no item there.
     */
    private int show(int position) {
        PileStationsModel model = mAdapter.getItem(position);
        if (model == null) return DEAFUALT_VALUE;
        layChargeStation.setVisibility(View.VISIBLE);
        tvStationStartDistance.setText(model.getPreviousDistance());
        tvStationEndDis.setText(model.getNextDistance());
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        llm.scrollToPositionWithOffset(position, ScreenUtil.dp2px(mActivity, 15.0F));
        return position;
    }

    /**
     * Linear scan for the first item whose GCJ-02 coordinates equal the point exactly with double
     * ==, so callers must pass values read from those same model fields.
     */
    private int show(LatLng latLng) {
        layChargeStation.setVisibility(View.VISIBLE);
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (latLng.latitude == mAdapter.getItem(i).getStationLatGcj02() &&
                    latLng.longitude == mAdapter.getItem(i).getStationLngGcj02()) {
                show(i);
                return i;
            }
        }
        return DEAFUALT_VALUE;
    }

    public void showPosition(LatLng latLng) {
        if (NetworkUtils.getConnectionType(mActivity)==0){
            ToastUtils.show("无法连接网络");
        }
        int position = show(latLng);
        if (position == DEAFUALT_VALUE) return;
        // Reset so updatePileInfo cannot skip the update when the map picks the card that is
        // already shown.
        mLastPosition = DEAFUALT_VALUE;
        updatePileInfo(position);
    }

    public  void showPosition(int position){
        int i = show(position);
        if (i == DEAFUALT_VALUE) return;
        mLastPosition = DEAFUALT_VALUE;
        updatePileInfo(i);
    }

    /**
     * 刷新列表
     *
     * @param models
     */
    public void updateData(List<PileStationsModel> models) {
        mAdapter.refreshData(models);
    }

    /**
     * 解除注册
     */
    public void unregister() {
        mActivity.unregisterReceiver(mSystemReceiver);
    }

    class SystemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            // Any connectivity change re-checks the network and toasts when it is offline.
            if (NetworkUtils.getConnectionType(mActivity) == 0) {
                ToastUtils.show("无法连接网络");
            }
        }
    }



    private final BroadcastReceiver mSystemReceiver = new SystemBroadcastReceiver();

    /**
     * 更新中间站列表需要的UI
     *
     * @param list
     */
    public void updateMidPointUI(List<MapAddressModel> list) {
        mAdapter.updateMidPointUI(list);
    }

    @Override
    public void onPointSumbit(PileStationsModel item, boolean operate) {
        // Passes the adapter's waypoint add or remove request straight to the activity.
        mActivity.onPointSumbit(item, operate);
    }

    public void hide() {
        layChargeStation.setVisibility(View.GONE);
    }
    public void show(){
        layChargeStation.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the strip's root layout so the caller can read or change its visibility.
     */
    public View Visibility(){
        return layChargeStation;
    }

}
