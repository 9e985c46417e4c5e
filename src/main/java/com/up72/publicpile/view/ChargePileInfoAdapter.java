/*
 * Renders one charge pile per row. Each row has a status badge whose ring and text colours come
 * from colour strings in the model, a title built from the pile number, and a line with the pile
 * type and voltage range. It also shows or hides the charging, parking and appointment elements.
 * The badge shows a clamped state-of-charge percentage instead of the status text only when the
 * status is 3, showSoc is set and the SoC is numeric. Every visibility is set again on each bind,
 * so recycled rows keep nothing from the previous item.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.up72.common.base.BaseRecyAdapter;
import com.up72.common.base.ViewHolder;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.publicpile.R;
import com.up72.publicpile.model.StationPileInfoModel;

import java.util.List;

public class ChargePileInfoAdapter extends BaseRecyAdapter<StationPileInfoModel> {

    public ChargePileInfoAdapter(Context context, List<StationPileInfoModel> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_charge_pile_info_detail;
    }

    @Override
    public void onBindHolder(ViewHolder holer, final List<StationPileInfoModel> list, final StationPileInfoModel model, int position) {
        TextView chargeStatus = (TextView) holer.getView(R.id.charge_status);
        TextView chargeTitle = (TextView) holer.getView(R.id.charge_title);
        TextView chargeContent = (TextView) holer.getView(R.id.charge_content);
        TextView tvParkingTime = (TextView) holer.getView(R.id.tv_parking_time);
        ImageView imgCharging = (ImageView) holer.getView(R.id.img_charging);
        ImageView imgParking = (ImageView) holer.getView(R.id.img_parking);
        LinearLayout layoutAppointInfo = (LinearLayout) holer.getView(R.id.layout_appointment_info);
        TextView tvAppointmentTime = (TextView) holer.getView(R.id.tv_appointment_time);
        TextView tvAppointmentStatus = (TextView) holer.getView(R.id.tv_appointment_status);
        TextView tvAppointment = (TextView) holer.getView(R.id.tv_appointment);//预约
        String showStatue = model.getStatusStr();
        // For example, pile number 5 gives the title 充电桩5, and type DC with limits 200 and 750
        // gives the content line "DC | 电压 200V-750V".
        String gunName = "充电桩" + model.getPileNo();
        String pgItem = model.getPileType() + " | 电压 " + model.getVoltageLowerLimits() + "V-" + model.getVoltageUpperLimits() + "V";
        // mutate() gives this row its own drawable state. Setting one pile's stroke colour then
        // does not recolour the badges of other rows that load the same resource.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.charge_info_status_corner);
        if (drawable != null) {
            drawable = (GradientDrawable) drawable.mutate();
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so the
            // model's circle and font colours must be colour strings such as "#RRGGBB".
            drawable.setStroke(ScreenUtil.dip2px(context, 2), Color.parseColor(model.getStatusCircleColor()));
        }

        //默认隐藏电量圆圈图片，显示电量时再展示
        imgCharging.setVisibility(View.GONE);
        if (model.getStatus() == 3 && model.getShowSoc()) {
            // An empty SoC or the placeholder "--" falls back to the status text, and the charging
            // image stays hidden.
            if (StringJWUtil.isEmpty(model.getActualSoc())) {
                chargeStatus.setText(showStatue);
            } else if (model.getActualSoc().equals("--")) {
                chargeStatus.setText(showStatue);
            } else {
                // Any other non-numeric text makes Integer.parseInt throw NumberFormatException.
                // Numeric values are clamped to 0..100, so "-3" shows 0% and "120" shows 100%.
                int count = Integer.parseInt(model.getActualSoc());
                if (count < 0) {
                    count = 0;
                }
                if (count > 100) {
                    count = 100;
                }
                chargeStatus.setText(count + "%");
                imgCharging.setVisibility(View.VISIBLE);
            }
        } else {
            chargeStatus.setText(showStatue);
        }
        chargeStatus.setTextColor(Color.parseColor(model.getStatusFontColor()));
        chargeStatus.setBackground(drawable);
        chargeTitle.setText(gunName);
        chargeContent.setText(pgItem);
        imgParking.setVisibility(model.getStationHasArcfoxDevice() == 1 ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(model.getArcfoxSpotExpirationDate())) {
            tvParkingTime.setVisibility(View.GONE);
        } else {
            tvParkingTime.setVisibility(View.VISIBLE);
            tvParkingTime.setText(model.getArcfoxSpotExpirationDate());
        }
        // The appointment button needs both pile status 1 and appointment status 2. The
        // appointment info block depends only on appointment status 3, whatever the pile status.
        tvAppointment.setVisibility(model.getStatus() == 1 && model.getAppointmentChargeStatus() == 2
                ? View.VISIBLE : View.GONE);
        layoutAppointInfo.setVisibility(model.getAppointmentChargeStatus() == 3 ? View.VISIBLE : View.GONE);
        tvAppointmentTime.setText(model.getAppointmentChargeDetail());
        // The info labels are filled on every bind even while the block is hidden, so the shown
        // text always belongs to the current item.
        tvAppointmentStatus.setText("已预约");
    }
}
