/*
 * Shows one connector's charge records for a chosen month: a total-energy and total-charge-time
 * summary above a paged list. initData reads the connector id, wires the load-more footer and the
 * month picker, then starts the first query for the current month. queryChargeRecord fetches on
 * the IO scheduler and delivers on the main thread to onNext. onNext advances pageIndex before
 * updateUI uses isLoadMore and pageIndex to create, append to or replace the adapter's list. Every
 * subscription goes into one CompositeDisposable, so a month change can cancel pending pages and
 * onDestroy can cancel everything.
 */
package com.up72.privatepile.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.up72.privatepile.R;
import com.up72.privatepile.adapter.ChargeRecordAdapter;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.model.ChargeRecordModel;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.BuildTimeViewUtils;
import com.up72.wheelpickerview.wheelview.view.TimePickerView;
import com.up72.wheelpickerview.wheelview.view.WheelNewView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

public class ChargeRecordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTime;
    private TextView tvChargeValue;
    private TextView tvChargeTime;
    private RecyclerView lvRecord;
    private ChargeRecordAdapter adapter;
    private String dateStr;
    private TimePickerView timeView;
    private SmartRefreshLayout refreshView;
    /**
     * Next page number to request, starting at 1. onNext moves it to the server's current page
     * plus one, and confirming a month puts it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Set only by a load-more gesture and cleared when a query ends or a new month is confirmed.
     * updateUI reads it to decide between appending and replacing.
     */
    private boolean isLoadMore = false;
    private String connectorId;
    /**
     * Holds every in-flight query. clear() on a month change cancels them and leaves the container
     * usable, while dispose() in onDestroy makes any later addition be disposed at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_record;
    }

    @Override
    protected void initView() {
        initTitle(R.mipmap.ic_new_back, "充电记录");
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvChargeValue = (TextView) findViewById(R.id.tv_charge_value);
        tvChargeTime = (TextView) findViewById(R.id.tv_charge_time);
        lvRecord = (RecyclerView) findViewById(R.id.lv_record);
        refreshView=findViewById(R.id.refresh_view);
        findViewById(R.id.layout_time).setOnClickListener(this);
        // Only load-more is used; pull-to-refresh is off, which is why onRefresh below is empty.
        // Auto load-more asks for the next page when the list is scrolled to its bottom.
        refreshView.setEnableRefresh(false);
        refreshView.setEnableLoadMore(true);
        refreshView.setEnableAutoLoadMore(true);
    }

    @Override
    protected void initData() {
        connectorId=getIntent().getStringExtra("connectorId");

        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Set before the call so that updateUI, run from onNext, appends this page instead
                // of replacing the list.
                isLoadMore = true;
                queryChargeRecord(pageIndex, dateStr,connectorId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // The picker runs in CHARGE_RECORD mode and passes the chosen month to onConfirm as a
        // string, which becomes dateStr, the query's date argument.
        timeView = new BuildTimeViewUtils(this).buildTimeView(BuildTimeViewUtils.CHARGE_RECORD, new BuildTimeViewUtils.OnTimeViewItemSelectListener<String>() {
            @Override
            public void init(View view, List<List<String>> totalData, WheelNewView... view2) {
                view.findViewById(R.id.imgClose).setOnClickListener((view1) -> {
                    timeView.dismiss();
                });
            }

            @Override
            public void onConfirm(String baseData, int type, WheelNewView... view) {
                timeView.dismiss();
                dateStr = baseData;
                showLoading("加载中...");
                // Paging restarts here. isLoadMore is cleared, so the result replaces the list
                // instead of being appended.
                disposables.clear();
                isLoadMore = false;
                // clear() disposes any pending query, so its onComplete never runs. The footer is
                // finished here and isLoadMore is reset just above for that reason, and a late
                // response for the previous month can no longer reach updateUI.
                refreshView.finishLoadMore();
                pageIndex = 1;
                queryChargeRecord(pageIndex, dateStr,connectorId);
            }
        });

        Calendar calendar = Calendar.getInstance();
        // Builds the year and a 1-based month with no zero padding: Calendar.MONTH 0 gives the
        // suffix "-1", and 9 gives "-10".
        dateStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
        tvTime.setText(dateStr);
        showLoading("加载中...");
        queryChargeRecord(pageIndex, dateStr,connectorId);
    }

    @Override
    public void onClick(View v) {
        timeView.show();
    }

    private void updateUI(ChargeRecordModel chargeRecord) {
        // The month label follows the data, so a newly picked month only shows once its first page
        // has arrived.
        tvTime.setText(dateStr);
        tvChargeValue.setText(chargeRecord.getTotalPower()+"度");
        tvChargeTime.setText(chargeRecord.getTotalChargeTimeStr());
        // The first response builds the adapter whatever its kind. After that, a page is appended
        // only during load-more with pageIndex already past 1; otherwise it replaces the list.
        if (adapter == null) {
            adapter = new ChargeRecordAdapter(this, chargeRecord.getOrderPage().getRecords());
            lvRecord.setAdapter(adapter);
        } else if (isLoadMore && pageIndex > 1) {
            adapter.insertData(chargeRecord.getOrderPage().getRecords());
        } else {
            adapter.refreshData(chargeRecord.getOrderPage().getRecords());
        }
    }

    private void queryChargeRecord(int pageIndex, String dateStr,String connectorId) {
        Task.createKwService(Pile20kwService.class).queryChargeRecord(pageIndex, dateStr,connectorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChargeRecordModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that disposables.clear() and dispose() can cancel this
                        // request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ChargeRecordModel chargeRecordModel) {
                        // Advances only while the stored index is within the page count. Example:
                        // with pages 3, asking for page 1 and getting current 1 gives pageIndex 2.
                        // After page 3 it becomes 4; since 4 > 3, later responses leave it at 4,
                        // so further load-more calls keep requesting page 4. This runs before
                        // updateUI, so updateUI already sees the advanced index.
                        if (ChargeRecordActivity.this.pageIndex <= chargeRecordModel.getOrderPage().getPages()) {
                            ChargeRecordActivity.this.pageIndex = chargeRecordModel.getOrderPage().getCurrent() + 1;
                        }
                        updateUI(chargeRecordModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoadMore = false;
                        cancelLoading();
                        // finishLoadMore(false) marks the footer load as failed. Clearing the flag
                        // keeps the next non-load-more result from being appended.
                        refreshView.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        isLoadMore = false;
                        cancelLoading();
                        refreshView.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen hides the loading dialog, the picker and the footer animation.
        // Pending queries stay subscribed until onDestroy.
        cancelLoading();
        timeView.dismiss();
        refreshView.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending query so no callback reaches updateUI after the activity is
        // destroyed.
        disposables.dispose();
        super.onDestroy();
    }
}
