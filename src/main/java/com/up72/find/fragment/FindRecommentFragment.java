/*
 * Builds the recommended page: a looping image switcher at the top and a pull-to-refresh list
 * below it, with load-more switched off. The switcher gets an AutoSwitchAdapter over four
 * LoopModel entries that point at images bundled in the common module. After the refresh layout
 * and list are set up, the empty view is shown and initRefrehs runs. A pull-down schedules the
 * header to close after 2000 ms and runs initRefrehs again.
 */
package com.up72.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.up72.common.activity.BaseFragment;
import com.up72.common.util.autoview.AutoSwitchAdapter;
import com.up72.common.util.autoview.AutoSwitchView;
import com.up72.common.util.autoview.LoopModel;
import com.up72.common.util.empty.EmptyLayoutManager;
import com.up72.common.util.view.CommenEmptyView;
import com.up72.find.R;
import com.up72.find.adapter.FindAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindRecommentFragment extends BaseFragment {


    private FindAdapter mAdapter;
    private AutoSwitchAdapter mSwithAdapter;

    private RecyclerView recyclerView;
    private CommenEmptyView emptyView;
    private AutoSwitchView mAutoSwitchView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_recomment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initCurrentView(view);

    }

    /**
     * Must run after inflation, because all views come from the inflated layout. onViewCreated
     * calls it once per view creation.
     */
    private void initCurrentView(View view) {
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler_list);
        emptyView = view.findViewById(R.id.empty_recycler);
        mAutoSwitchView = view.findViewById(R.id.loopswitch);


        // Each LoopModel pairs a string with a mipmap resource. The four entries alternate between
        // two images.
        List<LoopModel> models = new ArrayList<>();
        models.add(new LoopModel("1", com.up72.common.R.mipmap.find_test_recommentimg));
        models.add(new LoopModel("2", com.up72.common.R.mipmap.find_test_arrimg));
        models.add(new LoopModel("3", com.up72.common.R.mipmap.find_test_recommentimg));
        models.add(new LoopModel("5", com.up72.common.R.mipmap.find_test_arrimg));
        // The switcher receives its adapter before the refresh layout is configured, so it has
        // content on first display.
        mSwithAdapter = new AutoSwitchAdapter(getContext(),models);
        mAutoSwitchView.setAdapter(mSwithAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        refreshLayout.setEnableRefresh(true);
        // Load-more stays off, so the footer and load-more handler below are not reached unless
        // this is changed.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header close is scheduled for 2000 ms before initRefrehs runs, so its timing
                // does not depend on that call.
                refreshLayout.finishRefresh(2000);
                //动态刷新数据
                initRefrehs();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Closes the footer after 2000 ms without loading anything.
                refreshLayout.finishLoadMore(2000);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the RecyclerView does not pass nested scroll events to its
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
        // The empty view is shown at the end of setup. This page never hides it.
        EmptyLayoutManager.getInstance().showEmptyView(emptyView, 7);
        // Runs the same step a pull-down triggers, once, at the end of setup.
        initRefrehs();

    }

    /**
     * Called both at the end of setup and from the refresh listener.
     */
    private void initRefrehs() {
    }
}
