/*
 * Shows and edits route-planning settings held in one SDKRoutePlanSetBigModel, then hands the
 * edited model back to the caller. onCreate registers with EventBus and runs initViews before
 * init, because init fills the views and adapters that initViews creates. init takes the car info
 * and the settings model from the Intent. If no model was passed it tries PlanSettingRoom's local
 * copy, and if that is also missing it loads server defaults through getDefaultValueAndDic. Seek
 * bars, option views, the custom full-charge dialog and ROUTE_PLAN_FILTER events all write into
 * the shared sdkFilterModel. The confirm button can save the model locally, then posts it as JSON
 * in a ROUTE_PLAN_SETTING ClickEvent and finishes.
 */
package com.up72.publicpile.route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.up72.common.activity.BaseActivity;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.KeyboardUtil;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.ToastUtils;
import com.up72.publicpile.R;
import com.up72.publicpile.route.component.PlanSettingRoom;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.publicpile.route.model.SDKRoutePlanCarInfoModel;
import com.up72.publicpile.route.model.SDKRoutePlanSetBigModel;
import com.up72.publicpile.route.model.SDKRoutePlanSettingModel;
import com.up72.publicpile.view.InputerEditTextView;
import com.up72.publicpile.view.tickseekbar.OnSeekChangeListener;
import com.up72.publicpile.view.tickseekbar.SeekParams;
import com.up72.publicpile.view.tickseekbar.TickSeekBar;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线规划设置页
 */

public class SdkRoutePlanSettingActivity extends BaseActivity {
    /**
     * Preference key that remembers whether ivAll is checked; it is read at startup with a default
     * of true.
     */
    private static final String IS_CHOOSE_MARK = "SdkRoutePlanSettingActivity_mark";
    /**
     * Working settings model that every listener changes in place and that is serialized on
     * confirm; it stays null until init or the server callback assigns it, so listeners that touch
     * it assume one of those has run.
     */
    private            SDKRoutePlanSetBigModel     sdkFilterModel;
    private RecyclerView       recyclerType;
    private TextView           tvRecommend;
    private TextView           tvNoHighSpeed;
    private TextView           tvFirstHighSpeed;
    private TextView           tvTrafficJam;
    private LinearLayout       linHasCarSoc;
    private TextView           tvCarCurSoc;
    private TextView           tvSetSoc;
    private LinearLayout       linSetOutCharge;
    private TickSeekBar        sbSetOutCharge;
    private TickSeekBar        sbSetInCharge;
    private TickSeekBar        sbPlanCharge;
    private TickSeekBar        sbBaiCharge;
    private RecyclerView       recyclerLine;
    private TextView           tvAllCharge;
    private TextView           tvCarkWh;
    private TextView           tvFullOne;
    private TextView           tvFullTwo;
    private TextView           tvFullThree;
    private LinearLayout       linHasCarBai;
    private LinearLayout       linSetBaiCharge;
    private TextView           tvCarCurBai;
    private TextView           tvSetBai;
    private Button             btnSure;
    private TextView           tvSetOut;
    private TextView           tvInOut;
    private TextView           tvPlanCharge;
    private TextView           tvBaiCharge;
    /**
     * Two instances of the same adapter, told apart by setType(1) for the strategy grid and
     * setType(2) for the resource-type grid; those numbers are the same values that
     * onEventMainThread matches.
     */
    private SDKRoutePlanSettingAdapter mapRangeAdapter;
    private SDKRoutePlanSettingAdapter lineAdapter;
    private InputerEditTextView etContent;
    /**
     * Rebuilt by initEditDialog on every tap of tvCarkWh, so the field is prefilled from the model
     * each time.
     */
    private Dialog editDialog;
    private int     setType;

