/*
 * Screen that binds a 20kw pile by its number, typed in or read from ScanActivity. A scan needs
 * camera permission; without it, an explanation dialog is shown once, and its outcome is recorded
 * in a preference flag so later attempts only show a settings hint. Binding goes through the
 * cached createKwService client. On success it sets the "bind20kw" preference, posts
 * PRIVACY_PILE_ADD_SUCCESS, opens MultiPileActivity with deviceBindType 2 and finishes.
 */
package com.up72.privatepile.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ToastUtils;
import com.up72.common.util.view.MessageDialog;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.event.SdkEvent;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 添加20kw设备，绑定成功后跳转到桩列表
 */
public class Add20kwDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for ScanActivity, matched in onActivityResult to copy the scanned number into
     * the field.
     */
    private final static int REQUEST_ADD_CODE = 0x00;
    /**
     * Request code passed to requestPermissions from the explanation dialog and matched in
     * onRequestPermissionsResult.
     */
    private final static int REQUEST_CODE_PERMISSION_CAMERA = 10011;
    private ImageView ivScan;
    private EditText etPileNumber;
    private TextView tvNet;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_device_20kw;
    }

    @Override
    protected void initView() {
        initTitle(R.mipmap.ic_new_back, getString(R.string.device20kw_title_bind));
        tvNet = findViewById(R.id.tvNet);
        etPileNumber = findViewById(R.id.etPileNumber);
        ivScan = findViewById(R.id.ivScan);
        ivScan.setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
        // Enables tvNet only while the number field has text. The bind button is never disabled,
        // so bindDevice repeats the empty check.
        etPileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etPileNumber.getText().length() > 0) {
                    tvNet.setEnabled(true);
                } else {
                    tvNet.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With permission granted the scanner opens at once; otherwise the explanation path may
        // ask for the permission, and the scan then starts from onRequestPermissionsResult.
        if (id == R.id.ivScan) {
            if (checkCameraPermission()) {
                Intent intent = new Intent(Add20kwDeviceActivity.this, ScanActivity.class);
                startActivityForResult(intent, REQUEST_ADD_CODE);
            } else {
                showRequestCameraExplanation();
            }

        } else if (id == R.id.btn_bind) {
            bindDevice();
        }
    }

    private boolean checkCameraPermission() {
        int cameraPerm = checkSelfPermission(Manifest.permission.CAMERA);

        return cameraPerm == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case REQUEST_CODE_PERMISSION_CAMERA:
                // The result arrays are empty when the permission dialog is interrupted, hence the
                // length check; only index 0 is read because only CAMERA is requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Add20kwDeviceActivity.this, ScanActivity.class);
                    startActivityForResult(intent, REQUEST_ADD_CODE);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void bindDevice() {
        String pileNumber = etPileNumber.getText().toString();
        // The number is sent as typed, without trimming, so only a zero-length field is rejected
        // here.
        if (TextUtils.isEmpty(pileNumber)) {
            showToast("桩编号不能为空");
            return;
        }
        showLoading("");
        // The request runs on the IO scheduler and its callbacks run on the main thread, which
        // lets onNext and onError touch views and start activities.
        Task.createKwService(Pile20kwService.class).bindingPile(pileNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object response) {
                        // The loading indicator is cleared here and in onError; onComplete leaves
                        // it alone.
                        cancelLoading();
                        showToast("绑定成功");
                        // Sets the "bind20kw" preference flag to 1 once the server accepts the
                        // bind.
                        PrefsUtil.write(Add20kwDeviceActivity.this, "bind20kw", 1); // 绑定20KW设备
                        EventBus.getDefault().post(new SdkEvent(SdkEvent.PRIVACY_PILE_ADD_SUCCESS));
                        // 跳转到多桩页面
                        Intent intent = new Intent(Add20kwDeviceActivity.this, MultiPileActivity.class);
                        // Type 2 marks a 20kw bind; Add7kwDeviceActivity passes 1 for the same
                        // extra.
                        intent.putExtra("deviceBindType", 2);
                        intent.putExtra("isBind", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan result changes the field; a cancelled scan or an empty "result"
        // keeps what the user typed, and the cursor is moved to the end of the scanned text.
        if (requestCode == REQUEST_ADD_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    etPileNumber.setText(result);
                    etPileNumber.setSelection(result.length());
                }
            }
        }

    }

    private void showRequestCameraExplanation() {
        // Add7kwDeviceActivity uses the same preference key for its own dialog.
        boolean isRequestCameraPermission = PrefsUtil.read(this, "camera_permission_request_record", false);
        if (isRequestCameraPermission) {
            ToastUtils.show("请到\"设置-应用管理\"授权拍照权限");
            return;
        }
        MessageDialog dialog = new MessageDialog.Builder(this)
                .setTitle("权限申请")
                .setContent("开启相机用于识别充电桩二维码，以便扫码绑定设备。")
                .setContentGravity(Gravity.START)
                .setConfirmListener(v -> {
                    // The flag is written on both confirm and cancel, so the dialog is shown at
                    // most once, and later taps without permission only show the settings toast.
                    PrefsUtil.write(Add20kwDeviceActivity.this, "camera_permission_request_record", true);
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
                })
                .setCancelListener(view -> {
                    PrefsUtil.write(Add20kwDeviceActivity.this, "camera_permission_request_record", true);

                })
                .build();
        // Back and outside taps are blocked, so the dialog can close only through confirm or
        // cancel, and both of those record the flag.
        dialog.getDialog().setCancelable(false);
        dialog.getDialog().setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
