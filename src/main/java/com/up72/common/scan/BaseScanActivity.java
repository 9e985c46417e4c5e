/*
 * Scans charging-pile QR codes from the live camera preview, from a picked photo, or from a number
 * typed into a panel, and turns the code into the start of a charge. Every path ends in
 * getpileCodeAnalysis, which stops the camera, posts the code together with the current
 * actionType, parses the returned gun list and hands it to getUserChargeVer. That second request
 * either posts an EventBus event and finishes, or opens OpenChargeActivity through
 * scanSuccessAction. The failure branches restart the camera so scanning can go on. cameraManager,
 * actionType and touch_light_on are shared state that the click handlers and network callbacks all
 * read and change.
 */
package com.up72.common.scan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.camera.view.PreviewView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.up72.common.R;
import com.up72.common.activity.BaseActivity;
import com.up72.common.activity.WebViewActivity;
import com.up72.common.charge.OpenChargeActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.ChargePileGunModel;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.model.UserChargeStatusModel;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.scan.callback.OnCameraAnalyserCallback;
import com.up72.common.scan.camera.CameraManager;
import com.up72.common.scan.model.MNScanConfig;
import com.up72.common.scan.utils.ImageUtils;
import com.up72.common.scan.view.ScanResultPointView;
import com.up72.common.scan.view.ViewfinderView;
import com.up72.common.util.HandlerUtils;
import com.up72.common.util.KeyboardUtil;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.ToastUtils;
import com.up72.common.util.view.CommonDialog;
import com.up72.common.util.view.MessageDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Implements View.OnClickListener so that one onClick method, which branches on the view id,
 * handles every button that initScanActivity registers.
 */
