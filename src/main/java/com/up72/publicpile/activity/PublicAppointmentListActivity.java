/*
 * Lists the user's charging bookings page by page with manual load-more only, and opens a booking
 * that is still in status 1 so it can be cancelled. pageNo starts at 1 and advances only when a
 * page returns records, and the adapter is created on the first non-empty page. When the opened
 * screen returns RESULT_OK, the tapped row is marked cancelled in place, without fetching again.
 * On success and on error alike, the list or the empty view is shown depending on whether the
 * adapter holds any rows.
 */
package com.up72.publicpile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.up72.common.activity.BaseActivity;
import com.up72.common.base.BaseRecyAdapter;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.view.CommenEmptyView;
import com.up72.common.view.LinearItemDecoration;
import com.up72.publicpile.R;
import com.up72.publicpile.model.AppointmentModel;
import com.up72.publicpile.view.AppointmentAdapter;

import java.util.List;

import okhttp3.ResponseBody;

public class PublicAppointmentListActivity extends BaseActivity implements BaseRecyAdapter.OnItemClickListener<AppointmentModel.RecordsModel> {
    private SmartRefreshLayout refreshView;
    private RecyclerView rvAppointment;
    private CommenEmptyView emptyLayout;
    /**
     * Next page to request; stays the same after an empty page or a failure, so the next load-more
     * asks for it again.
     */
    private int pageNo = 1;
    private AppointmentAdapter adapter;
    private ActivityResultLauncher<Intent> appointmentInfoLauncher;
    /**
     * Row opened last, read back when the detail screen returns.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_appointment_list);
        initTitle(getString(R.string.appointment_charge_list_tile));
        View statusBar = findViewById(R.id.status_bar);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()));
        initBackBtn();
        refreshView = findViewById(R.id.refresh_view);
        rvAppointment = findViewById(R.id.rv_appointment);
        emptyLayout = findViewById(R.id.empty_layout);
        rvAppointment.setLayoutManager(new LinearLayoutManager(this));
        rvAppointment.addItemDecoration(new LinearItemDecoration(this, 1));
        // Pull-to-refresh and auto-load are off; new pages load only when the user drags up past
        // the end.
        refreshView.setEnableRefresh(false);
        refreshView.setEnableAutoLoadMore(false);
        refreshView.setEnableLoadMore(true);
        refreshView.setOnLoadMoreListener(refreshLayout -> {
            getAppointmentList();
        });
        // Registered in onCreate because androidx requires launchers to be registered before the
        // activity is started.
        appointmentInfoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result.getResultCode() == Activity.RESULT_OK && adapter != null) {
                // Status 2 with its label marks the row cancelled locally, matching the only mode
                // the detail screen opens in from here.
                adapter.getTotalData().get(currentPosition).setStatus(2);
                adapter.getTotalData().get(currentPosition).setStatusStr("已取消");
                adapter.notifyItemChanged(currentPosition);
            }
        });
        showLoading("加载中...", true);
        getAppointmentList();
    }

    @Override
    public void onItemClick(View view, List<AppointmentModel.RecordsModel> list, AppointmentModel.RecordsModel recordsModel, int position) {
        // Only rows in status 1 respond to taps; taps on any other status are ignored.
        if (recordsModel.getStatus() == 1) {
            currentPosition = position;
            Intent intent = new Intent(this, PublicAppointmentActivity.class);
            intent.putExtra("bundle_key_id", recordsModel.getAppointmentChargeId());
            appointmentInfoLauncher.launch(intent);
        }
    }

    private void getAppointmentList() {
        ApiRequestClient.requestService.getAppointmentList(pageNo).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                cancelLoading();
                // Called on every reply so the load-more footer stops spinning even when nothing
                // is added.
                refreshView.finishLoadMore();
                if (entity.getCode() == 200) {
                    AppointmentModel appointmentModel = EntityUtils.gson.fromJson(entity.getData(), AppointmentModel.class);
                    List<AppointmentModel.RecordsModel> records = appointmentModel.getRecords();
                    if (records != null && !records.isEmpty()) {
                        // For example, after pages 1 and 2 load, pageNo is 3; if page 3 comes back
                        // empty, the next load-more asks for page 3 again.
                        pageNo++;
                        // The first non-empty page creates and attaches the adapter; later pages
                        // are appended with insertData.
                        if (adapter == null) {
                            adapter = new AppointmentAdapter(PublicAppointmentListActivity.this, records);
                            adapter.setOnItemClickListener(PublicAppointmentListActivity.this);
                            rvAppointment.setAdapter(adapter);
                        } else {
                            adapter.insertData(records);
                        }
                    }
                }
                // Rows already shown stay visible; the empty view appears only when nothing has
                // loaded yet.
                if (adapter != null && adapter.getTotalData().size() > 0) {
                    refreshView.setVisibility(View.VISIBLE);
                    emptyLayout.hiddentEmptyView();
                } else {
                    refreshView.setVisibility(View.GONE);
                    emptyLayout.showEmptyContent(com.up72.common.R.mipmap.empty_content, "暂无预约信息～");
                }
            }

            @Override
            public void error(int error, String info) {
                cancelLoading();
                refreshView.finishLoadMore();
                // A failed later page leaves the loaded rows on screen; the empty view appears
                // only if no page has loaded.
                if (adapter != null && adapter.getTotalData().size() > 0) {
                    refreshView.setVisibility(View.VISIBLE);
                    emptyLayout.hiddentEmptyView();
                } else {
                    refreshView.setVisibility(View.GONE);
                    emptyLayout.showEmptyContent(com.up72.common.R.mipmap.empty_content, "暂无预约信息～");
                }
            }
        });
    }
}
