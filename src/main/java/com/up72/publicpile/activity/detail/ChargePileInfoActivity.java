/*
 * Lists the charge piles of one station and lets a signed-in user start or open an appointment on
 * a pile. The free and total counts for slow and fast piles arrive as Intent extras and only drive
 * the summary header. The pile list itself is fetched by station id in getStationPileList, which
 * builds a new adapter on each successful response. Tapping a pile either checks eligibility
 * through verifyAppointment, which opens PublicAppointmentActivity on approval or shows a dialog
 * on refusal, or opens an existing appointment directly. Whenever that screen returns RESULT_OK,
 * the list is fetched again.
 */
package com.up72.publicpile.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.up72.common.activity.BaseActivity;
import com.up72.common.base.BaseRecyAdapter;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.view.MessageDialog;
import com.up72.common.view.LinearItemDecoration;
import com.up72.publicpile.R;
import com.up72.publicpile.activity.PublicAppointmentActivity;
import com.up72.publicpile.model.StationPileInfoModel;
import com.up72.publicpile.model.VerifyAppointmentModel;
import com.up72.publicpile.view.ChargePileInfoAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * ChargePileInfoActivity
 * describe：充电桩信息
 */
public class ChargePileInfoActivity extends BaseActivity implements BaseRecyAdapter.OnItemClickListener<StationPileInfoModel> {

