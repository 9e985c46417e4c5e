/*
 * Binds each appointment record to a row of the item_appointment layout, showing its station name,
 * appointment time and status text. The status text is tinted according to the record's numeric
 * status code. The base adapter supplies the context and calls onBindHolder for each position.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.up72.common.base.BaseRecyAdapter;
import com.up72.common.base.ViewHolder;
import com.up72.publicpile.R;
import com.up72.publicpile.model.AppointmentModel;

import java.util.List;

public class AppointmentAdapter extends BaseRecyAdapter<AppointmentModel.RecordsModel> {

    public AppointmentAdapter(Context context, List<AppointmentModel.RecordsModel> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_appointment;
    }

    @Override
    public void onBindHolder(ViewHolder holer, final List<AppointmentModel.RecordsModel> list, final AppointmentModel.RecordsModel model, int position) {
        // Both strings are copied from the model unchanged, so an empty value shows as an empty
        // field.
        holer.setText(R.id.tv_station_name, model.getStationName());
        holer.setText(R.id.tv_time, model.getAppointmentChargeTime());
        TextView tvStatus = (TextView) holer.getView(R.id.tv_status);
        tvStatus.setText(model.getStatusStr());

        // 根据预约状态设置文字颜色
        switch (model.getStatus()) {
            case 1:
                tvStatus.setTextColor(ContextCompat.getColor(context, com.up72.common.R.color.light_1DB576));
                break;
            case 3:
                tvStatus.setTextColor(ContextCompat.getColor(context, com.up72.common.R.color.light_FF8400));
                break;
            case 4:
                tvStatus.setTextColor(ContextCompat.getColor(context, com.up72.common.R.color.light_1E7BFE));
                break;
            // Any code other than 1, 3 or 4 uses the light_9B9DA0 colour. Because every branch
            // sets a colour, a recycled row never keeps the tint of the item it showed before.
            default:
                tvStatus.setTextColor(ContextCompat.getColor(context, com.up72.common.R.color.light_9B9DA0));
                break;
        }
    }
}
