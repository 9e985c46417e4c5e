/*
 * Shows one plug-and-play entry, received as a parcelable intent extra, as read-only text fields.
 * If the extra is missing, the fields keep the text from the layout.
 */
package com.up72.privatepile.ui;

import android.widget.TextView;

import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.model.PlugAndPlayModel;

/**
 * 即插即充
 */
public class PlugAndPlayDetailActivity extends BaseActivity {

    private TextView tvDeviceName, tvDeviceDesc, tvUserName, tvModel, tv_vin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plug_and_play_detail;
    }

    @Override
    protected void initView() {
        initTitle(R.mipmap.ic_new_back, "即插即充");
        tvDeviceName = (TextView) findViewById(R.id.tv_device_name);
        tvDeviceDesc = (TextView) findViewById(R.id.tv_device_desc);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvModel = (TextView) findViewById(R.id.tv_model);
        tv_vin = (TextView) findViewById(R.id.tv_vin);
    }

    @Override
    protected void initData() {
        PlugAndPlayModel item = getIntent().getParcelableExtra("plug_and_play_model");
        if (item != null) {
            // Joins the connector name and id; for example, name "A" and id "2" give "A-编号2", and
            // a null part prints as "null".
            tvDeviceName.setText(item.getConnectorName() + "-编号" + item.getConnectorId());
            tvDeviceDesc.setText(item.getConnectorType());
            tvUserName.setText(item.getRealName());
            tvModel.setText(item.getCarType());
            tv_vin.setText(item.getVin());
        }
    }
}
