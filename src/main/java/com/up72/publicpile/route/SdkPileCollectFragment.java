/*
 * Shows the user's favorited charging stations in a pull-to-refresh list and removes one after the
 * user confirms in a dialog. onViewCreated reads the coordinates from the arguments, builds the
 * list and the refresh layout, then fetches the favorites and builds the dialog. Tapping delete on
 * a row stores that station id in the stationId field and shows the dialog. Confirming sends the
 * cancel request, and a 200 code triggers a fresh fetch from page 1. The stationId field is the
 * only link between the row click and the dialog's confirm button.
 */
package com.up72.publicpile.route;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.up72.common.activity.BaseFragment;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.ToastUtils;
import com.up72.publicpile.R;
import com.up72.publicpile.route.model.StationCollectModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class SdkPileCollectFragment extends BaseFragment {
    private int pagesize = 10;
    /**
     * Decides whether a fetched list replaces the rows (1) or is appended to them; both
     * pull-to-refresh and a successful removal reset it to 1.
     */
    private int pageNumber = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the id from the most recent delete click until the dialog's confirm button sends it;
     * starts as an empty string.
     */
    private String stationId = "";
    private Dialog hintDialog;
    private double latitude;
    private double longitude;
    private SdkPileCollectAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sdk_collect_route_dark, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle; a missing key gives 0.0.
        latitude = getArguments().getDouble("latitude", 0.0);
        longitude = getArguments().getDouble("longitude", 0.0);
        initViews();
        init();
    }

    private void initViews() {
        // getView() is non-null at this point because initViews runs from onViewCreated.
        recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        adapter = new SdkPileCollectAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout = getView().findViewById(R.id.refresh);
        // With load-more disabled, the only reloads come from pull-to-refresh and from a
        // successful removal.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the response replace the current rows instead of
                // appending to them.
                pageNumber = 1;
                getCollects();
            }
        });
        adapter.setOnItemClickListener(new SdkPileCollectAdapter.IOnItemClickListener() {
            @Override
            public void onClickDel(String stationId) {
                // Kept in a field because the confirm button's listener, built later in
                // initDialog, reads it when pressed.
                SdkPileCollectFragment.this.stationId = stationId;
                // hintDialog is created in init(), which runs right after initViews in
                // onViewCreated, so it exists before any row can be clicked.
                hintDialog.show();
            }
        });
    }

    private void init() {
        getCollects();
        initDialog();
    }

    private void getCollects() {
        ApiRequestClient.requestService.pileCollectList().enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity response) {
                // The refresh animation and loading state end on a 200 code, on any other code and
                // in error, so the spinner cannot stay on.
                refreshLayout.finishRefresh();
                cancelLoading();
                if (response.getCode() == 200) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson can
                    // build an ArrayList of StationCollectModel from the data JSON.
                    Type type = new TypeToken<ArrayList<StationCollectModel>>() {
                    }.getType();
                    List<StationCollectModel> newList = EntityUtils.gson.fromJson(response.getData(), type);
                    // On page 1 the result replaces the adapter's rows, an empty one too.
                    if (pageNumber == 1) {
                        adapter.replaceValue(newList);
                    } else {
                        adapter.addAll(newList);
                    }
                } else {
                    // On a non-200 code the server message is shown and the existing rows are left
                    // as they are.
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void error(int code, String message) {
                ToastUtils.show(message);
                refreshLayout.finishRefresh();
                cancelLoading();
            }
        });
    }

    private void getRemoveCollect(String stationUid) {

        ApiRequestClient.requestService.doCancelCollect(stationUid).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity response) {
                if (response.getCode() == 200) {
                    // Reloading from page 1 replaces all rows, so the removed station disappears
                    // without editing the adapter locally.
                    pageNumber = 1;
                    getCollects();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }
            @Override
            public void error(int code, String message) {
                ToastUtils.show(message);
                cancelLoading();
            }
        });
    }

    private void initDialog() {
        View inflate = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.dialog_collect, null);
        hintDialog = new Dialog(getLifecycleActivity(), com.up72.common.R.style.custom_dialog2);
        hintDialog.setContentView(inflate);
        // With cancel-on-back and cancel-on-outside-touch both off, only the two buttons can close
        // the dialog.
        hintDialog.setCancelable(false);
        hintDialog.setCanceledOnTouchOutside(false);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText("确认删除该收藏站点？");
        tv_title.setGravity(Gravity.CENTER_HORIZONTAL);
        // The cancel button and the view with id view are made visible explicitly, so the shared
        // dialog layout shows both choices.
        tv_cancel.setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.view).setVisibility(View.VISIBLE);
        tv_cancel.setText("取消");
        tv_confirm.setText("确定");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then sends the removal for whichever id the last row click
                // stored.
                hintDialog.dismiss();
                getRemoveCollect(stationId);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();

            }
        });
    }

}
