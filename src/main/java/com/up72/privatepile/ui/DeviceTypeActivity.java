/*
 * Lets the user pick a 7 kW or 20 kW personal charging pile and then start adding it. The two type
 * buttons set mDevicetype, and updateUibyType mirrors it in their selected state. The add button,
 * after a network check, hands off to SDKRouteManager for the matching add flow. A PILE_BIND_OK
 * click event closes this screen.
 */
package com.up72.privatepile.ui;

import android.view.View;

import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.privatepile.manager.SDKRouteManager;
import com.up72.privatepile.utils.NetUtils;

public class DeviceTypeActivity extends BaseActivity implements View.OnClickListener{

    private View btn_device_7kw;
    private View btn_device_20kw;

    /**
     * 0 means 7 kW and any other value means 20 kW. As an int field it starts at 0, so the 7 kW
     * button is selected on entry.
     */
    int mDevicetype;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_devicetype_list_dark;
    }

    @Override
    protected void initView() {
        initTitle(R.drawable.ic_sdk_back, "");
        // This check only warns; the buttons still work, and the add button checks again before
        // routing.
        if (!NetUtils.IsHaveInternet()) {
            showToast(getString(R.string.net_error));
        }
        btn_device_7kw = findViewById(R.id.btn_device_7kw);
        btn_device_7kw.setOnClickListener(this);
        btn_device_20kw = findViewById(R.id.btn_device_20kw);
        btn_device_20kw.setOnClickListener(this);
        findViewById(R.id.btnAdd).setOnClickListener(this);
        updateUibyType();
    }

    @Override
    protected void initData() {

    }

    private void updateUibyType() {
        if (mDevicetype == 0){
            btn_device_7kw.setSelected(true);
            btn_device_20kw.setSelected(false);
        } else {
            btn_device_20kw.setSelected(true);
            btn_device_7kw.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_device_7kw) {
            mDevicetype = 0;
            updateUibyType();
        } else if (i == R.id.btn_device_20kw) {
            mDevicetype = 1;
            updateUibyType();
        } else if (i == R.id.btnAdd) {//添加设备
            if (NetUtils.IsHaveInternet()) {
                goBind();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    private void goBind(){
        if (mDevicetype == 0){
            SDKRouteManager.getInstance().toAdd7KwPersionPile(this, 0);
        } else {
            SDKRouteManager.getInstance().toAdd20KwPersionPile(this);
        }
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        if (null == event) {
            return;
        }
        // Finishing here on a successful bind keeps this picker off the back stack.
        if (event.type == ClickEvent.Type.PILE_BIND_OK) {//添加成功关闭当前页面
            finish();
        }
    }
}
