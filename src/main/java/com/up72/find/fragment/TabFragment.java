/*
 * Shows one tab of a paged forum list with a rotating banner above it, both fetched for the id_2
 * value passed through newInstance. Each full load asks for banners first: the banner success path
 * and both of its failure paths end in getForumList(true), so the list loads even without banners.
 * Pull-to-refresh resets pageNumber and goes through getBanner, while load-more calls
 * getForumList(false) directly. pageNumber, findAdapter and isLoaded are shared by these
 * callbacks, and isLoaded keeps onResume from fetching again after a good list response. Tapping a
 * banner or a list item opens FindDetailActivity with that entry's bbsId.
 */
package com.up72.find.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.up72.common.activity.BaseFragment;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.autoview.AutoSwitchView;
import com.up72.common.util.empty.EmptyLayoutManager;
import com.up72.common.util.view.CommenEmptyView;
import com.up72.common.view.LinearItemDecoration;
import com.up72.find.FindDetailActivity;
import com.up72.find.R;
import com.up72.find.adapter.BannerAdapter;
import com.up72.find.adapter.FindAdapter;
import com.up72.find.model.BannerModel;
import com.up72.find.model.ForumModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Registers itself as the click listener on each BannerAdapter and on the FindAdapter it builds,
 * so both click callbacks below land here.
 */
public class TabFragment extends BaseFragment implements FindAdapter.OnItemClickListener, BannerAdapter.OnBannerItemClickListener {
    private Activity context;
    private CommenEmptyView emptyView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AutoSwitchView loopswitch;
    private FindAdapter findAdapter;
    private List<BannerModel> banners;
    /**
     * Advanced only after a response that carried at least one record, so an empty page is
     * requested again on the next load-more.
     */
    private int pageNumber = 1;//页码
    private String id_2;
    /**
     * Tab index from the arguments; only tab 0 skips the loading dialog in onResume.
     */
    private int position;
    /**
     * Set only when a code-200 list response parses to a non-null model; cleared in onDestroy, so
     * a recreated fragment loads again.
     */
    private boolean isLoaded;
    /**
     * Its loading dialog is dismissed after every list response; the cast in onViewCreated
     * requires this fragment to be hosted inside a FindFragment.
     */
    private FindFragment findFragment;

