/*
 * Shows one charging booking in two modes, picked by whether a pile-info parcelable arrives in the
 * launching intent. With pile info, the user types a plate number with the bound plate keyboard
 * and submits a new booking for that connector. Without it, the booking is loaded by id, the plate
 * field is locked and the button cancels the booking. Both modes fill the same status, voltage,
 * pile and station fields before setPileInfo renders them, and both fetch the config that supplies
 * the explanation text. A successful submit or cancel sets RESULT_OK and closes the screen.
 */
package com.up72.publicpile.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.up72.common.activity.BaseActivity;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.RegExUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.ToastUtils;
import com.up72.common.util.view.MessageDialog;
import com.up72.common.view.CarNumberKeyboardDialog;
import com.up72.publicpile.R;
import com.up72.publicpile.model.AppointmentConfigModel;
import com.up72.publicpile.model.AppointmentDetailModel;
import com.up72.publicpile.model.StationPileInfoModel;
import com.up72.publicpile.view.SplitEditText;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PublicAppointmentActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvStatus, tvName, tvDes, tvDes1, tvStationName, tvExplanation;
    private SplitEditText inputCarNumber;
    private Button btnSubmit;

    private StationPileInfoModel pileInfo;
    private CarNumberKeyboardDialog keyboardDialog;
    /**
     * Display state shared by both modes: initData fills it from pile info, or the detail response
     * fills it; setPileInfo only reads it.
     */
    private String stationName;
    private String statusStr;
    private String statusFontColor;
    private String statusCircleColor;
    private String voltageStr;
    private String pileNo;
    private String pileType;
    /**
     * Booking id from the intent, used to load the detail and, later, to cancel the booking.
     */
    private String chargeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_appointment);
        initTitle(getString(R.string.appointment_charge_tile));
        View statusBar = findViewById(R.id.status_bar);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()));
        initBackBtn();
        initView();
        initData();
        // Created after initView because bindEditText needs inputCarNumber to be set already.
        keyboardDialog = new CarNumberKeyboardDialog(this);
        keyboardDialog.bindEditText(inputCarNumber);
    }

    private void initView() {
        tvStatus = findViewById(R.id.tv_status);
        tvName = findViewById(R.id.tv_name);
        tvDes = findViewById(R.id.tv_des);
        tvDes1 = findViewById(R.id.tv_des1);
        tvStationName = findViewById(R.id.tv_station_name);
        inputCarNumber = findViewById(R.id.input_car_number);
        tvExplanation = findViewById(R.id.tv_explanation);
        btnSubmit = findViewById(R.id.btn_submit);
        inputCarNumber.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        inputCarNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String carNumber = "";
                if(inputCarNumber.getText() != null){
                    carNumber = inputCarNumber.getText().toString();
                }
               // Only dims or brightens the label; the button stays clickable, so onClick repeats
               // the plate check before submitting.
               btnSubmit.setTextColor(RegExUtils.isCarNumber(carNumber) ? ContextCompat.getColor(PublicAppointmentActivity.this, com.up72.common.R.color.white) : ContextCompat.getColor(PublicAppointmentActivity.this, com.up72.common.R.color.defualt_white_20));
            }
        });
    }

    private void initData() {
        // The list screen sends only bundle_key_id, so screens opened from it have no pile info
        // and start in cancel mode.
        pileInfo = getIntent().getParcelableExtra("bundle_key_pile_info");
        stationName = getIntent().getStringExtra("bundle_key_name");
        chargeId = getIntent().getStringExtra("bundle_key_id");
        // One spinner covers both requests started below; whichever reply comes first calls
        // cancelLoading.
        showLoading("加载中...", true);
        if (pileInfo != null) {
            statusStr = pileInfo.getStatusStr();
            statusFontColor = pileInfo.getStatusFontColor();
            statusCircleColor = pileInfo.getStatusCircleColor();
            // Builds the range label from the two limits; for example, limits 200 and 750 give the
            // prefix followed by "200V-750V".
            voltageStr = "电压" + pileInfo.getVoltageLowerLimits() + "V-" + pileInfo.getVoltageUpperLimits() + "V";
            pileNo = pileInfo.getPileNo();
            pileType = pileInfo.getPileType();
            btnSubmit.setText("提交预约");
            setPileInfo();
        } else {
            // The plate shown in cancel mode comes from the booking detail and must not be edited,
            // so the field gets neither focus nor input.
            inputCarNumber.setFocusable(false);
            inputCarNumber.setFocusableInTouchMode(false);
            inputCarNumber.setEnabled(false);
            btnSubmit.setText("取消预约");
            getAppointmentDetail(chargeId);
        }
        getAppointmentConfig();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (pileInfo != null) {
                String carNumber = "";
                if(inputCarNumber.getText() != null){
                    carNumber = inputCarNumber.getText().toString();
                }
                // Empty and badly formed plates get separate toasts; only a plate that passes
                // RegExUtils.isCarNumber is sent.
                if (TextUtils.isEmpty(carNumber)) {
                    ToastUtils.show("请输入车牌号");
                } else if (!RegExUtils.isCarNumber(carNumber)) {
                    ToastUtils.show("您输入的车牌号格式不正确，请重新输入");
                } else {
                    appointmentCharge(carNumber, pileInfo.getOperatorStationPileConnectorId());
                }
            } else {
                showCancelAppointment();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // keyboardDialog is always assigned in onCreate, so it is non-null here; dismissing it
        // keeps the dialog from outliving the visible screen.
        keyboardDialog.dismiss();
    }

    private void getAppointmentConfig() {
        ApiRequestClient.requestService.getAppointmentConfig().enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                cancelLoading();
                if (entity.getCode() == 200) {
                    AppointmentConfigModel appointmentConfigModel = EntityUtils.gson.fromJson(entity.getData(), AppointmentConfigModel.class);
                    StringBuilder tips = new StringBuilder();
                    if (appointmentConfigModel.getAppointmentChargeConfig() != null) {
                        for (String tip : appointmentConfigModel.getAppointmentChargeConfig()) {
                            tips.append(tip).append("\n");
                        }
                    }
                    // The plate is prefilled only in booking mode, so this reply cannot overwrite
                    // the plate that the detail reply sets in cancel mode, whichever of the two
                    // arrives first.
                    if (pileInfo != null) {
                        inputCarNumber.setText(appointmentConfigModel.getCarNumber());
                    }
                    tvExplanation.setText(tips.toString());
                }
            }

            @Override
            public void error(int error, String info) {
                cancelLoading();
            }
        });
    }

    private void getAppointmentDetail(String chargeId) {
        ApiRequestClient.requestService.getAppointmentDetail(chargeId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                cancelLoading();
                if (entity.getCode() == 200) {
                    AppointmentDetailModel appointmentDetailModel = EntityUtils.gson.fromJson(entity.getData(), AppointmentDetailModel.class);
                    // getColor returns an ARGB int; the mask drops alpha and %06x writes the six
                    // RGB hex digits, so 0xFF336699 becomes "#336699", a string Color.parseColor
                    // in setPileInfo accepts.
                    String color = String.format("#%06x", ContextCompat.getColor(PublicAppointmentActivity.this, com.up72.common.R.color.defualt_primary_blue) & 0x00FFFFFF);
                    statusStr = appointmentDetailModel.getConnectorStatusStr();
                    statusFontColor = color;
                    statusCircleColor = color;
                    voltageStr = appointmentDetailModel.getVoltageLimits();
                    pileNo = appointmentDetailModel.getConnectorNumber();
                    // Pile type and connector type are joined with no separator into one
                    // description line.
                    pileType = appointmentDetailModel.getPileType() + appointmentDetailModel.getConnectorType();
                    stationName = appointmentDetailModel.getPlatformStationName();
                    inputCarNumber.setText(appointmentDetailModel.getCarNumber());
                    setPileInfo();
                } else {
                    ToastUtils.show(entity.getMsg());
                }
            }

            @Override
            public void error(int error, String info) {
                cancelLoading();
                ToastUtils.show(info);
            }
        });
    }

    private void appointmentCharge(String carNumber, String connectorId) {
        showLoading("预约信息提交中，请稍后", true);
        Map<String, String> params = new HashMap<>();
        params.put("carNumber", carNumber);
        params.put("connectorId", connectorId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        ApiRequestClient.requestService.appointmentCharge(requestBody).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                cancelLoading();
                if (entity.getCode() == 200) {
                    ToastUtils.show("预约信息提交成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (entity.getCode() == 4001) {
                    showAppointmentFailureExplanation(entity.getMsg());
                    setResult(Activity.RESULT_OK);
                } else {
                    ToastUtils.show(entity.getMsg());
                }

            }

            @Override
            public void error(int error, String info) {
                cancelLoading();
                ToastUtils.show(info);
            }
        });
    }

    private void cancelAppointmentCharge(String chargeId) {
        showLoading("正在取消预约，请稍后", true);
        ApiRequestClient.requestService.cancelAppointmentCharge(chargeId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                cancelLoading();
                if (entity.getCode() == 200) {
                    ToastUtils.show("取消预约成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // Any non-200 reply, like a network error, offers a retry dialog whose confirm
                    // calls this method again with the same chargeId.
                    showSecondTryCancelAppointment();
                }
            }

            @Override
            public void error(int error, String info) {
                cancelLoading();
                showSecondTryCancelAppointment();
            }
        });
    }

    private void setPileInfo() {
        tvStatus.setText(statusStr);
        if (!TextUtils.isEmpty(statusFontColor)) {
            // The color strings must be in a form Color.parseColor accepts, such as "#RRGGBB"; an
            // empty value keeps the layout's color.
            tvStatus.setTextColor(Color.parseColor(statusFontColor));
        }
        // Only the stroke of the status background is recolored, at 2dp; the fill set in the
        // layout is kept.
        GradientDrawable drawable = (GradientDrawable) tvStatus.getBackground();
        if (drawable != null) {
            if (!TextUtils.isEmpty(statusCircleColor)) {
                drawable.setStroke(ScreenUtil.dip2px(this, 2.0F), Color.parseColor(statusCircleColor));
            }
        }
        tvName.setText("充电桩" + pileNo);
        tvDes.setText(pileType);
        tvDes1.setText(voltageStr);
        // A missing station name shows "--" rather than a blank line.
        tvStationName.setText(!TextUtils.isEmpty(stationName) ? stationName : "--");
    }

    private void showCancelAppointment() {
        new MessageDialog.Builder(this)
                .setContent("您确定取消预约吗？")
                .setConfirmListener(view -> cancelAppointmentCharge(chargeId))
                .build().show();
    }

    private void showSecondTryCancelAppointment() {
        new MessageDialog.Builder(this)
                .setContent("取消预约失败，请您再次尝试取消。")
                .setConfirmListener(view -> cancelAppointmentCharge(chargeId))
                .build().show();
    }

    private void showAppointmentFailureExplanation(String explanation) {
        new MessageDialog.Builder(this)
                .setContent(explanation)
                .setHideCancel(true)
                .setConfirmStr("知道了")
                .build().show();
    }
}