    /**
     * Car info from the Intent, which may later be replaced by an AF_CAR_INFO event; isHasCar
     * picks the UI branches and the preference key used on reset.
     */
    private SDKRoutePlanCarInfoModel sdkRoutePlanCarInfoModel;
    private TextView   tvTitle;
    /**
     * Decides on confirm whether the model is also saved locally through PlanSettingRoom.
     */
    private CheckBox ivAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_route_plan_setting);
        EventBus.getDefault().register(this);
        //  动态设置status bar的高度
        View statusBar = findViewById(R.id.status_bar);
        // Replaces the placeholder's layout params so its height matches the system status bar
        // height reported by ScreenUtil.
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()));
        initViews();
        init();
    }

    private void initViews() {
        // Strategy grid with three columns; its adapter is the lineAdapter instance, type 1.
        recyclerLine = findViewById(R.id.recyclerLine);
        //创建3列布局
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerLine.setHasFixedSize(true);
        // With no item animator, selection changes redraw at once without change animations.
        recyclerLine.setItemAnimator(null);
        recyclerLine.setLayoutManager(layoutManager);
        lineAdapter = new SDKRoutePlanSettingAdapter();
        recyclerLine.setAdapter(lineAdapter);
        lineAdapter.setType(1);

        recyclerType = findViewById(R.id.recyclerType);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3);
        // The lookup returns 1 for every position, so each item takes exactly one of the three
        // columns.
        layoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                recyclerType.getAdapter().getItemViewType(position);
                return 1;
            }
        });

        recyclerType.setHasFixedSize(true);
        recyclerType.setItemAnimator(null);
        recyclerType.setLayoutManager(layoutManager1);
        mapRangeAdapter = new SDKRoutePlanSettingAdapter();
        recyclerType.setAdapter(mapRangeAdapter);
        mapRangeAdapter.setType(2);

        tvRecommend = findViewById(R.id.tvRecommend);
        tvNoHighSpeed = findViewById(R.id.tvNoHighSpeed);
        tvFirstHighSpeed = findViewById(R.id.tvFirstHighSpeed);
        tvTrafficJam = findViewById(R.id.tvTrafficJam);

        // Each of these four route-preference views only flips its own selected state on tap;
        // nothing in this class writes that state into sdkFilterModel.
        tvRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRecommend.setSelected(!tvRecommend.isSelected());
            }
        });
        tvNoHighSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNoHighSpeed.setSelected(!tvNoHighSpeed.isSelected());
            }
        });
        tvFirstHighSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFirstHighSpeed.setSelected(!tvFirstHighSpeed.isSelected());
            }
        });
        tvTrafficJam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTrafficJam.setSelected(!tvTrafficJam.isSelected());
            }
        });


        // The four seek bars below write into the model only when a drag ends, through
        // onStopTrackingTouch.
        sbSetOutCharge = findViewById(R.id.sbSetOutCharge);                                 //  出发电量
        sbSetInCharge = findViewById(R.id.sbSetInCharge);                                   //  进站电量
        sbPlanCharge = findViewById(R.id.sbPlanCharge);                                     //  规划终点
        sbBaiCharge = findViewById(R.id.sbBaiCharge);                                       //  百公里电耗

        tvSetOut = findViewById(R.id.tvSetOut);                                     //  出发电量
        tvInOut = findViewById(R.id.tvInOut);                                       //  进站电量
        tvPlanCharge = findViewById(R.id.tvPlanCharge);                             //  规划终点
        tvBaiCharge = findViewById(R.id.tvBaiCharge);                               //  百公里电耗


        linHasCarSoc = findViewById(R.id.linHasCarSoc);
        tvCarCurSoc = findViewById(R.id.tvCarCurSoc);
        tvSetSoc = findViewById(R.id.tvSetSoc);
        linSetOutCharge = findViewById(R.id.linSetOutCharge);
        tvAllCharge = findViewById(R.id.tvAllCharge);
        tvCarkWh = findViewById(R.id.tvCarkWh);
        tvFullOne = findViewById(R.id.tvFullOne);
        tvFullTwo = findViewById(R.id.tvFullTwo);
        tvFullThree = findViewById(R.id.tvFullThree);

        linHasCarBai = findViewById(R.id.linHasCarBai);
        linSetBaiCharge = findViewById(R.id.linSetBaiCharge);
        tvCarCurBai = findViewById(R.id.tvCarCurBai);
        tvSetBai = findViewById(R.id.tvSetBai);
        btnSure = findViewById(R.id.btnSure);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset loads the server defaults again and clears the settings stored for this car.
                getDefaultValueAndDic();
                // The stored settings are cleared under the key that matches whether a car is
                // present, so the next cold start falls through to the server defaults.
                PrefsUtil.write(SdkRoutePlanSettingActivity.this, sdkRoutePlanCarInfoModel.isHasCar() ? PlanSettingRoom.FILTER_CAR : PlanSettingRoom.FILTER_NOCAR, "");
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("preferenceSettingClick", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When ivAll is unchecked the edits still reach the caller through the event but
                // are not persisted. For an online car, the custom start-charge and per-100-km
                // flags are taken from which custom option is selected at the moment of
                // confirming.
                if (ivAll.isChecked()) {
                    if (sdkFilterModel.isCarOnline()) {
                        sdkFilterModel.setDefStartSoc(tvSetSoc.isSelected());
                        sdkFilterModel.setDefBai(tvSetBai.isSelected());
                    }
                    PlanSettingRoom.getInstance().saveLocalData(sdkRoutePlanCarInfoModel, sdkFilterModel);
                }

                // The whole model travels as a Gson JSON string in the event's third argument;
                // finish follows, so the subscriber receives a snapshot of the settings at confirm
                // time.
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ROUTE_PLAN_SETTING, null, new Gson().toJson(sdkFilterModel)));
                finish();
            }
        });

        //  选中本次
        ivAll = findViewById(R.id.ivAll);
        // A default of true means the settings are saved on the first visit unless the user
        // unchecks the box.
        boolean ivAllService = PrefsUtil.read(this, IS_CHOOSE_MARK, true);
        ivAll.setChecked(ivAllService);
        ivAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a real touch persists the new state; setChecked calls made from code do not
                // rewrite the preference.
                if (buttonView.isPressed()) {
                    ivAll.setSelected(!ivAll.isSelected());
                    PrefsUtil.write(SdkRoutePlanSettingActivity.this, IS_CHOOSE_MARK, isChecked);
                }
            }
        });

        //  出发电量
        sbSetOutCharge.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                // startingSoc is stored as a String. For example, progress 80 becomes "80", which
                // updateStartSocUI later parses back with Integer.parseInt.
                int progress = seekBar.getProgress();
                sdkFilterModel.setStartingSoc(progress + "");

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("departurePowerSetting_var", progress + "%");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        //  进站
        sbSetInCharge.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                int progress = seekBar.getProgress();
                // The lower charging threshold is stored as an int default value on the
                // getChargingLowSoc sub-model.
                sdkFilterModel.getChargingLowSoc().setDefaultValue(progress);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pitStopPowerSettingType_var", progress + "%");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        //  规划至终点
        sbPlanCharge.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                int progress = seekBar.getProgress();
                // The target charge at planned stops is stored on the getPlanChargingSoc
                // sub-model.
                sdkFilterModel.getPlanChargingSoc().setDefaultValue(progress);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ScheduledToPowerUptoSettingType_var", progress + "%");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        //  百公里电耗
        sbBaiCharge.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Per-100-km consumption is stored as the int progress on getPowerConsumption.
                sdkFilterModel.getPowerConsumption().setDefaultValue(progress);

                JSONObject jsonObject = new JSONObject();
                try {
                    // Appends the unit to the value, so a progress of 15 gives "15kWh".
                    jsonObject.put("powerPer100kmSettingType_var", progress + FULL_UNIT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


        tvCarCurSoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the car's current charge clears the custom start flag and hides the
                // manual seek bar. The broadcast asking for current car data is sent only when no
                // car info is loaded.
                tvCarCurSoc.setSelected(true);
                tvSetSoc.setSelected(false);
                sdkFilterModel.setDefStartSoc(false);
                linSetOutCharge.setVisibility(View.GONE);
                if (sdkRoutePlanCarInfoModel == null) {
                    Intent intent = new Intent();
                    intent.setAction("action_sdk_cur_car");
                    sendBroadcast(intent);
                }
            }
        });

        tvSetSoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a custom start charge sets the flag and shows the seek bar, whose
                // progress is already in the model.
                sdkFilterModel.setDefStartSoc(true);
                tvCarCurSoc.setSelected(false);
                tvSetSoc.setSelected(true);
                linSetOutCharge.setVisibility(View.VISIBLE);
            }
        });

        tvCarkWh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built before the title and hint are set, because initEditDialog
                // assigns tvTitle and etContent.
                initEditDialog();

                tvFullOne.setSelected(false);
                tvFullTwo.setSelected(false);
                tvFullThree.setSelected(false);
                tvCarkWh.setSelected(true);

                setType = 0;
                tvTitle.setText("满电电量/" + FULL_UNIT);
                etContent.setHint("请输入满电电量");
                editDialog.show();
            }
        });

        tvFullOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFullOne.setSelected(true);
                tvFullTwo.setSelected(false);
                tvFullThree.setSelected(false);
                tvCarkWh.setSelected(false);

                // With a car, option one means the car's own capacity, so the value is "0" and the
                // custom flag is cleared. Without a car, it copies key and value from list item 0.
                // Both branches need a non-empty list.
                if (sdkRoutePlanCarInfoModel.isHasCar()) {
                    sdkFilterModel.setDefFull(false);
                    sdkFilterModel.getFullElectricity().setDevalueValue("0");
                    sdkFilterModel.getFullElectricity().setDevalueValueKey(sdkFilterModel.getFullElectricity().getList().get(0).getKey());
                } else {
                    sdkFilterModel.getFullElectricity().setDevalueValueKey(sdkFilterModel.getFullElectricity().getList().get(0).getKey());
                    sdkFilterModel.getFullElectricity().setDevalueValue(sdkFilterModel.getFullElectricity().getList().get(0).getValue());
                }
            }
        });

        tvFullTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFullOne.setSelected(false);
                tvFullTwo.setSelected(true);
                tvFullThree.setSelected(false);
                tvCarkWh.setSelected(false);

                // Needs at least two list entries; updateFullEleUI makes tvFullTwo visible only
                // when the list size is greater than 1.
                sdkFilterModel.getFullElectricity().setDevalueValueKey(sdkFilterModel.getFullElectricity().getList().get(1).getKey());
                sdkFilterModel.getFullElectricity().setDevalueValue(sdkFilterModel.getFullElectricity().getList().get(1).getValue());

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("fullPowerSettingType_var", tvFullTwo.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        tvFullThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFullOne.setSelected(false);
                tvFullTwo.setSelected(false);
                tvFullThree.setSelected(true);
                tvCarkWh.setSelected(false);
                // Needs at least three list entries, matching the size check that makes
                // tvFullThree visible.
                sdkFilterModel.getFullElectricity().setDevalueValueKey(sdkFilterModel.getFullElectricity().getList().get(2).getKey());
                sdkFilterModel.getFullElectricity().setDevalueValue(sdkFilterModel.getFullElectricity().getList().get(2).getValue());

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("fullPowerSettingType_var", tvFullOne.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        tvCarCurBai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike tvCarCurSoc, this always sends the current-car broadcast. It does not
                // change the model's defBai flag, which is set only on confirm from tvSetBai's
                // selected state.
                tvCarCurBai.setSelected(true);
                tvSetBai.setSelected(false);
                linSetBaiCharge.setVisibility(View.GONE);

                Intent intent = new Intent();
                intent.setAction("action_sdk_cur_car");
                sendBroadcast(intent);


                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("fullPowerSettingType_var", tvCarCurBai.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        tvSetBai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCarCurBai.setSelected(false);
                tvSetBai.setSelected(true);
                linSetBaiCharge.setVisibility(View.VISIBLE);
            }
        });
    }



    private void init() {
        // The two Intent extras are keyed "sdkRoutePlanCarInfoModel" and "filter"; both are
        // Serializable model objects.
        sdkRoutePlanCarInfoModel = (SDKRoutePlanCarInfoModel) getIntent().getSerializableExtra("sdkRoutePlanCarInfoModel");
        sdkFilterModel = (SDKRoutePlanSetBigModel) getIntent().getSerializableExtra("filter");
        // Car info is required: the page shows a toast and closes before any model lookup.
        if (sdkRoutePlanCarInfoModel == null) {
            ToastUtils.show("车辆信息不能为空");
            finish();
            return;
        }
        if (sdkFilterModel == null) {
            // Local settings are looked up by two booleans, whether a car is present and whether
            // it is online.
            sdkFilterModel = PlanSettingRoom.getInstance().getLocalSetting(sdkRoutePlanCarInfoModel.isHasCar(), sdkRoutePlanCarInfoModel.isCarIsOnline());
        }
        if (sdkFilterModel != null) {
            initData(sdkFilterModel);
        } else {
            // Only when neither the Intent nor local storage supplies a model is the server asked,
            // and the loading dialog stays up until that call returns.
            getDefaultValueAndDic();
        }
    }

    private void getDefaultValueAndDic() {
        // Every response path below calls cancelLoading, so the dialog never outlives the request.
        showLoading("加载中...", true);
        ApiRequestClient.requestService.getDefaultValueAndDic()
                .enqueue(new BaseCallBackAdapter<ResponseBody>() {
                    @Override
                    protected void ok(ResponseEntity responseEntity) {
                        // Code 200 means success, and its data is parsed with the shared Gson
                        // instance into the model.
                        if (responseEntity.getCode() == 200) {
                            SDKRoutePlanSetBigModel filterModel = EntityUtils.gson.fromJson(responseEntity.getData(), SDKRoutePlanSetBigModel.class);

                            cancelLoading();

                            // If parsing yields null, the loading dialog is already gone and the
                            // page keeps whatever it showed before.
                            if (filterModel != null) {
                                // The result of initFilter, built from the car info and the server
                                // model, becomes the working model, while the UI is filled from
                                // the parsed server model itself.
                                sdkFilterModel = PlanSettingRoom.getInstance().initFilter(sdkRoutePlanCarInfoModel, filterModel);
                                initData(filterModel);
                            }
                        } else {
                            ToastUtils.show(responseEntity.getMsg());
                            cancelLoading();
                            // A failure closes the page only when there is no model to show. A
                            // failed reset keeps the current settings on screen.
                            if (sdkFilterModel == null) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void error(int errorCode, String errorMessage) {
                        ToastUtils.show(errorMessage);
                        cancelLoading();
                        if (sdkFilterModel == null) {
                            finish();
                        }
                    }
                });
    }

    private void initData(SDKRoutePlanSetBigModel filterModel) {
        //  策略
        if (filterModel.getStrategy() != null) {
            // The items are replaced before the selected keys are set, so the keys are matched
            // against the new list; strategy and resource type are optional, unlike the sub-models
            // read below.
            lineAdapter.replaceAll(filterModel.getStrategy().getList());
            lineAdapter.setSelectOperatorIds(filterModel.getStrategy().getDevalueValueKey());
        }

        if (filterModel.getResourceType() != null) {
            mapRangeAdapter.replaceAll(filterModel.getResourceType().getList());
            mapRangeAdapter.setSelectOperatorIds(filterModel.getResourceType().getDevalueValueKey());
        }


        //  进站电量
        tvInOut.setText("进站电量高于");
        // getChargingLowSoc and getPlanChargingSoc are dereferenced without null checks, so the
        // model must carry both.
        sbSetInCharge.setProgress(filterModel.getChargingLowSoc().getDefaultValue());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pitStopPowerSettingType_var", filterModel.getChargingLowSoc().getDefaultValue() + "%");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //  规划终点加电
        tvPlanCharge.setText("计划加电至");
        sbPlanCharge.setProgress(filterModel.getPlanChargingSoc().getDefaultValue());
        JSONObject jsonObject3 = new JSONObject();
        try {
            jsonObject3.put("ScheduledToPowerUptoSettingType_var", filterModel.getPlanChargingSoc().getDefaultValue() + "%");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //  满电电量
        updateFullEleUI(filterModel);


        //  百公里电耗
        updateBaiSocUI(filterModel);

        //  初始SOC
        updateStartSocUI(filterModel);

    }

    private void initEditDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_sdk_route_plan_setting_dialog_dark, null);
        // The dialog uses the common module's custom_dialog2 style.
        editDialog = new Dialog(this, com.up72.common.R.style.custom_dialog2);
        editDialog.setContentView(view);
        WindowManager.LayoutParams editLayoutParams = editDialog.getWindow().getAttributes();
        editLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The dialog ends up 200 pixels narrower than the screen.
        editLayoutParams.width = getResources().getDisplayMetrics().widthPixels - 200;
        editDialog.getWindow().setAttributes(editLayoutParams);

        etContent = view.findViewById(R.id.etContent);
        // Only digits can be typed, so the text reaching Float.parseFloat below has no sign or
        // decimal point.
        etContent.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        tvTitle = view.findViewById(R.id.tvTitle);

        view.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });


        // Prefills the current full-charge value and puts the cursor at its end, so a custom value
        // can be edited directly.
        if (!TextUtils.isEmpty(sdkFilterModel.getFullElectricity().getDevalueValue())) {
            etContent.setContentText(sdkFilterModel.getFullElectricity().getDevalueValue());
            etContent.setSelection(sdkFilterModel.getFullElectricity().getDevalueValue().length());
        }
        // Posting delays the keyboard until the field is attached and can take focus.
        etContent.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftKeyboard(etContent);
            }
        });

        etContent.setOnInputerListener(new InputerEditTextView.OnInputerListener() {
            @Override
            public void onInputText(InputerEditTextView editText, CharSequence text) {
                // Text above 999 is cut to its first three digits, so "1000" becomes "100".
                // Exactly 999 or any value of 0 or less is cleared, so accepted values run from 1
                // to 998.
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    if (Float.parseFloat(etContent.getText().toString()) >= 999) {
                        if (Float.parseFloat(etContent.getText().toString()) > 999) {
                            etContent.setText(etContent.getText().toString().substring(0, 3));
                            etContent.setSelection(etContent.length());
                        } else {
                            etContent.setText("");
                        }
                        ToastUtils.show("满电电量应小于999");
                    } else if (Float.parseFloat(etContent.getText().toString()) <= 0) {
                        etContent.setText("");
                        ToastUtils.show("满电电量应大于 0 哦~");
                    }
                }
            }
        });

        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or blank input is ignored and the dialog stays open. Otherwise key "-1"
                // marks the value as custom, which updateFullEleUI recognises when it restores the
                // selection.
                if (etContent.getText().toString().trim().length() > 0) {
                    tvCarkWh.setText(etContent.getText().toString().trim() + FULL_UNIT);
                    sdkFilterModel.setDefFull(true);
                    sdkFilterModel.getFullElectricity().setDevalueValueKey("-1");
                    sdkFilterModel.getFullElectricity().setDevalueValue(etContent.getText().toString().trim());
                    editDialog.dismiss();
                }
            }
        });
    }

    /**
     * Unit suffix used on the custom full-charge label, the dialog title and the per-100-km value.
     */
    private static final String FULL_UNIT = "kWh";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickEvent clickEvent) {
        // ROUTE_PLAN_FILTER carries an int: 1 copies the strategy grid's selected keys and 2
        // copies the resource grid's keys and ids into the model. Any other value is ignored.
        if (clickEvent.type == ClickEvent.Type.ROUTE_PLAN_FILTER) {
            int posi = (int) clickEvent.data;
            if (posi == 1) {
                sdkFilterModel.getStrategy().setDevalueValueKey(lineAdapter.getSelectOperatorIds());
            } else if (posi == 2) {
                sdkFilterModel.getResourceType().setDevalueValueKey(mapRangeAdapter.getSelectOperatorIds());
                sdkFilterModel.getResourceType().setResources(mapRangeAdapter.getSelectId());
            }
        } else if (clickEvent.type == ClickEvent.Type.AF_CAR_INFO) {
            // AF_CAR_INFO carries the car info as a JSON string; it replaces the stored car model
            // but does not redraw the UI.
            String car = (String) clickEvent.data;
            sdkRoutePlanCarInfoModel = new Gson().fromJson(car, SDKRoutePlanCarInfoModel.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed page.
        EventBus.getDefault().unregister(this);
    }


    private void updateFullEleUI(SDKRoutePlanSetBigModel filterModel) {
        // All four full-charge options are cleared and the custom label reset first, so only the
        // branches below decide the selection.
        tvFullOne.setSelected(false);
        tvFullTwo.setSelected(false);
        tvFullThree.setSelected(false);
        tvCarkWh.setSelected(false);
        tvCarkWh.setText("自定义");
        // With a car, option one is relabelled and preselected. Without one, up to three options
        // take their labels from list items 0, 1 and 2 as far as the list reaches.
        if (sdkRoutePlanCarInfoModel != null && sdkRoutePlanCarInfoModel.isHasCar()) {
            tvFullOne.setVisibility(View.VISIBLE);
            tvFullOne.setText("爱车满电电量");
            tvFullOne.setSelected(true);
        } else {
            if (filterModel.getFullElectricity().getList().size() > 0) {
                tvFullOne.setVisibility(View.VISIBLE);
                tvFullOne.setText(filterModel.getFullElectricity().getList().get(0).getValue());
            }
            if (filterModel.getFullElectricity().getList().size() > 1) {
                tvFullTwo.setVisibility(View.VISIBLE);
                tvFullTwo.setText(filterModel.getFullElectricity().getList().get(1).getValue());
            }
            if (filterModel.getFullElectricity().getList().size() > 2) {
                tvFullThree.setVisibility(View.VISIBLE);
                tvFullThree.setText(filterModel.getFullElectricity().getList().get(2).getValue());
            }
        }


        SDKRoutePlanSettingModel routePlanSettingModel = filterModel.getFullElectricity();

        // Key "-1" means a custom value, shown with the unit; for example "75" is shown as
        // "75kWh".
        if (TextUtils.equals(routePlanSettingModel.getDevalueValueKey(), "-1")) {
            //  自定义
            tvCarkWh.setText(routePlanSettingModel.getDevalueValue() + FULL_UNIT);
            tvCarkWh.setSelected(true);
            tvFullOne.setSelected(false);
        } else {
            // Positions outside 0 to 2 select no preset. With a car, option one stays selected
            // from the branch above.
            int position = routePlanSettingModel.getDevaluePosition();
            if (position == 0) {
                tvFullOne.setSelected(true);
            }
            if (position == 1) {
                tvFullTwo.setSelected(true);
            }
            if (position == 2) {
                tvFullThree.setSelected(true);
            }
        }
    }

    private void updateStartSocUI(SDKRoutePlanSetBigModel filterModel) {

        tvSetOut.setText("出发电量");
        // startingSoc must be integer text here; Integer.parseInt throws on null or non-numeric
        // values.
        sbSetOutCharge.setProgress(Integer.parseInt(filterModel.getStartingSoc()));

        tvSetSoc.setSelected(false);
        tvCarCurSoc.setSelected(false);
        // With a car, the custom flag chooses between showing the manual seek bar and using the
        // car's own charge. Without a car, the choice row is hidden and the seek bar is always
        // shown.
        if (sdkRoutePlanCarInfoModel.isHasCar()) {
            if (filterModel.isDefStartSoc()) {
                linHasCarSoc.setVisibility(View.VISIBLE);
                tvSetSoc.setSelected(true);
                linSetOutCharge.setVisibility(View.VISIBLE);
            } else {
                tvCarCurSoc.setSelected(true);
                linSetOutCharge.setVisibility(View.GONE);
            }
        } else {
            linHasCarSoc.setVisibility(View.GONE);
            linSetOutCharge.setVisibility(View.VISIBLE);
        }
    }

    private void updateBaiSocUI(SDKRoutePlanSetBigModel filterModel) {

        tvBaiCharge.setText("百公里电耗");

        tvSetBai.setSelected(false);
        tvCarCurBai.setSelected(false);
        // Follows the same pattern as the start charge, driven by isDefBai, except that the choice
        // row is always shown when a car is present.
        if (sdkRoutePlanCarInfoModel.isHasCar()) {
            linHasCarBai.setVisibility(View.VISIBLE);
            if (filterModel.isDefBai()) {
                tvSetBai.setSelected(true);
                linSetBaiCharge.setVisibility(View.VISIBLE);
            } else {
                tvCarCurBai.setSelected(true);
                linSetBaiCharge.setVisibility(View.GONE);
            }
        } else {
            linHasCarBai.setVisibility(View.GONE);
            linSetBaiCharge.setVisibility(View.VISIBLE);
        }
        // The progress is set whether or not the seek bar row is visible, so switching to the
        // custom option shows the stored value.
        sbBaiCharge.setProgress(filterModel.getPowerConsumption().getDefaultValue());

    }

}
