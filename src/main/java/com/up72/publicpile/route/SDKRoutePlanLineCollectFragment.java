/*
 * Shows the user's saved routes in a pull-to-refresh list. The user can pick one to send back to
 * the hosting activity, or delete one after confirming in a dialog. onViewCreated sets up the
 * views first, then init starts the list request and builds the dialog. Refresh reloads through
 * getCollects, whose callbacks replace the adapter data and switch between the list and the empty
 * view. A delete tap stores the station id and row position in fields that the dialog's confirm
 * button later reads in cancelUserCollectRoad, so those fields carry state from the tap to the
 * request.
 */
package com.up72.publicpile.route;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.up72.common.activity.BaseFragment;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.NetworkUtils;
import com.up72.common.util.ToastUtils;
import com.up72.common.util.empty.EmptyLayoutManager;
import com.up72.common.util.view.CommenEmptyView;
import com.up72.publicpile.R;
import com.up72.publicpile.route.model.SDKCollectLineBigModel;
import com.up72.publicpile.route.model.SDKRoutePlanCarInfoModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class SDKRoutePlanLineCollectFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private CommenEmptyView emptyView;
    private SDkRouteLineCollectAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private int pagesize = 10;
    /**
     * Read by the list callback: when it is 1 the adapter data is replaced, and any other value
     * appends. Pull-to-refresh resets it to 1 before reloading.
     */
    private int pageNumber = 1;
    private Dialog hintDialog;
    /**
     * Station id of the row waiting for delete confirmation. onClickDel sets it, and
     * cancelUserCollectRoad sends it.
     */
    private String stationId = "";
    /**
     * Adapter position of that same row, used to drop it locally once the server confirms the
     * delete.
     */
    private int currentDelPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sdk_collect_route, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because the request callbacks and the dialog use the adapter,
        // refresh layout and views it assigns.
        initViews();
        init();
    }

    private void initViews() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        emptyView = (CommenEmptyView) getView().findViewById(R.id.empty_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        adapter = new SDkRouteLineCollectAdapter(getLifecycleActivity());
        recyclerView.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refresh);
        // Load-more is switched off, so only a pull-to-refresh triggers a reload and the empty
        // onLoadMore is never needed.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                getCollects();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        adapter.setOnItemClickListener(new SDkRouteLineCollectAdapter.IOnItemClickListener() {
            @Override
            public void onItemClick(SDKCollectLineBigModel sdkCollectLineBigModel, int position) {
                // Connection type 0 is treated as offline: the user gets a toast and the activity
                // stays open.
                if (NetworkUtils.getConnectionType(getLifecycleActivity()) == 0) {
                    ToastUtils.show("无法连接网络");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("sdkCollectLineBigModel", sdkCollectLineBigModel);
                    // Hands the chosen route back with type 1 and a new, empty
                    // SDKRoutePlanCarInfoModel, then finishes the activity so the caller receives
                    // RESULT_OK with these extras.
                    bundle.putSerializable("sdkRoutePlanCarInfoModel", new SDKRoutePlanCarInfoModel());
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    getLifecycleActivity().setResult(Activity.RESULT_OK, intent);
                    getLifecycleActivity().finish();
                }
            }

            @Override
            public void onClickDel(String stationId, int pos) {
                if (NetworkUtils.getConnectionType(getLifecycleActivity()) == 0) {
                    ToastUtils.show("无法连接网络");
                } else {
                    // Only remembers the target and asks for confirmation; the delete request is
                    // sent from the dialog's confirm button.
                    currentDelPosition = pos;
                    SDKRoutePlanLineCollectFragment.this.stationId = stationId;
                    hintDialog.show();
                }
            }
        });
    }

    private void init() {
        // hintDialog is only used from delete taps, which need rows that arrive in this request's
        // callback, so building it after the request starts is enough.
        getCollects();
        initDialog();
    }

    /**
     * 获取收藏
     */
    private void getCollects() {
        showLoading("加载中...");
        ApiRequestClient.requestService.getUserCollectRoad().enqueue(new BaseCallBackAdapter<ResponseBody>() {

            @Override
            protected void ok(ResponseEntity entity) {
                // Both the refresh and load-more indicators are finished on every response, so a
                // pull gesture never stays spinning.
                cancelLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (entity.getCode() == 200) {
                    List<SDKCollectLineBigModel> sdkCollectLineBigModels = null;
                    Type type = new TypeToken<ArrayList<SDKCollectLineBigModel>>() {
                    }.getType();
                    // The data payload is parsed as a JSON array through a TypeToken, because a
                    // generic list type cannot be passed as a plain class.
                    sdkCollectLineBigModels = EntityUtils.gson.fromJson(entity.getData(), type);
                    if (pageNumber == 1) {//重新加载
                        adapter.replaceValue(sdkCollectLineBigModels);
                    } else {//加载更多
                        adapter.addAll(sdkCollectLineBigModels);
                    }
                    // The empty view appears only when the adapter returns a non-null, empty list;
                    // otherwise the list is shown.
                    if ((adapter.getData() != null && adapter.getData().size() == 0)) {
                        EmptyLayoutManager.getInstance().showEmptyView(emptyView, 3);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        EmptyLayoutManager.getInstance().hiddentEmptyView(emptyView);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.show(entity.getMsg());
                }
            }

            @Override
            public void error(int code, String msg) {
                cancelLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.show(msg);
                // On failure the existing rows are kept, and visibility follows whatever data is
                // already loaded.
                if ((adapter.getData() != null && adapter.getData().size() == 0)) {
                    EmptyLayoutManager.getInstance().showEmptyView(emptyView, 3);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    EmptyLayoutManager.getInstance().hiddentEmptyView(emptyView);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelUserCollectRoad() {
        showLoading("加载中...");
        ApiRequestClient.requestService.cancelUserCollectRoad(stationId).enqueue(new BaseCallBackAdapter<ResponseBody>() {

            @Override
            protected void ok(ResponseEntity entity) {
                cancelLoading();
                // The server message is shown for any response code, but only code 200 removes the
                // row.
                ToastUtils.show(entity.getMsg());
                if (entity.getCode() == 200) {
                    // Removes the row by its stored position instead of reloading;
                    // notifyDataSetChanged then redraws the whole list.
                    adapter.getData().remove(currentDelPosition);
                    adapter.notifyDataSetChanged();
                    if ((adapter.getData() != null && adapter.getData().size() == 0)) {
                        EmptyLayoutManager.getInstance().showEmptyView(emptyView, 3);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        EmptyLayoutManager.getInstance().hiddentEmptyView(emptyView);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void error(int code, String msg) {
                cancelLoading();
                ToastUtils.show(msg);
            }
        });
    }

    private void initDialog() {
        // The dialog ignores back presses and outside touches, so only its two buttons close it.
        hintDialog = new Dialog(getLifecycleActivity(), com.up72.common.R.style.custom_dialog2);
        LayoutInflater layoutInflater = hintDialog.getLayoutInflater();
        View dlgView = layoutInflater.inflate(R.layout.dialog_collect, null);
        hintDialog.setContentView(dlgView);
        hintDialog.setCancelable(false);
        hintDialog.setCanceledOnTouchOutside(false);
        TextView tvConfirm = (TextView) dlgView.findViewById(R.id.tv_confirm);
        TextView cancelTv = (TextView) dlgView.findViewById(R.id.tv_cancel);
        TextView titleTv = (TextView) dlgView.findViewById(R.id.tv_title);
        titleTv.setText("确认删除该收藏线路？");
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        cancelTv.setVisibility(View.VISIBLE);
        dlgView.findViewById(R.id.view).setVisibility(View.VISIBLE);
        cancelTv.setText("取消");
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, then sends the delete for the stationId and currentDelPosition
                // stored by the last onClickDel.
                hintDialog.dismiss();
                cancelUserCollectRoad();

            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hintDialog.dismiss();

            }
        });
    }
}