    /**
     * The arguments are read back in onCreate under the keys "position" and "id"; the id is sent
     * with both the banner and list requests.
     */
    public static TabFragment newInstance(int position, String id_2) {
        TabFragment f = new TabFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("id", id_2);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getLifecycleActivity();
        // Without arguments, position stays 0 and id_2 stays null.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            id_2 = getArguments().getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler_list);
        emptyView = view.findViewById(R.id.empty_recycler);
        loopswitch = view.findViewById(R.id.loopswitch);
        LinearItemDecoration lineDecoration = new LinearItemDecoration(context, LinearLayoutManager.VERTICAL);
        // Adds extra spacing of 20 dp, converted to pixels, after the last list item.
        lineDecoration.addLastItemDecoration(ScreenUtil.dip2px(context, 20));
        recyclerView.addItemDecoration(lineDecoration);
        //下拉刷新的头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        //上拉加载的底部
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // With auto load-more off, the next page is requested only when the user drags the footer.
        refreshLayout.setEnableAutoLoadMore(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before getBanner because its callbacks end in getForumList(true), which
                // requests pageNumber and then replaces the old items.
                pageNumber = 1;
                getBanner();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps the existing items and appends the page that pageNumber points to after
                // the previous response.
                getForumList(false);
            }
        });
        findFragment = (FindFragment) getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays false after failed or non-200 responses, so the next resume tries the whole load
        // again.
        if (!isLoaded) {
            if (position != 0) {
                showLoading("加载中...");
            }
            getBanner();
        }
    }

    @Override
    public void onBannerItemClick(BannerModel banner, int position) {
        Intent intent = new Intent(getLifecycleActivity(), FindDetailActivity.class);
        intent.putExtra("id", banner.getBbsId());
        startActivity(intent);
    }

    @Override
    public void onItemClick(ForumModel.RecordsDTO finds, int position) {
        Intent intent = new Intent(getLifecycleActivity(), FindDetailActivity.class);
        intent.putExtra("id", finds.getBbsId());
        startActivity(intent);
    }

    private void getBanner() {
        ApiRequestClient.requestService.getBanner(UserShared.getAccessToken(), id_2).enqueue(new BaseCallBackAdapter<ResponseBody>() {

            @Override
            protected void ok(ResponseEntity response) {
                // A non-200 code and a transport error are handled alike: the banner is hidden and
                // the list still loads.
                if (response.getCode() == 200) {
                    Type typeItem = new TypeToken<ArrayList<BannerModel>>() {
                    }.getType();
                    // The data field is parsed as a JSON array of BannerModel.
                    banners = EntityUtils.gson.fromJson(response.getData(), typeItem);
                    // Builds a new adapter for each response and replaces the one on loopswitch.
                    BannerAdapter bannerAdapter = new BannerAdapter(getLifecycleActivity(), banners);
                    loopswitch.setAdapter(bannerAdapter);
                    bannerAdapter.setOnBannerItemClickListener(TabFragment.this);
                    getForumList(true);
                    // An empty banner list hides the switcher instead of leaving an empty area.
                    if (bannerAdapter.getDataCount() != 0) {
                        loopswitch.setVisibility(View.VISIBLE);
                    } else {
                        loopswitch.setVisibility(View.GONE);
                    }
                } else {
                    loopswitch.setVisibility(View.GONE);
                    getForumList(true);
                }
            }

            @Override
            public void error(int status, String errorMsg) {
                loopswitch.setVisibility(View.GONE);
                getForumList(true);
            }
        });
    }

    private void getForumList(final boolean isRef) {
        // Requests the page held in pageNumber for the id_2 value, with the stored access token.
        ApiRequestClient.requestService.getForumList(UserShared.getAccessToken(), id_2, pageNumber).enqueue(new BaseCallBackAdapter<ResponseBody>() {

            @Override
            protected void ok(ResponseEntity response) {
                if (response.getCode() == 200) {
                    ForumModel forumModel = EntityUtils.gson.fromJson(response.getData(), ForumModel.class);
                    // A null model leaves the adapter unchanged and falls through to the
                    // empty-view check.
                    if (forumModel != null) {
                    if (forumModel.getRecords() != null && forumModel.getRecords().size() > 0) {
                        // Example: page 1 with 10 records moves pageNumber to 2, while an empty
                        // page 2 leaves it at 2.
                        pageNumber++;
                    }
                    // The first good response creates the adapter, so nothing needs clearing on
                    // that path.
                    if (findAdapter == null) {
                        findAdapter = new FindAdapter(forumModel.getRecords());
                        recyclerView.setAdapter(findAdapter);
                        findAdapter.setOnItemClickListener(TabFragment.this);
                    } else {
                        // A refresh (isRef true) clears the old items before adding page 1, so it
                        // replaces the list instead of appending to it.
                        if (isRef) {
                            findAdapter.getData().clear();
                        }
                        findAdapter.addAll(forumModel.getRecords());
                    }
                    isLoaded = true;
                    }
                }
                // The empty view follows what the adapter holds after this response, so a non-200
                // load-more keeps earlier items visible.
                if (findAdapter != null && findAdapter.getData() != null && findAdapter.getData().size() != 0) {
                    EmptyLayoutManager.getInstance().hiddentEmptyView(emptyView);
                } else {
                    EmptyLayoutManager.getInstance().showEmptyView(emptyView, 7);
                }
                // Ends whichever gesture started this request so the header or footer stops
                // spinning.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                // Dismisses both this fragment's loading dialog and the parent's.
                cancelLoading();
                findFragment.cancelLoading();
            }

            @Override
            public void error(int status, String errorMsg) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                // On a transport error the empty view is shown even if the adapter already holds
                // items.
                EmptyLayoutManager.getInstance().showEmptyView(emptyView, 7);
                cancelLoading();
                findFragment.cancelLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets a recreated instance fetch again on resume.
        isLoaded = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        cancelLoading();
    }
}
