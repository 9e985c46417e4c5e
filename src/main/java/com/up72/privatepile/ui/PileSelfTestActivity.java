/*
 * Shows a charging pile's self-test readings for the connectorId passed in, and lets the user copy
 * the IMSI and start a new self-test. initData shows a loading indicator and fetches the current
 * readings. Pressing the check button while online sends the self-test request and, on its reply,
 * schedules a re-fetch of the readings five seconds later through UIHandler. The loading indicator
 * opened by selfTest stays up until that later fetch completes or fails, or until the activity
 * stops.
 */
package com.up72.privatepile.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.up72.common.util.ScreenUtil;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.model.PileSelfTestModel;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.NetUtils;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.widget.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class PileSelfTestActivity extends BaseActivity implements View.OnClickListener {
  private String connectorId;
  private TextView tvWork, tvConnect, tvPile, tvDoor, tvLight, tvPower, tvSignal, tvImsi, tvVersion;
  private ClipboardManager clipboardManager;
  private UIHandler uiHandler;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_pile_self_test;
  }

  @Override
  protected void initView() {
    initTitle(R.mipmap.ic_new_back, "充电桩自检");
    // The navigation bar is tinted white only when ScreenUtil reports that it is shown.
    if (ScreenUtil.isShowNav(this)) {
      getWindow().setNavigationBarColor(Color.WHITE);
    }
    tvWork = (TextView) findViewById(R.id.tv_work);
    tvConnect = (TextView) findViewById(R.id.tv_connect);
    tvPile = (TextView) findViewById(R.id.tv_pile);
    tvDoor = (TextView) findViewById(R.id.tv_door);
    tvLight = (TextView) findViewById(R.id.tv_light);
    tvPower = (TextView) findViewById(R.id.tv_power);
    tvSignal = (TextView) findViewById(R.id.tv_signal);
    tvImsi = (TextView) findViewById(R.id.tv_imsi);
    tvVersion = (TextView) findViewById(R.id.tv_version);
    findViewById(R.id.btn_check).setOnClickListener(this);
    findViewById(R.id.img_copy).setOnClickListener(this);
    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    // Created in initView, before any click can call selfTest, which needs the handler to exist.
    uiHandler = new UIHandler(this);
  }

  @Override
  protected void initData() {
    connectorId = getIntent().getStringExtra("connectorId");
    // The loading indicator is opened here rather than inside querySelfTestInfo, so the delayed
    // re-fetch does not open a second one. Both paths rely on the query's onError or onComplete to
    // close it.
    showLoading("加载中...");
    querySelfTestInfo();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.img_copy) {
      // Copies the IMSI shown after the last fetch. An empty text gives the failure toast.
      String promoCode = tvImsi.getText().toString();
      if (clipboardManager != null && !TextUtils.isEmpty(promoCode)) {
        ClipData clipData = ClipData.newPlainText(getPackageName(), promoCode);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.show("复制成功：" + promoCode);
      } else {
        ToastUtils.show("复制失败");
      }
    } else if (v.getId() == R.id.btn_check) {
      if (NetUtils.IsHaveInternet()) {
        selfTest();
      } else {
        ToastUtils.show("无法连接网络");
      }
    }
  }

  /**
   * Fills the nine reading views from one PileSelfTestModel. This is called both from initData and
   * from UIHandler five seconds after a self-test reply.
   */
  private void querySelfTestInfo() {
    Task.createKwService(Pile20kwService.class)
        .fetchCheckInfo(connectorId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(Rxlife.life(this))
        .subscribe(
            new Observer<PileSelfTestModel>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onNext(PileSelfTestModel pileSelfTestModel) {
                tvWork.setText(pileSelfTestModel.getWorkType());
                tvConnect.setText(pileSelfTestModel.getGunStatus());
                tvPile.setText(pileSelfTestModel.getPilePowerBankConnectionStatus());
                tvDoor.setText(pileSelfTestModel.getDoorStatus());
                tvLight.setText(pileSelfTestModel.getStatusLight());
                tvPower.setText(pileSelfTestModel.getPowerConfig());
                tvSignal.setText(pileSelfTestModel.getSignalLevel());
                tvImsi.setText(pileSelfTestModel.getImsi());
                tvVersion.setText(pileSelfTestModel.getSoftVersion());
              }

              @Override
              public void onError(Throwable e) {
                // Closing the indicator here also ends the wait that selfTest started.
                cancelLoading();
              }

              @Override
              public void onComplete() {
                cancelLoading();
              }
            });
  }

  /**
   * The indicator opened here is not closed on success; it stays until the delayed
   * querySelfTestInfo finishes.
   */
  private void selfTest() {
    showLoading("充电桩自检中，请稍后");
    Task.createKwService(Pile20kwService.class)
        .checkInfo(connectorId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(Rxlife.life(this))
        .subscribe(
            new Observer<String>() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onNext(String s) {
                // Clearing pending messages first leaves only one re-fetch queued, restarting the
                // 5000 ms wait. For example, replies at 0 s and 2 s produce a single fetch at 7 s.
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler.sendEmptyMessageDelayed(0, 5000);
              }

              // On error, no re-fetch is scheduled, so the indicator is closed here.
              @Override
              public void onError(Throwable e) {
                cancelLoading();
              }

              // The indicator is deliberately left open here so that it covers the five-second
              // wait.
              @Override
              public void onComplete() {}
            });
  }

  @Override
  protected void onStop() {
    super.onStop();
    cancelLoading();
    // Drops any pending re-fetch. Returning to the activity does not reschedule it, so the new
    // readings appear only after another check.
    uiHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Being static and holding the activity through a WeakReference, the handler keeps no strong
   * reference to the activity. If the activity has been collected, the message is dropped.
   */
  private static class UIHandler extends Handler {
    private WeakReference<PileSelfTestActivity> weakReference;

    public UIHandler(PileSelfTestActivity activity) {
      weakReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      PileSelfTestActivity activity = weakReference.get();
      if (activity != null) {
        activity.querySelfTestInfo();
      }
    }
  }
}
