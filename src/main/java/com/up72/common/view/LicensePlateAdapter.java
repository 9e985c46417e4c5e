/*
 * Binds a list of plate-number strings to rows of item_license_plate, showing each string in
 * tv_car_number and passing taps on img_close to the listener returned by getItemChildListener.
 */
package com.up72.common.view;

import android.content.Context;

import com.up72.common.R;
import com.up72.common.base.BaseRecyAdapter;
import com.up72.common.base.ViewHolder;

import java.util.List;

/**
 * 车牌列表适配器
 */
public class LicensePlateAdapter extends BaseRecyAdapter<String> {
    public LicensePlateAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_license_plate;
    }

    @Override
    public void onBindHolder(ViewHolder holder, List<String> dataList, String data, int position) {
        holder.setText(R.id.tv_car_number, data);
        // Hands the listener the whole list, the tapped string and its position along with the
        // img_close click.
        holder.setOnItemChildClickListener(R.id.img_close, dataList, data, position, getItemChildListener());
    }
}
