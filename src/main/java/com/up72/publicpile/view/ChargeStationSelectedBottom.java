/*
 * Bottom-sheet dialog with one non-cyclic wheel of station names, showing three rows at a time.
 * The constructor inflates the layout and fills the name list before calling initCurrentView. That
 * order is needed because initCurrentView looks up views in the content and builds the wheel
 * adapter from the list. Tapping the close icon dismisses the dialog, and the selection listener
 * does nothing.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.up72.common.util.wheelview.adapter.ArrayWheelAdapter;
import com.up72.common.util.wheelview.listener.OnItemSelectedListener;
import com.up72.common.util.wheelview.view.WheelNewView;
import com.up72.publicpile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 充电站选择弹窗
 */
public class ChargeStationSelectedBottom extends BottomSheetDialog implements View.OnClickListener {

    private WheelNewView stationWheel;//充电站选择滚轮
    private ArrayWheelAdapter<String> stationAdapter;

    /**
     * The wheel adapter is created from this list in initCurrentView, so the list must be filled
     * before that call.
     */
    private List<String> stationNameArr = new ArrayList<>();
    public ChargeStationSelectedBottom(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.charge_station_selected_bottom_dialog, null));
        stationNameArr.add("12321321321");
        stationNameArr.add("4343432");
        stationNameArr.add("12321321");
        initCurrentView();
    }

    /**
     * Must run after setContentView, because findViewById looks only inside the dialog's content.
     * Without it, the lookups return null and the setters below throw NullPointerException.
     */
    public void initCurrentView() {
        stationWheel = (WheelNewView) findViewById(R.id.station_wheel);
        findViewById(R.id.close_img).setOnClickListener(this);

        stationAdapter = new ArrayWheelAdapter<>(stationNameArr);
        stationWheel.setAdapter(stationAdapter);//设置为普通adapter
        stationWheel.setCurrentItem(0);//初始化时显示的数据
        stationWheel.setItemsVisibleCount(3);//设置上下显示的行数
        stationWheel.setCyclic(false);//禁止内容循环
        stationWheel.setLineSpacingMultiplier(2.5f);//设置间距
        //设置外侧字体的颜色和中间选中字体的颜色
        stationWheel.setTextColorOut(com.up72.common.R.color.nav_title_color);
        stationWheel.setTextColorCenter(com.up72.common.R.color.tab_title_normal_color);
        stationWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so no other view reaches this
        // branch.
        if (v.getId() == R.id.close_img) {//关闭
            dismiss();
        }
    }
}
