/*
 * Loads a charging pile's name, connector id and a phone number for the connectorId passed in, and
 * lets the user rename the pile, copy the connector id and call the number. initData reads the
 * extras, builds the rename dialog and starts the query. Confirming the dialog calls
 * modifyPileName, which on success stores the new name under "pileTitle7kw" or "pileTitle20kw"
 * depending on deviceType and posts the matching DataEvent. Calling goes through checkPermission
 * and then passPermission, with the number held in a field between the two calls.
 */
package com.up72.privatepile.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.publicpile.route.event.DataEvent;
import com.up72.privatepile.model.PileAboutModel;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.widget.EditDialog;
import com.up72.privatepile.widget.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 充电桩关于界面
 */
public class PileAboutActivity extends BaseActivity implements View.OnClickListener {

  private TextView tvName, tvNumber, tvPhone;
  private ClipboardManager clipboardManager;
  /**
   * A value of 1 selects the 7kW preference key and event; any other value, including the default
   * 0, selects the 20kW ones.
   */
  private int deviceType;
  /**
   * inputStr and phoneNumber carry values from click handlers into later callbacks.
   */
  private String connectorId, inputStr, phoneNumber;
  private EditDialog dialog;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_pile_about;
  }

  @Override
  protected void initView() {
    initTitle(R.mipmap.ic_new_back, "关于充电桩");
    tvName = (TextView) findViewById(R.id.tv_name);
    tvNumber = (TextView) findViewById(R.id.tv_number);
    tvPhone = (TextView) findViewById(R.id.tv_phone);
    findViewById(R.id.img_modify).setOnClickListener(this);
    findViewById(R.id.img_copy).setOnClickListener(this);
    findViewById(R.id.tv_phone).setOnClickListener(this);
    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
  }

  @Override
  protected void initData() {
    deviceType = getIntent().getIntExtra("deviceType", 0);
    connectorId = getIntent().getStringExtra("connectorId");
    // An empty input shows a toast and sends no request. Otherwise, the trimmed-or-not text is
    // passed unchanged to modifyPileName.
    dialog = new EditDialog.Builder(this)
        .setConfirmListener(
            v -> {
              inputStr = dialog.getInputStr();
              if (TextUtils.isEmpty(inputStr)) {
                ToastUtils.show("请填写设备名称");
                return;
              }
              modifyPileName(inputStr);
            })
        .build();
    // The query runs after the dialog is built, so a confirm can never find the dialog field
    // unset.
    queryPileInfo();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.img_modify) {
      // The dialog opens prefilled with the name currently shown, which is the fetched name or the
      // new one after a successful rename.
      dialog.showWithInput(tvName.getText().toString());
    } else if (v.getId() == R.id.img_copy) {
      // Copies the text shown in tvNumber, which is the connector id filled in by the query.
      // Before the query fills it, the text may be empty, and that gives the failure toast.
      String promoCode = tvNumber.getText().toString();
      if (clipboardManager != null && !TextUtils.isEmpty(promoCode)) {
        ClipData clipData = ClipData.newPlainText(getPackageName(), promoCode);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.show("复制成功：" + promoCode);
      } else {
        ToastUtils.show("复制失败");
      }
    } else if (v.getId() == R.id.tv_phone) {
      // The number is kept in a field because passPermission receives only a request code.
      phoneNumber = tvPhone.getText().toString();
      if (!TextUtils.isEmpty(phoneNumber)) {
        checkPermission(10, Manifest.permission.CALL_PHONE);
      } else {
        ToastUtils.show("拨打失败");
      }
    }
  }

  /**
   * requestCode is not checked, so any permission request that passes here dials the number last
   * saved by onClick.
   */
  @Override
  protected void passPermission(int requestCode) {
    super.passPermission(requestCode);
    callPhone(phoneNumber);
  }

  private void queryPileInfo() {
    // onNext only fills the three text views. Both onError and onComplete close the loading
    // indicator, and after an error the views keep whatever the layout or an earlier load put
    // there.
    showLoading("加载中...");
    Task.createKwService(Pile20kwService.class)
        .getPileAboutInfo(connectorId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(Rxlife.life(this))
        .subscribe(
            new Observer<PileAboutModel>() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onNext(PileAboutModel pileAboutModel) {
                tvName.setText(pileAboutModel.getName());
                tvNumber.setText(pileAboutModel.getConnectorId());
                tvPhone.setText(pileAboutModel.getUnBundlingMobile());
              }

              @Override
              public void onError(Throwable e) {
                cancelLoading();
              }

              @Override
              public void onComplete() {
                cancelLoading();
              }
            });
  }

  /**
   * The inputStr parameter shadows the field, and the callbacks below use the parameter. A non-2xx
   * response and a transport error both end in the failure toast without touching the view or the
   * preferences.
   */
  private void modifyPileName(String inputStr) {
    showLoading("修改中...");
    Task.createKwService(Pile20kwService.class)
        .updateDeviceName(connectorId, inputStr)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(Rxlife.life(this))
        .subscribe(
            new Observer<Response<Void>>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onNext(Response<Void> response) {
                // isSuccessful is true only for HTTP status codes 200 through 299.
                if (!response.isSuccessful()) {
                  ToastUtils.show("修改失败");
                  return;
                }
                ToastUtils.show("修改成功");
                tvName.setText(inputStr);
                // The preference is written before the event is posted, so a DataEvent handler
                // that reads the preference, such as the one in MultiPileActivity, sees the new
                // name.
                if (deviceType == 1) {
                  PrefsUtil.write(
                      PileAboutActivity.this, "pileTitle7kw", inputStr);
                  EventBus.getDefault()
                      .post(new DataEvent(DataEvent.Type.UPDATE_7KW_DEVICE_NAME, null, null));
                } else {
                  PrefsUtil.write(
                      PileAboutActivity.this, "pileTitle20kw", inputStr);
                  EventBus.getDefault()
                      .post(new DataEvent(DataEvent.Type.UPDATE_20KW_DEVICE_NAME, null, null));
                }
              }

              @Override
              public void onError(Throwable e) {
                ToastUtils.show("修改失败");
                cancelLoading();
              }

              @Override
              public void onComplete() {
                cancelLoading();
              }
            });
  }

  /**
   * ACTION_CALL places the call directly rather than opening the dialer, which is why the
   * CALL_PHONE permission is requested first.
   */
  public void callPhone(String phoneNumber) {
    Intent intent = new Intent(Intent.ACTION_CALL);
    Uri data = Uri.parse("tel:" + phoneNumber);
    intent.setData(data);
    startActivity(intent);
  }

  /**
   * Closes the loading indicator and the rename dialog whenever the activity leaves the
   * foreground. The dialog is built in initData, so this relies on initData having run.
   */
  @Override
  protected void onStop() {
    super.onStop();
    cancelLoading();
    dialog.dismiss();
  }
}
