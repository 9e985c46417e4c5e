/*
 * Shows the pile settings menu and sends each entry to its action. Charge-now queries
 * plug-and-play devices for the connector and opens their list; self-test and about open their own
 * screens with the connector id, and about also gets the device type; share only shows a
 * placeholder toast. The device type and connector id come from the launching intent, and type 2
 * hides the share and self-test entries. The query runs on an IO thread and delivers on the main
 * thread; the loading indicator is cleared on completion, on error, or when the activity stops.
 */
package com.up72.privatepile.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import com.up72.common.util.view.MessageDialog;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.model.PlugAndPlayModel;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.widget.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout layoutShare;
    private RelativeLayout layoutSelfTest;
    private MessageDialog promptDialog;
    /**
     * Defaults to 0 when the launching intent has no "deviceType" extra.
     */
    private int deviceType;
    private String connectorId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        initTitle(R.mipmap.ic_new_back, "设置");
        layoutShare = findViewById(R.id.layout_share);
        layoutSelfTest = findViewById(R.id.layout_self_test);
        findViewById(R.id.layout_charge_now).setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutSelfTest.setOnClickListener(this);
        findViewById(R.id.layout_about).setOnClickListener(this);

        // Single-button prompt dialog built once; onStop dismisses it.
        promptDialog = new MessageDialog.Builder(this)
                .setHideCancel(true)
                .setConfirmStr("知道了")
                .build();
    }

    @Override
    protected void initData() {
        deviceType = getIntent().getIntExtra("deviceType", 0);
        connectorId = getIntent().getStringExtra("connectorId");

        // For type 2 devices only charge-now and about stay reachable.
        if (deviceType == 2) {
            layoutShare.setVisibility(View.GONE);
            layoutSelfTest.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_charge_now) {
            queryPlugAndPlayDevices();
        } else if (id == R.id.layout_share) {
            ToastUtils.show("开发中...");
        } else if (id == R.id.layout_self_test) {
            Intent intent = new Intent(this, PileSelfTestActivity.class);
            intent.putExtra("connectorId", connectorId);
            startActivity(intent);
        } else if (id == R.id.layout_about) {
            Intent intent = new Intent(this, PileAboutActivity.class);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("connectorId", connectorId);
            startActivity(intent);
        }
    }

    private void queryPlugAndPlayDevices() {
        showLoading("加载中...");

        // Loading is shown first and cleared in onError or onComplete, whichever ends the stream.
        Task.createKwService(Pile20kwService.class)
                .getPlugPlayList(connectorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<List<PlugAndPlayModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PlugAndPlayModel> plugAndPlayModels) {
                        // A null or empty list opens nothing and shows a hint to bind a vehicle
                        // first.
                        if (plugAndPlayModels != null && plugAndPlayModels.size() > 0) {
                            Intent intent = new Intent(SettingActivity.this, PlugAndPlayActivity.class);
                            // The cast needs the returned list to be an ArrayList; any other List
                            // type throws ClassCastException here.
                            intent.putParcelableArrayListExtra("plug_and_play_list", (ArrayList<? extends Parcelable>) plugAndPlayModels);
                            startActivity(intent);
                        } else {
                            ToastUtils.show("请先在极狐APP绑定车辆");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError in RxJava, so loading has to be
                        // cleared here as well.
                        cancelLoading();
                        ToastUtils.show("加载失败");
                    }

                    @Override
                    public void onComplete() {
                        cancelLoading();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears any loading indicator and the prompt so neither is still showing when the user
        // returns.
        cancelLoading();
        promptDialog.dismiss();
    }
}
