/*
 * Runs a full-screen camera scanner that returns one code string to the caller through setResult
 * with RESULT_OK under the "result" extra. The string can come from a camera frame with exactly
 * one barcode, from a point the user taps on the result overlay, from a photo picked in the album
 * and decoded by the camera manager's barcode scanner, or from a pile number typed into the manual
 * entry panel. While that panel is open the camera is stopped and the torch toggle cannot be
 * clicked; closing the panel restarts the camera. Album access first checks a permission and may
 * show an explanation dialog, which is offered only until the user answers it once. The camera
 * manager is used by every path; its analyze flag is switched off while an album image is decoded
 * and switched back on before each exit.
 */
package com.up72.privatepile.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.camera.view.PreviewView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.up72.common.charge.OpenChargeActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.network.model.ChargePileGunModel;
import com.up72.common.scan.SelectPhotoContract;
import com.up72.common.scan.callback.OnCameraAnalyserCallback;
import com.up72.common.scan.camera.CameraManager;
import com.up72.common.scan.model.MNScanConfig;
import com.up72.common.scan.utils.ImageUtils;
import com.up72.common.scan.view.ScanResultPointView;
import com.up72.common.scan.view.ViewfinderView;
import com.up72.common.util.HandlerUtils;
import com.up72.common.util.KeyboardUtil;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.ToastUtils;
import com.up72.common.util.view.MessageDialog;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.utils.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫描扫码界面
 */

public class ScanActivity extends BaseActivity implements View.OnClickListener{
    private TextView touchLightTv;
    /**
     * Whether the torch is on; openLight and closeLight read it so the camera manager is only
     * called when the state really changes.
     */
    private boolean touch_light_on = false;
    private LinearLayout touchLightOnv;
    /**
     * Manual pile number panel; its visibility decides whether onResume restarts the camera.
     */
    private LinearLayout showInputPileNumV;
    private static final String TAG = BaseActivity.class.toString();
    private Context mContext;
    /**
     * Static weak reference to the current instance, set in initView; initData reads it to pass
     * the activity to CameraManager.getInstance without this static field keeping the activity
     * alive.
     */
    private static WeakReference<ScanActivity> sActivityRef;
    private PreviewView mPreviesView;
    private EditText inputPileEditV;
    private boolean firstStatrStatus = true;
    private ScanResultPointView resultPointView;
    private ViewfinderView viewfinderView;
    private CameraManager cameraManager;
    private MNScanConfig mScanConfig;
    private ImageView touchLightImg;
    /**
     * Album picker; the Uri it returns is passed to getAlbumURi.
     */
    private ActivityResultLauncher launcher;
    /**
     * Permission request launcher: if granted it opens the picker, if refused it shows a failure
     * dialog.
     */
    private ActivityResultLauncher albumPermissionL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        Window window = getWindow();
        //沉浸式状态栏，保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        View statusBar = findViewById(R.id.status_bar);
        // The placeholder view takes the status bar's height, so the content below it starts under
        // the translucent status bar.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this));
        statusBar.setLayoutParams(linearParams);

        //将状态栏的颜色设置成透明
        statusBar.setBackgroundColor(Color.TRANSPARENT);

