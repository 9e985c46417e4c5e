/*
 * Screen that binds a 7kW pile by its number and a password, either through the server or through
 * a Bluetooth flow. initData loads the signed-in user from the "private_pile_user_info" JSON
 * preference and checks that the phone supports Bluetooth and has it switched on. Both bind
 * buttons first run checkUiIsEmpty. The network path posts a JSON body to PileService through
 * Task.createPile. The Bluetooth path saves the number and password to preferences and opens the
 * Bluetooth device list. After either path succeeds, isMainEnter decides whether to open
 * MultiPileActivity or post a PILE_BIND_OK ClickEvent, and then the screen finishes.
 */
package com.up72.privatepile.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ToastUtils;
import com.up72.common.util.view.MessageDialog;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.privatepile.event.SdkEvent;
import com.up72.privatepile.manager.SDKRouteManager;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.netservice.PileService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.BluetoothUtils;
import com.up72.privatepile.utils.HandlerUtils;
import com.up72.privatepile.utils.NetUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class Add7kwDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for ScanActivity; the Bluetooth flow's result is told apart by request code 1
     * in onActivityResult.
     */
    private final static int REQUEST_ADD_CODE = 0x00;
    private ImageView ivScan;
    private EditText etPileNumber, etPilePass;
    private RelativeLayout btnBind, btnBluetooth;
    /**
     * Gson returns null for an empty string, so this stays null when no user is stored;
     * checkUiIsEmpty blocks both bind paths in that case.
     */
    private PileUserModel pileUserModel;
    public Add7kwDeviceActivity activity;
    /**
     * Read from the launching intent, false by default. It chooses between opening
     * MultiPileActivity and posting PILE_BIND_OK after a bind.
     */
    private boolean isMainEnter;
    private final static int REQUEST_CODE_PERMISSION_CAMERA = 10011;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_device_7kw;
    }

    @Override
    protected void initView() {
        initTitle(R.mipmap.ic_new_back, "绑定我的7kW充电桩");
        this.activity = Add7kwDeviceActivity.this;
        etPileNumber = (EditText) findViewById(R.id.etPileNumber);
        ivScan = (ImageView) findViewById(R.id.ivScan);
        ivScan.setOnClickListener(this);
        btnBind = (RelativeLayout) findViewById(R.id.btnBind);
        btnBind.setOnClickListener(this);
        btnBluetooth = (RelativeLayout) findViewById(R.id.btnBluetooth);
        btnBluetooth.setOnClickListener(this);
        etPilePass = (EditText) findViewById(R.id.etPilePass);
    }

    @Override
    protected void initData() {
        isMainEnter = getIntent().getBooleanExtra("isMainEnter", false);
        String pileUserModelString = PrefsUtil.read(this, "private_pile_user_info", "");
        Gson gson = new Gson();
        pileUserModel = gson.fromJson(pileUserModelString, PileUserModel.class);
        checkBleSupportAndInitialize();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivScan) {
            if (checkCameraPermission()) {
                scanCode();
            } else {
                showRequestCameraExplanation();
            }
        } else if (id == R.id.btnBind) {
            // Checks run in order: form fields, then connectivity, then the request. mType 0 skips
            // the preference writes in bindByNetWork.
            if (!checkUiIsEmpty()) return;
            if (!NetUtils.IsHaveInternet()) {
                showToast(getString(R.string.net_error));
                return;
            }
            bindByNetWork(0);
        } else if (id == R.id.btnBluetooth) {
            if (!checkUiIsEmpty()) return;
            // When Bluetooth is off, the user only gets the notice dialog, and the device list is
            // not opened.
            if (!BluetoothUtils.isBlueEnable(this)) {
                showNotEnableBlueTooth();
                return;
            }
            // The trimmed values are saved before the device list opens, so the Bluetooth flow can
            // find them in preferences.
            PrefsUtil.write(this, "curPileId", etPileNumber.getText().toString().trim());
            PrefsUtil.write(this, "curPilePass", etPilePass.getText().toString().trim());
            SDKRouteManager.getInstance().toSelectBuletoothListV2(this, "", 1);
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
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanCode();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true only when every check passes, despite the name. The password is trimmed and
     * needs at least 4 characters: "12" gets the wrong-password toast, and " 1234 " passes as
     * "1234".
     */
    boolean checkUiIsEmpty() {
        if (etPileNumber.getText().toString().trim().length() == 0) {
            showToast("请扫码或输入桩编号");
            return false;
        } else if (etPilePass.getText().toString().trim().length() == 0) {
            showToast("密码不能为空");
            return false;
        } else if (etPilePass.getText().toString().trim().length() < 4) {
            showToast("密码错误，请重新输入");
            return false;
        } else if (pileUserModel == null) {
            showToast("用户信息不能为空");
            return false;
        }
        return true;
    }

    public void scanCode() {
        Intent intent = new Intent(Add7kwDeviceActivity.this, ScanActivity.class);
        startActivityForResult(intent, REQUEST_ADD_CODE);
    }

    /**
     * 检查蓝牙是否支持及打开
     */
    private void checkBleSupportAndInitialize() {
        // Returns early when no Application is attached, before any Bluetooth helper is used.
        if (getApplication() == null) return;
        if (!BluetoothUtils.isSupportBle(this)) {
            showToast("该设备不支持蓝牙");
            return;
        }
        // 检测蓝牙是否开启
        if (!BluetoothUtils.isBlueEnable(this)) {
            BluetoothUtils.enableBluetooth(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending HandlerUtils messages when the screen is destroyed; any exception is only
        // printed, so teardown still completes.
        try {
            // 清空所有消息
            HandlerUtils.removeCallbacksAndMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user id comes from pileUserModel, which checkUiIsEmpty has already confirmed is non-null
     * before this is called.
     */
    private void bindByNetWork(int mType) {
        /** 访问网络绑定 **/
        showLoading("绑定中...");
        Map<String, String> params = new HashMap<>();
        params.put("equipmentId", etPileNumber.getText().toString().trim());
        params.put("loginPwd", etPilePass.getText().toString().trim());
        params.put("userId", pileUserModel.getUserId());
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(params));
        Task.createPile(PileService.class).bindByNetWork(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object response) {
                        // Only mType 1 saves the number and password to the same keys the
                        // Bluetooth path uses.
                        if (mType == 1) {
                            PrefsUtil.write(Add7kwDeviceActivity.this, "curPileId", etPileNumber.getText().toString().trim());
                            PrefsUtil.write(Add7kwDeviceActivity.this, "curPilePass", etPilePass.getText().toString().trim());
                        }
                        // bindPieSuccess finishes the activity; the loading indicator is cleared
                        // in onComplete, or in onError on failure.
                        bindPieSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                        cancelLoading();
                    }

                    @Override
                    public void onComplete() {
                        cancelLoading();
                    }
                });
    }


    /**
     * Kept as a field so the confirm listener can dismiss it; a new dialog is built each time the
     * notice is shown.
     */
    Dialog notBlueToothDialog;

    private void showNotEnableBlueTooth() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_not_bluetooth_dialog, null);
        notBlueToothDialog = new Dialog(this, R.style.dialog);
        notBlueToothDialog.setContentView(view);
        // Only the confirm text gets a listener, and back and outside taps are blocked, so "知道了"
        // is the only way to close it.
        notBlueToothDialog.setCancelable(false);
        notBlueToothDialog.setCanceledOnTouchOutside(false);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvConfirm.setText("知道了");
        tvTitle.setText("手机蓝牙未开启,请开启后重试");
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notBlueToothDialog.dismiss();
            }
        });
        notBlueToothDialog.show();
    }

    /**
     * Posts PRIVACY_PILE_ADD_SUCCESS in every case. If the screen was opened from the main page it
     * then opens the multi-pile list with deviceBindType 1; otherwise it posts PILE_BIND_OK.
     */
    private void bindPieSuccess() {
        showToast("绑桩成功");
        EventBus.getDefault().post(new SdkEvent(SdkEvent.PRIVACY_PILE_ADD_SUCCESS));
        if (isMainEnter) {
            Intent intent = new Intent(Add7kwDeviceActivity.this, MultiPileActivity.class);
            intent.putExtra("deviceBindType", 1);
            intent.putExtra("isBind", true);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_BIND_OK, null, null));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_CODE) {
                if (data != null) {
                    String result = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(result)) {
                        etPileNumber.setText(result);
                        etPileNumber.setSelection(result.length());
                    }
                }
            } else if (requestCode == 1) {
                if (isMainEnter) {
                    Intent intent = new Intent(Add7kwDeviceActivity.this, MultiPileActivity.class);
                    intent.putExtra("deviceBindType", 1);
                    intent.putExtra("isBind", true);
                    startActivity(intent);
                } else {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_BIND_OK, null, null));
                }
                finish();
            }
        }

    }

    private void showRequestCameraExplanation() {
        // The same key as in Add20kwDeviceActivity; once either screen has shown the dialog, this
        // one goes straight to the settings toast.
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
                    // Recorded on confirm and on cancel alike, so the explanation dialog appears
                    // at most once.
                    PrefsUtil.write(Add7kwDeviceActivity.this, "camera_permission_request_record", true);
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);

                })
                .setCancelListener(view -> {
                    PrefsUtil.write(Add7kwDeviceActivity.this, "camera_permission_request_record", true);

                })
                .build();
        // Makes confirm or cancel the only way out of the dialog, so the flag is always written.
        dialog.getDialog().setCancelable(false);
        dialog.getDialog().setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