    private LinearLayout emptyView, slowBgV, fastBgV;
    private RecyclerView recyclerView;
    private TextView slowFreeTv, slowTotalTv, fastFreeTv, fastTotalTv;
    private View midLineV;
    private String stationName;
    /**
     * Registered in initPriceInfo during onCreate, because registerForActivityResult must be
     * called before the activity is started. It is launched both from the item click and from the
     * verification callback.
     */
    private ActivityResultLauncher<Intent> appointmentLauncher;
    private ChargePileInfoAdapter pileAdapter;
    /**
     * Holds the last list parsed from a 200 response. It is kept when a later reload fails, so the
     * empty/list visibility follows the most recent data received.
     */
    List<StationPileInfoModel> pileInfoModels = null;
    /**
     * The pile chosen in onItemClick, held until the asynchronous verifyAppointment response
     * arrives and then passed to the appointment screen.
     */
    private StationPileInfoModel item;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_pile_info);
        findViewById(R.id.status_bar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()));
        initBackBtn();
        initTitle(getString(R.string.charge_station_info));
        initPriceInfo();
    }

    private void initPriceInfo() {
        // Missing count extras default to 0, which hides the matching header section below.
        String chargeId = getIntent().getStringExtra("bundle_key_id");
        stationName = getIntent().getStringExtra("bundle_key_name");

        int fastFreeCount = getIntent().getIntExtra("bundle_key_fast_count", 0);
        int fastTotalCount = getIntent().getIntExtra("bundle_key_fast_total_count", 0);
        int slowFreeCount = getIntent().getIntExtra("bundle_key_slow_count", 0);
        int slowTotalCount = getIntent().getIntExtra("bundle_key_slow_total_count", 0);

        emptyView = findViewById(R.id.show_noImg);
        slowBgV = findViewById(R.id.slow_charge_v);
        slowFreeTv = findViewById(R.id.slow_free_num);
        slowTotalTv = findViewById(R.id.slow_total_num);
        midLineV = findViewById(R.id.charge_mid_line);
        fastBgV = findViewById(R.id.charge_fast_v);
        fastFreeTv = findViewById(R.id.fast_free_num);
        fastTotalTv = findViewById(R.id.fast_total_num);

        recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearItemDecoration(this, 1));

        // Header layout depends on which pile types exist. If both totals are positive, both
        // sections and the divider show. If only one is positive, that section shows alone. If
        // neither is, all three are hidden. For example, fast 4 and slow 0 takes the second branch
        // and shows only the fast section.
        if (slowTotalCount > 0 && fastTotalCount > 0) {
            fastBgV.setVisibility(View.VISIBLE);
            slowBgV.setVisibility(View.VISIBLE);
            midLineV.setVisibility(View.VISIBLE);
        } else if (fastTotalCount > 0) {
            fastBgV.setVisibility(View.VISIBLE);
            slowBgV.setVisibility(View.GONE);
            midLineV.setVisibility(View.GONE);
        } else if (slowTotalCount > 0) {
            fastBgV.setVisibility(View.GONE);
            slowBgV.setVisibility(View.VISIBLE);
            midLineV.setVisibility(View.GONE);
        } else {
            fastBgV.setVisibility(View.GONE);
            slowBgV.setVisibility(View.GONE);
            midLineV.setVisibility(View.GONE);
        }

        // The counts are written even into hidden sections. For example, 2 free of 6 slow reads as
        // "空2/" followed by "总6".
        slowFreeTv.setText("空" + slowFreeCount + "/");
        slowTotalTv.setText("总" + slowTotalCount);
        fastFreeTv.setText("空" + fastFreeCount + "/");
        fastTotalTv.setText("总" + fastTotalCount);

        // The loading indicator is dismissed in both the ok and error callbacks of
        // getStationPileList.
        showLoading("加载中...", true);
        getStationPileList(chargeId);

        // Reloads the list with the same station id, so the pile and appointment states stay
        // current after an appointment is made or changed. Other result codes leave the list as it
        // is.
        appointmentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                getStationPileList(chargeId);
            }
        });
    }

    /**
     * A logged-out user is only sent to login through an event on the default EventBus. For a
     * logged-in user, appointment status 2 verifies only when the pile status is 1. Status 3
     * either opens the existing appointment by its id, when isJumpToDetail is 1, or verifies the
     * same way as status 2. Any other status does nothing.
     */
    @Override
    public void onItemClick(View view, List<StationPileInfoModel> list, StationPileInfoModel item, int position) {
        if (!UserShared.isLogin()) {
            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.USER_GO_LOGIN, ""));
        } else {
            int status = item.getAppointmentChargeStatus();
            if (status == 2) {
                if (item.getStatus() == 1) {
                    // Stored before the request so the callback can attach this pile to the
                    // appointment Intent.
                    this.item = item;
                    verifyAppointment(item.getOperatorStationPileConnectorId());
                }
            } else if (status == 3) {
                //是否跳转到详情界面
                if (item.getIsJumpToDetail() == 1) {
                    Intent intent = new Intent(this, PublicAppointmentActivity.class);
                    // Passes only the appointment id, not the pile, under the same key this screen
                    // itself receives its station id with.
                    intent.putExtra("bundle_key_id", item.getAppointmentChargeId());
                    appointmentLauncher.launch(intent);
                } else {
                    this.item = item;
                    verifyAppointment(item.getOperatorStationPileConnectorId());
                }
            }
        }
    }

    /**
     * 获取充电桩列表信息
     */
    private void getStationPileList(String stationId) {
        // On code 200 the data is parsed with Gson into a list, and a new adapter is set with this
        // activity as its click listener; other codes leave the adapter untouched. In both cases
        // visibility then follows pileInfoModels: a null or empty list shows the empty view,
        // otherwise the list shows.
        ApiRequestClient.requestService.getStationPileList(stationId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                cancelLoading();
                if (entity.getCode() == 200) {
                    // TypeToken keeps the generic ArrayList<StationPileInfoModel> type, which a
                    // plain Class object cannot carry, so Gson builds StationPileInfoModel
                    // elements.
                    Type stringStringMap1 = new TypeToken<ArrayList<StationPileInfoModel>>() {
                    }.getType();
                    pileInfoModels = EntityUtils.gson.fromJson(entity.getData(), stringStringMap1);
                    pileAdapter = new ChargePileInfoAdapter(ChargePileInfoActivity.this, pileInfoModels);
                    pileAdapter.setOnItemClickListener(ChargePileInfoActivity.this);
                    recyclerView.setAdapter(pileAdapter);
                }
                if (pileInfoModels == null || pileInfoModels.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(int code, String msg) {
                cancelLoading();
                // After a failed request, a list from an earlier load stays visible; only a screen
                // that never received data shows the empty view.
                if (pileInfoModels == null || pileInfoModels.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 是否可以预约
     */
    private void verifyAppointment(String connectorId) {
        // Asks the server whether the connector can be booked. A model status of 1 opens the
        // booking screen with the pile stored in item and the station name; any other status shows
        // the server's error text in a dialog. Responses with other codes show nothing.
        ApiRequestClient.requestService.verifyAppointment(connectorId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                if (entity.getCode() == 200) {
                    VerifyAppointmentModel model = EntityUtils.gson.fromJson(entity.getData(), VerifyAppointmentModel.class);
                    if (model.getStatus() == 1) {
                        Intent intent = new Intent(ChargePileInfoActivity.this, PublicAppointmentActivity.class);
                        intent.putExtra("bundle_key_pile_info", item);
                        intent.putExtra("bundle_key_name", stationName);
                        appointmentLauncher.launch(intent);
                    } else {
                        //不能预约提示
                        showAppointmentChargeExplanation(model.getError());
                    }
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    private void showAppointmentChargeExplanation(String msg) {
        // The cancel button is hidden, so the only action is the confirm button that acknowledges
        // the message.
        new MessageDialog.Builder(this)
                .setContent(msg)
                .setHideCancel(true)
                .setConfirmStr("知道了")
                .build()
                .show();
    }

}
