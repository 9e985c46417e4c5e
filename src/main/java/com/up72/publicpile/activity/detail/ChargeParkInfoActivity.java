/*
 * Shows one block of text from the "showContentStr" extra, like the business-hours screen, but the
 * title also comes from the launching Intent. The "title" extra is used when present; otherwise a
 * default parking title is shown.
 */
package com.up72.publicpile.activity.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.up72.common.activity.BaseActivity;
import com.up72.common.util.ScreenUtil;
import com.up72.publicpile.R;

/**
 * ChargeParkInfoActivity
 * describe：停车类信息
 */
public class ChargeParkInfoActivity extends BaseActivity {

    private TextView showTx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_park_info);
        findViewById(R.id.status_bar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()));
        initBackBtn();
        initCurrentView();
    }

    private void initCurrentView() {
        String title = getIntent().getStringExtra("title");
        String showContentStr = getIntent().getStringExtra("showContentStr");

        // TextUtils.isEmpty treats both null and "" as empty, so an absent or blank title extra
        // falls back to the default title.
        initTitle(TextUtils.isEmpty(title) ? "停车信息" : title);
        showTx = findViewById(R.id.show_tv);
        showTx.setText(showContentStr);
    }


}
