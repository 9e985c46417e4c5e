/*
 * Shows a bottom sheet for one charging station, built in code from a title, address, pile counts,
 * price and a row of action buttons. It first fills the texts from the list model it is given,
 * then asks the server for the station detail and, if the dialog is still showing, swaps in the
 * detail values and posts CHARGE_STATION_DETAILINF_SHOW with the parsed model. The detail, once
 * stored in detailModel, also feeds the pile, real-scene, hours and parking pages. Dismissing the
 * sheet posts CLOSE_CHARGE_STATION_DETAILINF.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.up72.common.eventbus.LocalSuccessMessage;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.ChargeStationDetailModel;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.publicpile.activity.detail.ChargeDoBussinessActivity;
import com.up72.publicpile.activity.detail.ChargeParkInfoActivity;
import com.up72.publicpile.activity.detail.ChargePileInfoActivity;
import com.up72.publicpile.activity.detail.FindPIleInfoActivity;
import com.up72.publicpile.activity.detail.PriceInfoActivity;
import com.up72.publicpile.activity.detail.StationPIleSceneActivity;
import com.up72.publicpile.model.StationPriceInfoModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * 地图页选中充电站后的详情弹窗：加载详情后通知地图刷新选中点（CHARGE_STATION_DETAILINF_SHOW），
 * 关闭时通知地图恢复（CLOSE_CHARGE_STATION_DETAILINF）；可进入价格、充电桩、找桩指引、实景、营业时间、停车信息页面
 */
public class StationDetailBottomDialog extends BottomSheetDialog {

    /**
     * The station picked on the map. Its charge id goes to the detail request and to the price,
     * pile and guide pages, and its coordinates and address go to the navigation event.
     */
    private final StationPriceInfoModel station;
    private final TextView nameTv;
    private final TextView addressTv;
    private final TextView countTv;
    private final TextView priceTv;
    /**
     * Stays null until a detail answer with code 200 arrives while the dialog is showing, so each
     * button handler that reads it must cope with null.
     */
    private ChargeStationDetailModel detailModel;