        sActivityRef = new WeakReference<>(this);
        mContext = this;
        mPreviesView = (PreviewView)findViewById(com.up72.common.R.id.previewView);
        viewfinderView = findViewById(com.up72.common.R.id.viewfinderView);
        resultPointView = findViewById(com.up72.common.R.id.result_point_view);
        findViewById(com.up72.common.R.id.back_img_btn).setOnClickListener(this);
        findViewById(com.up72.common.R.id.album_Img_btn).setOnClickListener(this);
        touchLightTv = (TextView)findViewById(com.up72.common.R.id.tv_light);
        touchLightImg = (ImageView)findViewById(com.up72.common.R.id.img_light);
        findViewById(com.up72.common.R.id.touch_light_on_v).setOnClickListener(this);
        touchLightOnv = (LinearLayout) findViewById(com.up72.common.R.id.touch_light_on_v);
        findViewById(com.up72.common.R.id.input_pilenum_v).setOnClickListener(this);
        // The clickable input_pilenum_v view only toggles this panel; the panel itself is a
        // separate view.
        showInputPileNumV = (LinearLayout) findViewById(com.up72.common.R.id.input_public_pilenumV);
        inputPileEditV = (EditText) findViewById(com.up72.common.R.id.ed_number);
        findViewById(com.up72.common.R.id.btn_cancel).setOnClickListener(this);
        findViewById(com.up72.common.R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // When several codes are marked, tapping one returns it, and cancelling re-enables
        // analysis and clears the overlay so scanning goes on.
        resultPointView.setOnResultPointClickListener(new ScanResultPointView.OnResultPointClickListener() {
            @Override
            public void onPointClick(String results) {
                cameraManager.setAnalyze(true);
                resultPointView.removeAllPoints();
                resultPointView.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("result", results);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCancle() {
                cameraManager.setAnalyze(true);
                resultPointView.removeAllPoints();
                resultPointView.setVisibility(View.GONE);
            }
        });
        // Callers may pass their own config; without one, a default full-screen config with a line
        // laser, vibration, album button and zoom is built.
        mScanConfig = (MNScanConfig) getIntent().getSerializableExtra("INTENT_KEY_CONFIG_MODEL");
        if ( mScanConfig == null) {
            mScanConfig = new MNScanConfig.Builder()
                    .isShowVibrate(true)
                    .isShowBeep(false)
                    .isShowPhotoAlbum(true)
                    .isShowLightController(false)
                    .setActivityOpenAnime(com.up72.common.R.anim.activity_anmie_in)
                    .setActivityExitAnime(com.up72.common.R.anim.activity_anmie_out)
                    .setScanHintText("")
                    .setScanHintTextColor("#ffffff")
                    .setScanHintTextSize(14)
                    .setScanColor("#ffffff")
                    .setSupportZoom(true)
                    .setLaserStyle(MNScanConfig.LaserStyle.Line)
                    .setBgColor("#171717")
                    .setGridScanLineColumn(30)
                    .setLineBitmapResId(com.up72.common.R.mipmap.scan_line)
                    .setGridScanLineHeight(0)
                    .setFullScreenScan(true)
                    .setResultPointConfigs(36, 12, 3, "#ffffff", "#FF03A366")
                    .setStatusBarConfigs("#171717", false)
                    .builder();
        }

        // The viewfinder, result overlay and camera manager all receive the same config before the
        // camera starts.
        viewfinderView.setScanConfig(mScanConfig);
        resultPointView.setScanConfig(mScanConfig);
        cameraManager = CameraManager.getInstance(sActivityRef.get(), mPreviesView);
        cameraManager.setScanConfig(mScanConfig);
        cameraManager.setOnCameraAnalyserCallback(new OnCameraAnalyserCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, List<Barcode> barcodes) {
                resultPointView.setDatas(barcodes, bitmap);
                resultPointView.setVisibility(View.VISIBLE);
                if (barcodes.size() == 1) {
                    String result = barcodes.get(0).getRawValue();
                    // Analysis is switched back on and the overlay cleared before finishing, the
                    // same steps as on the tap path.
                    cameraManager.setAnalyze(true);
                    resultPointView.removeAllPoints();
                    resultPointView.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    intent.putExtra("result", result);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        cameraManager.startCamera();

        // Both launchers are registered here and used later by presentAlbumActivity and by the
        // confirm action of the explanation dialog.
        launcher = registerForActivityResult(new SelectPhotoContract(), result -> {
            getAlbumURi(result);
        });
        albumPermissionL = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        presentAlbumActivity();
                    } else {
                        showCommonDialog("打开相册失败,读写权限被拒绝");
                    }
                });
    }
    /**
     * 用来另扫码重启动，关于打开关闭相机
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The camera is stopped when the activity leaves the screen. Later resumes restart it unless
        // the manual input panel is open; the first resume skips this because initData already
        // started it.
        if (firstStatrStatus) {
            firstStatrStatus = false;
        } else if (showInputPileNumV.getVisibility() != View.VISIBLE) {
            cameraManager.startCamera();
        }
    }

    /**
     * Closes the scanner when either main-screen event arrives, handled on the main thread; all
     * other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        switch (event.types) {
            case FLUTTER_GO_MAIN:
            case GO_MAIN:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.up72.common.R.id.back_img_btn) {
            finish();
        } else if (i == com.up72.common.R.id.album_Img_btn) {
            getImageFromAlbum();
        } else if (i == com.up72.common.R.id.touch_light_on_v) {
            // The label always shows what the next tap will do: while the torch is on it reads as
            // the turn-off action.
            if (touch_light_on) {
                closeLight();
                touchLightImg.setSelected(false);
                touchLightTv.setText("轻触开灯");
            } else {
                openLight();
                touchLightImg.setSelected(true);
                touchLightTv.setText("轻触关灯");
            }
        } else if (i == com.up72.common.R.id.input_pilenum_v) {
            // Toggles the manual panel. Hiding it restarts the camera and re-enables the torch
            // control. Showing it stops the camera, turns off a lit torch so the label stays
            // correct, and focuses the field.
            if (showInputPileNumV.getVisibility() ==View.VISIBLE) {
                showInputPileNumV.setVisibility(View.GONE);
                touchLightOnv.setClickable(true);
                cameraManager.startCamera();
            } else {
                showInputPileNumV.setVisibility(View.VISIBLE);
                cameraManager.stopCamera();
                touchLightOnv.setClickable(false);
                if(touch_light_on){
                    closeLight();
                    touchLightImg.setSelected(false);
                    touchLightTv.setText("轻触开灯");
                }
                inputPileEditV.requestFocus();
                // The keyboard is requested after 600 ms on a one-shot Timer, which cancels itself
                // once it has fired so its thread ends.
                final Timer keyboardTimer = new Timer();
                keyboardTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) inputPileEditV.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(inputPileEditV, 0);
                        keyboardTimer.cancel();
                    }
                }, 600);
            }
        } else if (i == com.up72.common.R.id.btn_cancel) {
            // Cancel only closes the panel; the typed text is kept for the next time the panel
            // opens.
            KeyboardUtil.hideSoftKeyboard(this);
            showInputPileNumV.setVisibility(View.GONE);
            touchLightOnv.setClickable(true);
            cameraManager.startCamera();
        } else if (i == com.up72.common.R.id.btn_sure) {
            String pileNo = inputPileEditV.getText().toString();
            // Empty input keeps the panel open and shows a prompt; otherwise the typed text is
            // returned under "result".
            if (StringJWUtil.isEmpty(pileNo)) {
                showTipDialog("请输入桩编号");
                return;
            }
            KeyboardUtil.hideSoftKeyboard(this);
            showInputPileNumV.setVisibility(View.GONE);
            touchLightOnv.setClickable(true);
            // The field is cleared and the camera restarted before finishing, the same cleanup as
            // closing the panel.
            inputPileEditV.setText("");
            cameraManager.startCamera();
            Intent intent = new Intent();
            intent.putExtra("result", pileNo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * A null Uri or an image that cannot be loaded ends here with no message; otherwise the bitmap
     * is decoded on a new thread.
     */
    private void getAlbumURi(Uri uri) {
        if (uri == null) return;
        Bitmap decodeAbleBitmap = ImageUtils.getBitmap(mContext, uri);
        if(decodeAbleBitmap == null){
            Log.e("======","decodeAbleBitmap == null");
            return;
        }
        // Analysis stays off while the photo is decoded; the success path and the failure path
        // below both turn it back on.
        cameraManager.setAnalyze(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rotation 0: the bitmap is scanned exactly as it was loaded.
                InputImage inputImage = InputImage.fromBitmap(decodeAbleBitmap, 0);
                cameraManager.getBarcodeAnalyser().getBarcodeScanner()
                        .process(inputImage)
                        .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                            @Override
                            public void onSuccess(List<Barcode> barcodes) {
                                // Scanner callbacks switch to the UI thread before they touch
                                // views or finish the activity.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("======", "barcodes.size():" + barcodes.size());
                                        // No barcode is handled the same way as a scan failure:
                                        // analysis resumes and the user is told no code was found.
                                        if (barcodes.size() == 0) {
                                            cameraManager.setAnalyze(true);
                                            showTipDialog("未找到二维码");
                                            return;
                                        }
                                        List<String> rawValues = new ArrayList<>();
                                        for (Barcode v : barcodes) {
                                            String value = v.getRawValue();
                                            Log.e("======", "value:" + value);
                                            rawValues.add(value);
                                        }
                                        StringBuilder results = new StringBuilder();
                                        // All raw values are joined with no separator; for
                                        // example, codes "A1" and "B2" return "A1B2".
                                        for(int i = 0; i<rawValues.size();i++){
                                            results.append(rawValues.get(i));
                                        }

                                        cameraManager.setAnalyze(true);
                                        resultPointView.removeAllPoints();
                                        resultPointView.setVisibility(View.GONE);
                                        Intent intent = new Intent();
                                        intent.putExtra("result", results.toString());
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                });

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e("======", "onFailure---:" + e.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cameraManager.setAnalyze(true);
                                        showTipDialog("未找到二维码");
                                    }
                                });
                            }
                        });
            }
        }).start();
    }

    /**
     *  扫码成功操作处理
     */
    public void scanSuccessAction(int userStatus, String scanStr, ArrayList<ChargePileGunModel> chargePileGunArr) {

        // Turns off the torch, then opens the charge screen with the scanned string, the gun list
        // and the user status; the scanner stays open below it.
        closeLight();

        Intent it = new Intent(ScanActivity.this, OpenChargeActivity.class);
        it.putExtra("scanStr", scanStr);
        it.putParcelableArrayListExtra("chargePileGunArr", chargePileGunArr);
        it.putExtra("userStatus", userStatus);
        startActivity(it);
    }

    /**
     * 从相册获取图片
     */
    public void getImageFromAlbum() {
        // API 33 and above checks READ_MEDIA_IMAGES, older versions check WRITE_EXTERNAL_STORAGE;
        // without the permission the explanation flow runs instead of the picker.
        if(android.os.Build.VERSION.SDK_INT >= 33) {
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) {
                showRequestStorageExplanation();
            } else {
                presentAlbumActivity();
            }
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showRequestStorageExplanation();
            } else {
                presentAlbumActivity();
            }
        }
    }
    private void presentAlbumActivity() {
        launcher.launch(null);
    }

    private void openLight() {
        // The guard makes repeated calls harmless; closeLight below works the same way.
        if (!touch_light_on) {
            touch_light_on = true;
            cameraManager.openLight();
        }
    }

    private void closeLight() {
        if (touch_light_on) {
            touch_light_on = false;
            cameraManager.closeLight();
        }
    }

    private void finishSuccess(String pileCode) {
        ArrayList<String> codeArr = new ArrayList<String>();
        codeArr.add(pileCode);
        finishArrSuccess(codeArr);
    }

    /**
     * Joins the codes, turns the torch off at once through finishFinal, and 200 ms later stops the
     * camera and returns the string through handleDecode. For example, ["P1", "P2"] gives "P1P2".
     */
    private void finishArrSuccess(ArrayList<String> pileCodeArr) {
        final StringBuilder results = new StringBuilder();
        for(int i = 0; i<pileCodeArr.size();i++){
            results.append(pileCodeArr.get(i));
        }
        HandlerUtils.postDelay(new Runnable() {
            @Override
            public void run() {
                cameraManager.stopCamera();
                handleDecode(results.toString());
            }
        }, 200);
        finishFinal();
    }

    private void finishFinal() {
        closeLight();
    }

    /**
     * Returns under the key "scanStr" with result code 999, not the RESULT_OK "result" extra used
     * by the scan paths, so a caller tells the two apart by code and key.
     */
    public void handleDecode(String scanStr) {
        Intent intent = new Intent();
        intent.putExtra("scanStr",scanStr);
        setResult(999,intent);
        finish();
    }

    // 请求权限说明
    private void showRequestStorageExplanation() {
        // The stored flag is set once the user presses either dialog button, so later requests
        // only get a toast pointing to settings and the system prompt is never reached again from
        // here.
        if (PrefsUtil.read(this, "storage_permission_request_record", false)) {
            ToastUtils.show("请到\"设置-应用管理\"授权存储权限");
            return;
        }

        MessageDialog dialog = new MessageDialog.Builder(this)
                .setTitle("权限申请")
                .setContent("需要相册权限用于识别照片的二维码，以便扫码绑定设备。")
                .setContentGravity(Gravity.START)
                .setConfirmListener(view -> {
                    PrefsUtil.write(this, "storage_permission_request_record", true);
                    if(android.os.Build.VERSION.SDK_INT >= 33) {
                        albumPermissionL.launch(Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        albumPermissionL.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                })
                .setCancelListener(view -> {
                    PrefsUtil.write(this, "storage_permission_request_record", true);
                })
                .build();
        // Back and outside taps cannot close the dialog, so it closes through its buttons, and
        // both buttons record the flag.
        dialog.getDialog().setCancelable(false);
        dialog.getDialog().setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
