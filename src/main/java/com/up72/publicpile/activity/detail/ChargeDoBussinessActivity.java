/*
 * Shows one block of text passed in by the caller under the "showContentStr" extra, below a fixed
 * title and a back button, with a status-bar placeholder sized to the device's real status bar
 * height so the content starts below it.
 */
package com.up72.publicpile.activity.detail;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.up72.common.activity.BaseActivity;
import com.up72.common.util.ScreenUtil;
import com.up72.publicpile.R;

/**
 * ChargeDoBussinessActivity
 * describe：营业类界面
 */
public class ChargeDoBussinessActivity extends BaseActivity {

    private TextView showTx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_do_bussiness);
        findViewById(R.id.status_bar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()));
        initBackBtn();
        initTitle("营业时间");
        initCurrentView();
    }

    private void initCurrentView() {
        // A missing extra gives null, which the TextView shows as empty text, so the screen opens
        // blank rather than failing.
        String showContentStr = getIntent().getStringExtra("showContentStr");
        showTx = findViewById(R.id.show_tv);
        showTx.setText(showContentStr);
    }


}