    public StationDetailBottomDialog(Context context, StationPriceInfoModel station) {
        super(context);
        this.station = station;
        // 16dp converted to pixels for this screen. The same value pads the sheet on all sides,
        // and half of it sits above the button row.
        int padding = ScreenUtil.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        nameTv = addText(root, station.getStationName(), 18, "#252626");
        addressTv = addText(root, station.getAddress(), 13, "#9B9DA0");
        // The counts text is filled by showCounts below. The price text stays empty unless the
        // detail request succeeds.
        countTv = addText(root, "", 14, "#252626");
        priceTv = addText(root, "", 14, "#FF8400");

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding / 2, 0, 0);
        root.addView(buttons);
        // The seven buttons share the row in equal widths (see addButton). Each one either opens a
        // page or posts an event.
        addButton(buttons, "价格", v -> openPrice());
        addButton(buttons, "充电桩", v -> openPiles());
        addButton(buttons, "指引", v -> openGuide());
        addButton(buttons, "实景", v -> openScene());
        // Before the detail has loaded, the hours and parking pages get an empty string as their
        // content.
        addButton(buttons, "营业", v -> openContent(ChargeDoBussinessActivity.class, detailModel == null ? "" : detailModel.getBusineHours()));
        addButton(buttons, "停车", v -> openContent(ChargeParkInfoActivity.class, detailModel == null ? "" : detailModel.getParkFee()));
        // No page is opened here: the station's latitude, longitude and address go out on the
        // EventBus as LOCAL_NAVIGATE_MAP for whoever handles navigation.
        addButton(buttons, "导航", v -> EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.LOCAL_NAVIGATE_MAP,
                new LocalSuccessMessage(station.getLatitude(), station.getLongitude(), "", station.getAddress()))));
        setContentView(root);
        // Runs however the sheet is dismissed, whether by a swipe, a tap outside or a call to
        // dismiss, so the map gets its close event in every case.
        setOnDismissListener(dialog -> EventBus.getDefault().post(
                new MessageEventBus(MessageEventBus.EventType.CLOSE_CHARGE_STATION_DETAILINF, "")));
        // The list model's free and total counts are shown at once. A successful detail load
        // overwrites them.
        showCounts(station.getFastChargingPileNotBusyCount(), station.getFastChargingPileCount(),
                station.getSlowChargingPileNotBusyCount(), station.getSlowChargingPileCount());
        // The request is sent from the constructor, so its answer can come back before show() or
        // after dismiss(). The isShowing check in ok() covers both cases.
        loadDetail();
    }

    private TextView addText(LinearLayout parent, String text, int sp, String color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        tv.setPadding(0, ScreenUtil.dip2px(getContext(), 4), 0, 0);
        parent.addView(tv);
        return tv;
    }

    private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#1E7BFE"));
        tv.setPadding(0, ScreenUtil.dip2px(getContext(), 10), 0, ScreenUtil.dip2px(getContext(), 10));
        tv.setOnClickListener(listener);
        // A width of 0 with weight 1 splits the row evenly. With seven buttons, each one gets a
        // seventh of the width left after padding.
        parent.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    private void showCounts(int fastFree, int fastTotal, int slowFree, int slowTotal) {
        // For example, showCounts(3, 10, 1, 4) gives "快充 闲3/总10    慢充 闲1/总4".
        countTv.setText("快充 闲" + fastFree + "/总" + fastTotal + "    慢充 闲" + slowFree + "/总" + slowTotal);
    }

    /**
     * 加载充电站详情
     */
    private void loadDetail() {
        // The coordinates are turned into strings by concatenation with "". The access token comes
        // from UserShared at the time of the call.
        ApiRequestClient.requestService.getChargeStationDetail(UserShared.getAccessToken(), station.getChargeId(),
                station.getLatitude() + "", station.getLongitude() + "").enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                // A non-200 code, or an answer that arrives once the sheet is no longer showing,
                // changes nothing. In the second case no SHOW event is posted, so none can follow
                // the CLOSE event.
                if (entity.getCode() == 200 && isShowing()) {
                    // The parsed model replaces the list values in the name, address and counts
                    // texts.
                    detailModel = EntityUtils.gson.fromJson(entity.getData(), ChargeStationDetailModel.class);
                    nameTv.setText(detailModel.getStationName());
                    addressTv.setText(detailModel.getAddress());
                    showCounts(detailModel.getFastFreeCnt(), detailModel.getFastCnt(), detailModel.getSlowFreeCnt(), detailModel.getSlowCnt());
                    // The price is the fee's BigDecimal string plus the unit. For example, 1.20
                    // shows as "1.20元/度".
                    priceTv.setText(detailModel.getElectricityFeeBigDecimal() + "元/度");
                    // Posted only after the texts are set, and it carries the whole detail model
                    // to the subscribers.
                    EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.CHARGE_STATION_DETAILINF_SHOW, detailModel));
                }
            }

            // Failures are ignored. The list model's texts stay on screen and detailModel stays
            // null.
            @Override
            public void error(int code, String msg) {
            }
        });
    }

    /**
     * 地图被拖动时收起弹窗
     */
    public void slideDown() {
        // Only collapses the sheet without dismissing it. The dismiss listener does not run, so no
        // close event is posted.
        getBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Read from the list model, so it is available before the detail loads and even if the load
     * fails.
     */
    public String getStationId() {
        return station.getChargeId();
    }

    private void openPrice() {
        Intent intent = new Intent(getContext(), PriceInfoActivity.class);
        intent.putExtra("chargeId", station.getChargeId());
        getContext().startActivity(intent);
    }

    private void openGuide() {
        Intent intent = new Intent(getContext(), FindPIleInfoActivity.class);
        intent.putExtra("chargeId", station.getChargeId());
        getContext().startActivity(intent);
    }

    private void openPiles() {
        Intent intent = new Intent(getContext(), ChargePileInfoActivity.class);
        // The id and name always come from the list model. The four count extras are added only
        // once the detail has loaded.
        intent.putExtra("bundle_key_id", station.getChargeId());
        intent.putExtra("bundle_key_name", station.getStationName());
        if (detailModel != null) {
            intent.putExtra("bundle_key_fast_count", detailModel.getFastFreeCnt());
            intent.putExtra("bundle_key_fast_total_count", detailModel.getFastCnt());
            intent.putExtra("bundle_key_slow_count", detailModel.getSlowFreeCnt());
            intent.putExtra("bundle_key_slow_total_count", detailModel.getSlowCnt());
        }
        getContext().startActivity(intent);
    }

    private void openScene() {
        ArrayList<String> sceneArr = new ArrayList<>();
        // The picture string is split on commas. For example, "a.jpg,b.jpg" gives two entries, and
        // a null, empty or not-yet-loaded value gives an empty list.
        if (detailModel != null && !StringJWUtil.isEmpty(detailModel.getPictures())) {
            for (String url : detailModel.getPictures().split(",")) {
                sceneArr.add(url);
            }
        }
        Intent intent = new Intent(getContext(), StationPIleSceneActivity.class);
        intent.putStringArrayListExtra("scenImgArr", sceneArr);
        getContext().startActivity(intent);
    }

    /**
     * Shared by the hours and parking buttons. The target page reads its text from the
     * "showContentStr" extra.
     */
    private void openContent(Class<?> activity, String content) {
        Intent intent = new Intent(getContext(), activity);
        intent.putExtra("showContentStr", content);
        getContext().startActivity(intent);
    }
}