public class BaseScanActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BaseScanActivity.class.toString();

    private boolean showInputPileNumStatus = false;

    /**
     * Static, so the most recently initialised instance replaces any earlier reference; it is only
     * read to pass the activity to CameraManager.getInstance.
     */
    private static WeakReference<BaseScanActivity> sActivityRef;

    private Context mContext;
    private PreviewView mPreviesView;
    private ViewfinderView viewfinderView;
    private ScanResultPointView resultPointView;
    private MNScanConfig mScanConfig;
    private ImageView touchLightImg;
    private TextView touchLightTv;
    private LinearLayout touchLightOnv;
    private LinearLayout showInputPileNumV;
    private EditText inputPileEditV;

    /**
     * Mirrors whether this screen has turned the torch on; openLight and closeLight check it so
     * the camera call runs only when the state actually changes.
     */
    private boolean touch_light_on = false;

    private CameraManager cameraManager;
    /**
     * Replaced in initScanActivity by the "scanType" intent extra, which is null when the caller
     * does not supply it.
     */
    private String scanType = "publicPile";
    private boolean firstStatrStatus = true;
    /**
     * Sent as the "actionType" request parameter: 1 for codes from the camera, a tapped result
     * point or a photo, 2 for a typed pile number. It is set just before each getpileCodeAnalysis
     * call because that method reads the field rather than taking a parameter.
     */
    private int actionType = 1;
    /**
     * Opens the photo picker; the chosen Uri, or null, is passed to getAlbumURi.
     */
    private ActivityResultLauncher launcher;
    /**
     * Requests the storage or media permission; when it is granted the picker opens.
     */
    private ActivityResultLauncher albumPermissionL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_scan);
        // Translucent bars let the preview draw behind the status and navigation bars, and
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while the user aims the camera.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar, 0);
        // Paired with the unregister in onDestroy; while registered, onMessageEvent closes this
        // screen when a navigation event is posted.
        EventBus.getDefault().register(this);
        initScanActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because initScanActivity already started the camera during
        // onCreate. Every later resume, such as returning from the photo picker or another screen,
        // restarts the preview unless the manual input panel is open.
        if (firstStatrStatus) {
            firstStatrStatus = false;
        } else if (showInputPileNumV.getVisibility() != View.VISIBLE) {
            cameraManager.startCamera();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        // Only FLUTTER_GO_MAIN and GO_MAIN are handled, and both simply finish; other event types
        // are ignored.
        switch (event.types) {
            case FLUTTER_GO_MAIN:
                finish();
                break;
            case GO_MAIN:
                finish();
                break;
        }
    }

    /**
     * Runs from onCreate. registerForActivityResult must be called before the activity is started,
     * and calling it here meets that rule. The camera is also started here, which is why onResume
     * skips its first call.
     */
    private void initScanActivity() {
        scanType = getIntent().getStringExtra("scanType");
        sActivityRef = new WeakReference<>(this);
        mContext = this;
        mPreviesView = findViewById(R.id.previewView);
        viewfinderView = findViewById(R.id.viewfinderView);
        resultPointView = findViewById(R.id.result_point_view);
        // The point view shows each detected code when a frame holds more than one. Tapping a
        // point analyses that code; cancelling turns analysis back on and hides the points.
        resultPointView.setOnResultPointClickListener(new ScanResultPointView.OnResultPointClickListener() {
            @Override
            public void onPointClick(String result) {
                actionType = 1;
                getpileCodeAnalysis(result);
                // getpileCodeAnalysis has already stopped the camera, so this only sets the
                // analysis flag again before any later startCamera.
                cameraManager.setAnalyze(true);
                resultPointView.removeAllPoints();
                resultPointView.setVisibility(View.GONE);
            }

            @Override
            public void onCancle() {
                cameraManager.setAnalyze(true);
                resultPointView.removeAllPoints();
                resultPointView.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.back_img_btn).setOnClickListener(this);
        findViewById(R.id.album_Img_btn).setOnClickListener(this);

        touchLightTv = findViewById(R.id.tv_light);
        touchLightImg = findViewById(R.id.img_light);
        findViewById(R.id.touch_light_on_v).setOnClickListener(this);
        touchLightOnv = findViewById(R.id.touch_light_on_v);
        findViewById(R.id.input_pilenum_v).setOnClickListener(this);
        showInputPileNumV = findViewById(R.id.input_public_pilenumV);
        inputPileEditV = findViewById(R.id.ed_number);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);

        //解析扫描配置
        mScanConfig = (MNScanConfig) getIntent().getSerializableExtra("INTENT_KEY_CONFIG_MODEL");
        // Without a config extra this default is used: full-screen scanning, a line laser,
        // vibration on, beep off and the album button shown.
        if (mScanConfig == null) {
            mScanConfig = new MNScanConfig.Builder()  //配置默认配置
                    .isShowVibrate(true)
                    .isShowBeep(false)
                    .isShowPhotoAlbum(true)
                    .isShowLightController(false)
                    .setActivityOpenAnime(R.anim.activity_anmie_in)
                    .setActivityExitAnime(R.anim.activity_anmie_out)
                    .setScanHintText("")
                    .setScanHintTextColor("#ffffff")
                    .setScanHintTextSize(14)
                    .setScanColor("#ffffff")
                    .setSupportZoom(true)
                    .setLaserStyle(MNScanConfig.LaserStyle.Line)
                    .setBgColor("#171717")
                    .setGridScanLineColumn(30)
                    .setLineBitmapResId(R.mipmap.scan_line)
                    .setGridScanLineHeight(0)
                    .setFullScreenScan(true)
                    .setResultPointConfigs(36, 12, 3, "#ffffff", "#FF03A366")
                    .setStatusBarConfigs("#171717", false)
                    .builder();
        }
        viewfinderView.setScanConfig(mScanConfig);
        resultPointView.setScanConfig(mScanConfig);

        //初始化CameraManager
        cameraManager = CameraManager.getInstance(sActivityRef.get(), mPreviesView);
        cameraManager.setScanConfig(mScanConfig);
        //初始化监听回调
        cameraManager.setOnCameraAnalyserCallback(new OnCameraAnalyserCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, List<Barcode> result) {
                resultPointView.setDatas(result, bitmap);
                resultPointView.setVisibility(View.VISIBLE);
                // With exactly one code the raw value is analysed at once and the points are
                // cleared; with more than one the points stay visible so the user can pick one
                // through onPointClick.
                if (result.size() == 1) {//仅识别到一个二维码，直接解析二维码内容
                    String data = result.get(0).getRawValue();
                    actionType = 1;
                    getpileCodeAnalysis(data);
                    cameraManager.setAnalyze(true);
                    resultPointView.removeAllPoints();
                    resultPointView.setVisibility(View.GONE);
                }
            }
        });
        //开始预览
        cameraManager.startCamera();
        // SelectPhotoContract is launched with null input and returns the chosen image Uri;
        // getAlbumURi ignores a null result.
        launcher = registerForActivityResult(new SelectPhotoContract(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri result) {
                getAlbumURi(result);
            }
        });
 albumPermissionL = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean success) {
                // Granted opens the picker; a denial shows a dialog and leaves the camera as it
                // was.
                if (success) {
                    presentAlbumActivity();
                } else {
                    showCommonDialog("打开相册失败,读写权限被拒绝");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_img_btn) {
            finish();

        } else if (id == R.id.album_Img_btn) {
            getImageFromAlbum();

        } else if (id == R.id.touch_light_on_v) {
            // Toggles the torch and swaps the icon's selected state and label so they match
            // touch_light_on.
            if (touch_light_on) {
                closeLight();
                touchLightImg.setSelected(false);
                touchLightTv.setText("轻触开灯");
            } else {
                openLight();
                touchLightImg.setSelected(true);
                touchLightTv.setText("轻触关灯");
            }

        } else if (id == R.id.input_pilenum_v) {
            // Toggles the manual-entry panel. While it is open the camera is stopped and the torch
            // control cannot be clicked; closing it reverses both.
            if (showInputPileNumV.getVisibility() == View.VISIBLE) {
                showInputPileNumV.setVisibility(View.GONE);
                touchLightOnv.setClickable(true);
                cameraManager.startCamera();
            } else {
                showInputPileNumV.setVisibility(View.VISIBLE);
                cameraManager.stopCamera();
                touchLightOnv.setClickable(false);
                // The torch is turned off because the camera stops while the panel is open.
                if (touch_light_on) {
                    closeLight();
                    touchLightImg.setSelected(false);
                    touchLightTv.setText("轻触开灯");
                }
                inputPileEditV.requestFocus();
                // The keyboard is requested 600 ms after focus, once the panel has become visible.
                // The task cancels its own Timer after running once, so the timer thread ends.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) inputPileEditV.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(inputPileEditV, 0);
                        timer.cancel();
                    }
                }, 600);
            }

        } else if (id == R.id.btn_cancel) {
            KeyboardUtil.hideSoftKeyboard(this);
            showInputPileNumV.setVisibility(View.GONE);
            touchLightOnv.setClickable(true);
            cameraManager.startCamera();

        } else if (id == R.id.btn_sure) {
            String num = inputPileEditV.getText().toString();
            // An empty entry only shows a tip, and the panel stays open.
            if (StringJWUtil.isEmpty(num)) {
                showTipDialog("请输入桩编号");
                return;
            }
            KeyboardUtil.hideSoftKeyboard(this);
            showInputPileNumV.setVisibility(View.GONE);
            touchLightOnv.setClickable(true);
            // The field is cleared so the panel opens empty next time; startCamera runs before
            // getpileCodeAnalysis, which stops the camera again right away.
            inputPileEditV.setText("");
            cameraManager.startCamera();
            // Marks the code as typed by hand, not scanned.
            actionType = 2;
            getpileCodeAnalysis(num);
        }
    }

    /**
     * Decodes the picked image into a Bitmap and runs the ML Kit barcode scanner that
     * cameraManager exposes. Work starts on a new thread and each result is posted back with
     * runOnUiThread before any view is touched.
     */
    private void getAlbumURi(Uri imgUrl) {
        if (imgUrl == null) {
            return;
        }
        final Bitmap decodeAbleBitmap = ImageUtils.getBitmap(mContext, imgUrl);
        if (decodeAbleBitmap == null) {
            Log.e("======", "decodeAbleBitmap == null");
            return;
        }
        // Live-frame analysis is paused so the camera cannot start a second analysis while the
        // photo is being scanned; every outcome below turns it back on.
        cameraManager.setAnalyze(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A rotation of 0 treats the bitmap as already upright.
                InputImage image = InputImage.fromBitmap(decodeAbleBitmap, 0);
                cameraManager.getBarcodeAnalyser().getBarcodeScanner().process(image)
                        .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                            @Override
                            public void onSuccess(final List<Barcode> barcodes) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("======", "barcodes.size():" + barcodes.size());
                                        // With no codes found, live analysis resumes and a tip is
                                        // shown.
                                        if (barcodes.size() == 0) {
                                            cameraManager.setAnalyze(true);
                                            showTipDialog("未找到二维码");
                                        } else {
                                            ArrayList<String> results = new ArrayList<>();
                                            for (Barcode barcode : barcodes) {
                                                String value = barcode.getRawValue();
                                                Log.e("======", "value:" + value);
                                                results.add(value);
                                            }
                                            // All raw values are joined with no separator; for
                                            // example, codes "AB" and "CD" become "ABCD", which is
                                            // sent as a single qrCode.
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (int i = 0; i < results.size(); i++) {
                                                stringBuilder.append(results.get(i));
                                            }
                                            actionType = 1;
                                            getpileCodeAnalysis(stringBuilder.toString());
                                            cameraManager.setAnalyze(true);
                                            resultPointView.removeAllPoints();
                                            resultPointView.setVisibility(View.GONE);
                                        }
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
                                        // A scanner failure is handled the same way as an image
                                        // with no codes.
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
     * Stops the preview and shows a loading indicator, then posts a JSON body holding two string
     * fields, for example {"actionType":"2","qrCode":"12345"} for a typed number. Each callback
     * branch dismisses the indicator.
     */
    private void getpileCodeAnalysis(final String scanCodeStr) {
        cameraManager.stopCamera();
        showLoading("", true);
        Map<String, String> params = new HashMap<>();
        params.put("actionType", actionType + "");
        params.put("qrCode", scanCodeStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiRequestClient.requestService.getScanPileCodeAnalysis(UserShared.getAccessToken(), body).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                cancelLoading();
                // On 200 the data is read as a JSON array, and each element becomes a
                // ChargePileGunModel. If parsing throws, the list keeps the items read before the
                // error, possibly none, and is still passed on.
                if (responseEntity.getCode() == 200) {
                    ArrayList<ChargePileGunModel> gunModelArr = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(responseEntity.getData());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String modelStr = jsonArray.getJSONObject(i).toString();
                            gunModelArr.add(EntityUtils.gson.fromJson(modelStr, ChargePileGunModel.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getUserChargeVer(gunModelArr, scanCodeStr);
                } else if (responseEntity.getCode() == 3002) {
                    final CommonDialog dialog = new CommonDialog(BaseScanActivity.this, responseEntity.getMsg(), "知道了");
                    dialog.bindCommentPresent(new CommonDialog.CommontDialogPresent() {
                        @Override
                        public void clickSureBtnAction() {
                            cameraManager.startCamera();
                        }
                    });
                    dialog.show();
                } else {
                    cameraManager.startCamera();
                    Intent intent = new Intent(BaseScanActivity.this, WebViewActivity.class);
                    intent.putExtra("webType", "3");
                    startActivity(intent);
                }
            }

            @Override
            public void error(int code, String errorMessage) {
                cancelLoading();
                cameraManager.startCamera();
                showTipDialog( "查询失败，请联系客服或稍后重试！");
            }
        });
    }

    /**
     * Second request, made only after a 200 pile lookup. It fetches the user's charge status, so
     * the gun list and scanned code are carried through to scanSuccessAction.
     */
    private void getUserChargeVer(final ArrayList<ChargePileGunModel> gunModelArr, final String scanCodeStr) {
        ApiRequestClient.requestService.getUserChargeVerify(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                if (responseEntity.getCode() == 200) {
                    UserChargeStatusModel userChargeStatusModel = EntityUtils.gson.fromJson(responseEntity.getData(), UserChargeStatusModel.class);
                    // Statuses 1, 2 and 3 each post a different EventBus event carrying the status
                    // model and then finish this screen, so the charge is not opened.
                    if (userChargeStatusModel.getStatus() == 1) {
                        cameraManager.startCamera();
                        showTipDialog("您有一个充电订单");
                        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GO_CHARGING_ORDER_UNPAY_STATUS, userChargeStatusModel));
                        finish();

                    } else if (userChargeStatusModel.getStatus() == 2) {
                        cameraManager.startCamera();
                        showTipDialog("有充电中订单");
                        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GO_CHARGING_PROGRESS_STATUS, userChargeStatusModel));
                        finish();

                    } else if (userChargeStatusModel.getStatus() == 3) {
                        cameraManager.startCamera();
                        showTipDialog( "您有一个占位订单");
                        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GO_CHARGING_PLACEHOLDER_ORDER_UNPAY_STATUS, userChargeStatusModel));
                        finish();

                    } else {
                        // Any other status, for example 0, continues to OpenChargeActivity with
                        // that status value.
                        scanSuccessAction(userChargeStatusModel.getStatus(), scanCodeStr, gunModelArr);
                    }
                } else {
                    showTipDialog(responseEntity.getMsg());
                    cameraManager.startCamera();
                }
            }

            @Override
            public void error(int code, String errorMessage) {
                showTipDialog(errorMessage);
                cameraManager.startCamera();
            }
        });
    }

    /**
     * Turns the torch off before leaving. It passes the scanned string, the gun list and the user
     * status as extras, then finishes so that Back does not return to the scanner.
     */
    public void scanSuccessAction(int userStatus, String result, ArrayList<ChargePileGunModel> gunModelArr) {
        closeLight();
        Intent intent = new Intent(BaseScanActivity.this, OpenChargeActivity.class);
        intent.putExtra("scanStr", result);
        intent.putParcelableArrayListExtra("chargePileGunArr", gunModelArr);
        intent.putExtra("userStatus", userStatus);
        startActivity(intent);
        finish();
    }


    public void getImageFromAlbum() {
        // Android 13 (TIRAMISU) and later checks READ_MEDIA_IMAGES, while older versions check
        // WRITE_EXTERNAL_STORAGE. When the permission is missing the explanation flow runs instead
        // of opening the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
           if (this.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) !=
                    PackageManager.PERMISSION_GRANTED) {
               showRequestStorageExplanation();

            } else {
               presentAlbumActivity();
            }
        } else {
           if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
               showRequestStorageExplanation();
            } else {
                presentAlbumActivity();
            }

        }
    }

    private void presentAlbumActivity() {
   launcher.launch(null);
    }

    /**
     * The guard skips the camera call when the torch is already on.
     */
    private void openLight() {
        if (!touch_light_on) {
            touch_light_on = true;
            cameraManager.openLight();
        }
    }

    /**
     * The guard skips the camera call when the torch is already off; this lets scanSuccessAction
     * and finishFinal call it unconditionally.
     */
    private void closeLight() {
        if (touch_light_on) {
            touch_light_on = false;
            cameraManager.closeLight();
        }
    }

    /**
     * Wraps a single result so it follows the same path as a list.
     */
    private void finishSuccess(String result) {
        ArrayList<String> results = new ArrayList<String>();
        results.add(result);
        finishArrSuccess(results);
    }

    /**
     * Joins the results with no separator and turns the torch off at once. After 200 ms it stops
     * the camera and delivers the joined string through handleDecode.
     */
    private void finishArrSuccess(ArrayList<String> results) {
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < results.size(); i++) {
            result.append(results.get(i));
        }
        HandlerUtils.postDelay(new Runnable() {
            @Override
            public void run() {
                cameraManager.stopCamera();
                handleDecode(result.toString());
            }
        }, 200);
        finishFinal();
    }

    private void finishFinal() {
        closeLight();
    }

    /**
     * Returns the string to the caller under the "scanStr" extra with result code 999, then
     * finishes.
     */
    public void handleDecode(String result) {
        Intent intent = new Intent();
        intent.putExtra("scanStr", result);
        setResult(999, intent);
        finish();
    }

    /**
     * The stored preference records that the explanation has been shown; once it is set, later
     * calls only show a toast that points to system settings. Both buttons set it, so the dialog
     * appears only while the preference is unset.
     */
    private void showRequestStorageExplanation() {
        boolean isAlreadyRequestStorage = PrefsUtil.read(this, "storage_permission_request_record", false);
        if (isAlreadyRequestStorage) {
            ToastUtils.show("请到\"设置-应用管理\"授权存储权限");
            return;
        }

        MessageDialog dialog = new MessageDialog.Builder(this)
                .setTitle("权限申请")
                .setContent("需要相册权限用于识别照片的二维码，以便扫码开启充电。")
                .setContentGravity(Gravity.LEFT|Gravity.START)
                .setConfirmListener(view -> {
                    PrefsUtil.write(this, "storage_permission_request_record", true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        albumPermissionL.launch(Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        albumPermissionL.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                })
                .setCancelListener(view -> {
                    PrefsUtil.write(this, "storage_permission_request_record", true);
                })
                .build();
        // The dialog cannot be dismissed by Back or by tapping outside, so one of the buttons must
        // be pressed and the preference is always written.
        dialog.getDialog().setCancelable(false);
        dialog.getDialog().setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus no longer delivers events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
