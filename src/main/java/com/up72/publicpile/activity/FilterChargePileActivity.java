/*
 * Screen where the user picks charging-pile filters: fast and slow charge toggles, a minimum-power
 * seek bar, two voltage toggles, station class (one choice), station type and operator (many
 * choices). onCreate builds the views and then starts two network requests; each successful
 * callback fills its list, sets its ready flag and calls initRememberData, which restores saved
 * filters only after both flags are set. Selection state lives in the status field of each list
 * item and in the selected state of the toggle views. getFilterInfo reads all of it into a
 * FilterRememberModel, which the confirm button posts over EventBus and filterRemenberSave stores
 * under "filterModel".
 */
package com.up72.publicpile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.gson.reflect.TypeToken;
import com.up72.common.activity.BaseActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.LogUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.publicpile.R;
import com.up72.publicpile.model.FilterCompanyModel;
import com.up72.publicpile.model.FilterRememberModel;
import com.up72.publicpile.model.SearchConditionConfigM;
import com.up72.publicpile.view.FilterOperatorTypeAdapter;
import com.up72.publicpile.view.FilterTagTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class FilterChargePileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Class.toString prefixes the name with "class ", so log lines carry that prefix.
     */
    private static final String TAG = FilterChargePileActivity.class.toString();
    private LinearLayout stationClassV;
    private LinearLayout stationTypeV;
    private GridView stationClassGridView;
    private GridView stationTypeGridView;
    private FilterTagTypeAdapter stationClassAdapter;
    private FilterTagTypeAdapter stationTypeAdapter;
    private GridView operatorGridView;
    private FilterOperatorTypeAdapter companyAdapter;
    private TextView electriRateValueTv;
    private TextView eletricRateTitleTv;
    private TextView leftUnitsTv;
    private TextView rightUnitsTv;
    private AppCompatSeekBar seekBar;
    private TextView fastCharge;
    private TextView slowCharge;
    private TextView voltageUndo750;
    private TextView voltageSuper750;
    private TextView affirmBtn;
    private Button rightBtn;
    private CheckBox remindBox;
    /**
     * Set only by a successful condition-list response; together with operatorStatus it gates
     * restoring saved filters and the reset button.
     */
    private boolean stationTypeStatus = false;
    /**
     * Both condition lists are replaced wholesale by requestConditionList, so the adapters only
     * see the new lists through upDataFilter, not through the list passed to their constructors.
     */
    private List<SearchConditionConfigM.SearchConditionItemM> filterTypeArr = new ArrayList<>();
    private List<SearchConditionConfigM.SearchConditionItemM> filterClassArr = new ArrayList<>();
    /**
     * Filled by appending the operator response, so this object stays the one given to
     * companyAdapter.
     */
    private List<FilterCompanyModel> companModels = new ArrayList<>();
    //运营商列表是否已加载
    private boolean operatorStatus = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_charge_pile);
        // Views and adapters must exist before the requests below, because their callbacks write
        // into the adapters and grid views.
        initFilterView();
        //运营商列表
        requestOpertorList();
        //站点筛选项
        requestConditionList();
    }

    private void initFilterView() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        fastCharge = findViewById(R.id.fast_charge);
        fastCharge.setOnClickListener(this);
        slowCharge = findViewById(R.id.slow_charge);
        slowCharge.setOnClickListener(this);

        rightBtn = findViewById(R.id.right_btn);
        rightBtn.setOnClickListener(this);
        voltageUndo750 = findViewById(R.id.voltage_undo_750);
        voltageUndo750.setOnClickListener(this);
        voltageSuper750 = findViewById(R.id.voltage_super_750);
        voltageSuper750.setOnClickListener(this);
        stationClassV = findViewById(R.id.station_class_v);
        stationTypeV = findViewById(R.id.station_type_v);
        stationClassGridView = findViewById(R.id.station_class_gridview);
        stationClassAdapter = new FilterTagTypeAdapter(this, filterClassArr);
        stationClassGridView.setAdapter(stationClassAdapter);
        // Station class is single-choice: the tapped item toggles and every other item is cleared.
        // Example: items A, B, C with A on; tapping B gives only B on; tapping B again leaves none
        // on.
        stationClassAdapter.bindFilterTagPresnet(new FilterTagTypeAdapter.FilterTagPresent() {
            @Override
            public void filterTagClick(int position) {
                for (int i = 0; i < filterClassArr.size(); i++) {
                    SearchConditionConfigM.SearchConditionItemM cModel = filterClassArr.get(i);
                    if (i == position) {
                        cModel.setStatus(!cModel.isStatus());
                    } else {
                        cModel.setStatus(false);
                    }
                    filterClassArr.set(i, cModel);
                }
                stationClassAdapter.upDataFilter(filterClassArr);
            }
        });
        stationTypeGridView = findViewById(R.id.station_type_gridview);
        stationTypeAdapter = new FilterTagTypeAdapter(this, filterTypeArr);
        stationTypeGridView.setAdapter(stationTypeAdapter);
        // Station type is multi-choice: only the tapped item flips, the others keep their state.
        stationTypeAdapter.bindFilterTagPresnet(new FilterTagTypeAdapter.FilterTagPresent() {
            @Override
            public void filterTagClick(int position) {
                SearchConditionConfigM.SearchConditionItemM cModel = filterTypeArr.get(position);
                cModel.setStatus(!cModel.isStatus());
                filterTypeArr.set(position, cModel);
                stationTypeAdapter.upDataFilter(filterTypeArr);
            }
        });
        operatorGridView = findViewById(R.id.operator_gridview);
        companyAdapter = new FilterOperatorTypeAdapter(this, companModels);
        operatorGridView.setAdapter(companyAdapter);
        // Operators are multi-choice as well, each tap flipping one company's status.
        companyAdapter.bindClickPresent(new FilterOperatorTypeAdapter.FilterOperatorClickPresent() {
            @Override
            public void clickFilterOne(int position) {
                FilterCompanyModel cModel = companModels.get(position);
                cModel.setStatus(!cModel.getStatus());
                companModels.set(position, cModel);
                companyAdapter.upDataFilter(companModels);
            }
        });
        eletricRateTitleTv = findViewById(R.id.electric_rate_title);
        // Matches the starting progress of 0 before any restore or drag.
        eletricRateTitleTv.setText("充电桩功率：0kW及以上");
        electriRateValueTv = findViewById(R.id.seek_text);
        seekBar = findViewById(R.id.seekBar);
        leftUnitsTv = findViewById(R.id.leftUnite);
        rightUnitsTv = findViewById(R.id.rightUnite);
        // The seek progress maps to kW in two ways: with only slow charge selected the max is 20
        // and progress is kW directly; in every other case the max is 12 and each step is 10 kW.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //滑动的时候更新功率显示
                if (slowCharge.isSelected() && !fastCharge.isSelected()) {
                    //慢充
                    eletricRateTitleTv.setText("充电桩功率：" + progress + "kW及以上");
                    electriRateValueTv.setText(String.format("%skW", progress));
                    setViewXpos(seekBar, electriRateValueTv);
                    // The end labels are hidden when the value label is near them; each branch
                    // hides only its own label, and both become visible again only in the middle
                    // range.
                    if (progress < 3) {
                        leftUnitsTv.setVisibility(View.GONE);
                    } else if (progress > 17) {
                        rightUnitsTv.setVisibility(View.GONE);
                    } else {
                        leftUnitsTv.setVisibility(View.VISIBLE);
                        rightUnitsTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    //含快充或不限
                    int currentVal = (progress) * 10;
                    eletricRateTitleTv.setText("充电桩功率：" + currentVal + "kW及以上");
                    electriRateValueTv.setText(String.format("%skW", currentVal));
                    setViewXpos(seekBar, electriRateValueTv);
                    // Under 20 means progress 0 or 1; over 90 means progress 10 to 12.
                    if (currentVal < 20) {
                        leftUnitsTv.setVisibility(View.GONE);
                    } else if (currentVal > 90) {
                        rightUnitsTv.setVisibility(View.GONE);
                    } else {
                        leftUnitsTv.setVisibility(View.VISIBLE);
                        rightUnitsTv.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //开始移动拖动

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //停止拖动
            }
        });
        affirmBtn = findViewById(R.id.affirm_btn);
        affirmBtn.setOnClickListener(this);
        remindBox = findViewById(R.id.remend_checkbox);
        // Saves on every change: checking writes the current filters, unchecking clears the stored
        // JSON.
        remindBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filterRemenberSave();
            }
        });

    }

    /**
     * Called from both request callbacks; it acts only on the second success, when both the
     * condition lists and the operator list are there to match the saved keys against. The first
     * callback to finish takes the else branch and just resets progress to 0.
     */
    private void initRememberData() {
        if (stationTypeStatus && operatorStatus) {
            // Nothing is stored until the remember box has been checked, so the default empty
            // string skips the whole restore.
            String jsonStr = PrefsUtil.read(this, "filterModel", "");
            if (!StringJWUtil.isEmpty(jsonStr)) {
                FilterRememberModel remend = EntityUtils.gson.fromJson(jsonStr, FilterRememberModel.class);
                // Charge-type codes are the ones getFilterInfo writes: 3 both, 1 fast only, 2 slow
                // only, anything else none. The seek max is set to match, 20 for slow only and 12
                // otherwise.
                if (remend.getChargeTypeStr().equals("3")) {
                    //交直流
                    fastCharge.setSelected(true);
                    slowCharge.setSelected(true);
                    seekBar.setMax(12);
                    rightUnitsTv.setText("120KW");
                } else if (remend.getChargeTypeStr().equals("1")) {
                    //直流
                    fastCharge.setSelected(true);
                    slowCharge.setSelected(false);
                    seekBar.setMax(12);
                    rightUnitsTv.setText("120KW");
                } else if (remend.getChargeTypeStr().equals("2")) {
                    //交流
                    fastCharge.setSelected(false);
                    slowCharge.setSelected(true);
                    seekBar.setMax(20);
                    rightUnitsTv.setText("20KW");
                } else {
                    //不限
                    fastCharge.setSelected(false);
                    slowCharge.setSelected(false);
                    seekBar.setMax(12);
                    rightUnitsTv.setText("120KW");
                }
                // Progress is restored after setMax because SeekBar clamps to the current max; a
                // saved 15 under slow only survives with max 20 but would become 12 with max 12.
                int vPos = remend.getVoltageValue();
                seekBar.setProgress(vPos);
                // Voltage codes mirror getFilterInfo: 1 under 750 only, 2 over 750 only, 3 both,
                // anything else neither.
                if (remend.getElectVoltage().equals("1")) {
                    voltageUndo750.setSelected(true);
                    voltageSuper750.setSelected(false);
                } else if (remend.getElectVoltage().equals("2")) {
                    voltageUndo750.setSelected(false);
                    voltageSuper750.setSelected(true);
                } else if (remend.getElectVoltage().equals("3")) {
                    voltageUndo750.setSelected(true);
                    voltageSuper750.setSelected(true);
                } else {
                    voltageUndo750.setSelected(false);
                    voltageSuper750.setSelected(false);
                }
                // The saved comma-joined keys are split back into a list; each item whose key is
                // in it is selected and all others cleared, so keys no longer offered by the
                // server are dropped.
                List<String> classStationsArr = Arrays.asList(remend.getStationClassStr().split(","));
                for (int i = 0; i < filterClassArr.size(); i++) {
                    SearchConditionConfigM.SearchConditionItemM cModel = filterClassArr.get(i);
                    if (classStationsArr.contains(cModel.getKey())) {
                        cModel.setStatus(true);
                    } else {
                        cModel.setStatus(false);
                    }
                    filterClassArr.set(i, cModel);
                }
                stationClassAdapter.upDataFilter(filterClassArr);

                List<String> typeStationsArr = Arrays.asList(remend.getStationTypeStr().split(","));
                for (int i = 0; i < filterTypeArr.size(); i++) {
                    SearchConditionConfigM.SearchConditionItemM cModel = filterTypeArr.get(i);
                    if (typeStationsArr.contains(cModel.getKey())) {
                        cModel.setStatus(true);
                    } else {
                        cModel.setStatus(false);
                    }
                    filterTypeArr.set(i, cModel);
                }
                stationTypeAdapter.upDataFilter(filterTypeArr);
                // Operators are matched by id rather than key, matching how getFilterInfo joins
                // them.
                List<String> operatorStationArr = Arrays.asList(remend.getOperatorStr().split(","));
                for (int i = 0; i < companModels.size(); i++) {
                    FilterCompanyModel companyModel = companModels.get(i);
                    if (operatorStationArr.contains(companyModel.getId())) {
                        companyModel.setStatus(true);
                    } else {
                        companyModel.setStatus(false);
                    }
                    companModels.set(i, companyModel);
                }
                companyAdapter.upDataFilter(companModels);
                // Checking the box fires the checked-change listener if it was unchecked, which
                // saves again the filters that were just restored.
                remindBox.setChecked(true);
            }

        } else {
            seekBar.setProgress(0);
        }
    }

    /**
     * Stores the whole current selection as JSON when remembering is on, otherwise blanks the
     * stored value so the next launch restores nothing.
     */
    private void filterRemenberSave() {
        if (remindBox.isChecked()) {
            FilterRememberModel currentModel = getFilterInfo();
            PrefsUtil.write(this, "filterModel", EntityUtils.gson.toJson(currentModel));
        } else {
            PrefsUtil.write(this, "filterModel", "");
        }
    }

    /**
     * Turns the view and list state into a FilterRememberModel: charge type and voltage as single
     * codes, and each selected key or id list joined with commas.
     */
    private FilterRememberModel getFilterInfo() {
        //充电类型：1直流 2交流 3交直流 0未设置
        String electType = "0";
        // Example: both toggles on gives "3", only fast gives "1", only slow gives "2", neither
        // gives "0".
        if (fastCharge.isSelected() && slowCharge.isSelected()) {
            electType = "3";
        } else if (fastCharge.isSelected()) {
            electType = "1";
        } else if (slowCharge.isSelected()) {
            electType = "2";
        } else {
            electType = "0";
        }
        StringBuilder stationClass = new StringBuilder();
        for (SearchConditionConfigM.SearchConditionItemM cModel : filterClassArr) {
            if (cModel.isStatus()) {
                // A comma is added only once the builder already holds a key. Example: selected
                // keys a and c give "a,c".
                if (StringJWUtil.isEmpty(stationClass.toString())) {
                    stationClass.append(cModel.getKey());
                } else {
                    stationClass.append(",").append(cModel.getKey());
                }
            }
        }

        StringBuilder stationType = new StringBuilder();
        for (SearchConditionConfigM.SearchConditionItemM cModel : filterTypeArr) {
            if (cModel.isStatus()) {
                if (StringJWUtil.isEmpty(stationType.toString())) {
                    stationType.append(cModel.getKey());
                } else {
                    stationType.append(",").append(cModel.getKey());
                }
            }
        }

        // Unlike the charge type, no voltage selection leaves an empty string rather than "0".
        String electVoltageStr = "";
        if (voltageUndo750.isSelected() && voltageSuper750.isSelected()) {
            electVoltageStr = "3";
        } else if (voltageUndo750.isSelected()) {
            electVoltageStr = "1";
        } else if (voltageSuper750.isSelected()) {
            electVoltageStr = "2";
        }
        StringBuilder operatorStr = new StringBuilder();
        for (FilterCompanyModel cModel : companModels) {
            if (cModel.getStatus()) {
                if (StringJWUtil.isEmpty(operatorStr.toString())) {
                    operatorStr.append(cModel.getId());
                } else {
                    operatorStr.append(",").append(cModel.getId());
                }
            }
        }

        // The raw seek progress is stored, not kW; its meaning depends on the charge type (times
        // 10 unless slow only), and restore relies on that same mapping.
        int voltageValue = seekBar.getProgress();

        FilterRememberModel rememberModel = new FilterRememberModel(electType, stationClass.toString(), stationType.toString(), electVoltageStr, operatorStr.toString(), voltageValue);
        LogUtils.d(TAG, "----rememberModel--------" + rememberModel.toString());
        return rememberModel;
    }

    /**
     * Only code 200 is handled; any other code or a transport error leaves operatorStatus false,
     * so saved filters are never restored and reset does nothing.
     */
    private void requestOpertorList() {
        ApiRequestClient.requestService.getFilterCompanyList(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity resp) {
                if (resp.getCode() == 200) {
                    Type listType = new TypeToken<ArrayList<FilterCompanyModel>>() {
                    }.getType();
                    // The response data is parsed as a JSON array of FilterCompanyModel.
                    List<FilterCompanyModel> model = EntityUtils.gson.fromJson(resp.getData(), listType);
                    // Appending keeps the adapter's list object; a second successful call would
                    // add the companies twice.
                    companModels.addAll(model);
                    companyAdapter.upDataFilter(companModels);//刷新数据
                    operatorStatus = true;
                    initRememberData();
                }
            }

            @Override
            public void error(int code, String msg) {
            }
        });
    }

    /**
     * Loads the server's search conditions and keeps only the two matched by name, station class
     * and station type; any other condition is ignored.
     */
    private void requestConditionList() {
        ApiRequestClient.requestService.getFilterSearchConditionConfig(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity resp) {
                if (resp.getCode() == 200) {
                    Type listType = new TypeToken<ArrayList<SearchConditionConfigM>>() {
                    }.getType();
                    List<SearchConditionConfigM> model = EntityUtils.gson.fromJson(resp.getData(), listType);
                    for (SearchConditionConfigM keyCondition : model) {
                        if (keyCondition.getConditionName().equals("场站等级")) {
                            // The list reference is replaced, so the click handlers and
                            // getFilterInfo from here on read the server's list.
                            filterClassArr = keyCondition.getItemList();
                        } else if (keyCondition.getConditionName().equals("场站特性")) {
                            filterTypeArr = keyCondition.getItemList();
                        }
                    }
                    // Three columns for three or more items, two otherwise.
                    if (filterClassArr.size() >= 3) {
                        stationClassGridView.setNumColumns(3);
                    } else {
                        stationClassGridView.setNumColumns(2);
                    }
                    stationClassAdapter.upDataFilter(filterClassArr);//刷新数据
                    if (filterTypeArr.size() >= 3) {
                        stationTypeGridView.setNumColumns(3);
                    } else {
                        stationTypeGridView.setNumColumns(2);
                    }
                    stationTypeAdapter.upDataFilter(filterTypeArr);
                    // A section with no items is hidden entirely.
                    if (filterTypeArr.size() == 0) {
                        stationTypeV.setVisibility(View.GONE);
                    }
                    if (filterClassArr.size() == 0) {
                        stationClassV.setVisibility(View.GONE);
                    }
                    stationTypeStatus = true;
                    initRememberData();
                } else {
                    // On a failed code the lists keep their earlier contents, normally the initial
                    // empty lists, so both sections get hidden.
                    if (filterTypeArr.size() == 0) {
                        stationTypeV.setVisibility(View.GONE);
                    }
                    if (filterClassArr.size() == 0) {
                        stationClassV.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void error(int code, String msg) {
                // Same hiding as on a failed code; stationTypeStatus stays false, which blocks
                // restore and reset.
                if (filterTypeArr.size() == 0) {
                    stationTypeV.setVisibility(View.GONE);
                }
                if (filterClassArr.size() == 0) {
                    stationClassV.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back saves the current filters first, so the remember state is kept even when the user
        // does not confirm.
        if (id == R.id.back_btn) {
            filterRemenberSave();
            finish();
            overridePendingTransition(com.up72.common.R.anim.activity_slide_stay, com.up72.common.R.anim.activity_slide_out_up);
        } else if (id == R.id.fast_charge) {
            // After the toggle, the max becomes 20 only when slow is left on alone. Changing the
            // max clamps the progress: 18 under slow only becomes 12, which is 120 kW.
            fastCharge.setSelected(!fastCharge.isSelected());
            if (slowCharge.isSelected() && !fastCharge.isSelected()) {
                rightUnitsTv.setText("20KW");
                seekBar.setMax(20);
            } else {
                rightUnitsTv.setText("120KW");
                seekBar.setMax(12);

            }
        } else if (id == R.id.slow_charge) {
            slowCharge.setSelected(!slowCharge.isSelected());
            if (slowCharge.isSelected() && !fastCharge.isSelected()) {
                rightUnitsTv.setText("20KW");
                seekBar.setMax(20);
            } else {
                rightUnitsTv.setText("120KW");
                seekBar.setMax(12);
            }
        } else if (id == R.id.voltage_undo_750) {
            voltageUndo750.setSelected(!voltageUndo750.isSelected());
        } else if (id == R.id.voltage_super_750) {
            voltageSuper750.setSelected(!voltageSuper750.isSelected());
        } else if (id == R.id.right_btn) {
            // Reset is ignored until both lists have loaded.
            if (!stationTypeStatus || !operatorStatus) {
                return;
            }
            // Made unclickable while resetting so a repeat tap cannot start a second pass midway.
            rightBtn.setClickable(false);
            fastCharge.setSelected(false);
            slowCharge.setSelected(false);
            rightUnitsTv.setText("120KW");
            seekBar.setMax(12);
            // Setting progress to 0 fires onProgressChanged, which refreshes the power labels.
            seekBar.setProgress(0);
            voltageUndo750.setSelected(false);
            voltageSuper750.setSelected(false);
            for (int i = 0; i < filterTypeArr.size(); i++) {
                SearchConditionConfigM.SearchConditionItemM model = filterTypeArr.get(i);
                model.setStatus(false);
                filterTypeArr.set(i, model);
            }
            stationTypeAdapter.upDataFilter(filterTypeArr);
            for (int i = 0; i < filterClassArr.size(); i++) {
                SearchConditionConfigM.SearchConditionItemM model = filterClassArr.get(i);
                model.setStatus(false);
                filterClassArr.set(i, model);
            }
            stationClassAdapter.upDataFilter(filterClassArr);
            for (int i = 0; i < companModels.size(); i++) {
                FilterCompanyModel model = companModels.get(i);
                model.setStatus(false);
                companModels.set(i, model);
            }
            companyAdapter.upDataFilter(companModels);
            rightBtn.setClickable(true);
        } else if (id == R.id.affirm_btn) {
            // Posts the current filters over EventBus, then saves them if remembering is on, then
            // closes with the same slide-out animation as back.
            FilterRememberModel filterService = getFilterInfo();
            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.FILTER_STITION_SUCCESS, filterService));
            filterRemenberSave();
            finish();
            overridePendingTransition(com.up72.common.R.anim.activity_slide_stay, com.up72.common.R.anim.activity_slide_out_up);

        }
    }

    /**
     * Centres the value label over the thumb: the thumb's left bound plus half its intrinsic
     * width, minus half the label width, then shifted right by 9 dp and 3 dp. At density 2 that
     * shift is 19 + 7 = 26 px.
     */
    private void setViewXpos(SeekBar seekBar, TextView lableView) {
        float windsWidth = lableView.getWidth();
        float addX = dip2px(this, 3.0f);
        lableView.setX(seekBar.getThumb().getBounds().left + seekBar.getThumb().getIntrinsicWidth() / 2.0f - windsWidth / 2 + dip2px(this, 9.0f) + addX);
    }

    /**
     * Adds a full pixel before truncating, so 3 dp at density 2 gives 7 px rather than 6.
     */
    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 1.0f);

    }

    /**
     * super finishes the activity first; saving afterwards still works because the views and lists
     * remain in memory.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        filterRemenberSave();
        overridePendingTransition(com.up72.common.R.anim.activity_slide_stay, com.up72.common.R.anim.activity_slide_out_up);
    }
}
