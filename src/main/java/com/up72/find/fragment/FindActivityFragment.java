/*
 * Hosts a pull-to-refresh list page. It inflates fragment_find_activity and wires a
 * SmartRefreshLayout with a classic header and footer, with pull-down enabled and load-more
 * switched off. The empty view is shown as soon as the page is built. A pull-down schedules the
 * header to close after 2000 ms and calls initRefrehs, which hides the empty view and builds a
 * local list of ten identical strings.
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
import com.up72.common.util.empty.EmptyLayoutManager;
import com.up72.common.util.view.CommenEmptyView;
import com.up72.find.R;
import com.up72.find.adapter.FindAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindActivityFragment extends BaseFragment {

    private FindAdapter mAdapter;
    private RecyclerView recyclerView;
    private CommenEmptyView emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_activity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initCurrentView(view);

    }

    /**
     * Must run after the layout is inflated, because every view is looked up from it.
     * onViewCreated calls it once per view creation.
     */
    private void initCurrentView(View view) {
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler_list);
        emptyView = view.findViewById(R.id.empty_recycler);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        refreshLayout.setEnableRefresh(true);
        // Load-more is off, so the footer and the load-more handler below are not reached unless
        // this setting is changed.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) is requested before the data step. The header therefore
                // closes after 2000 ms regardless of what initRefrehs does.
                refreshLayout.finishRefresh(2000);
                //动态刷新数据
                initRefrehs();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Closes the footer after a 2000 ms delay. It does not request or add any data.
                refreshLayout.finishLoadMore(2000);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // The empty view shows on first display. Only a pull-down hides it again.
        EmptyLayoutManager.getInstance().showEmptyView(emptyView, 7);

    }

    private void initRefrehs() {
        // Hides the empty view at the start of every refresh.
        EmptyLayoutManager.getInstance().hiddentEmptyView(emptyView);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add("1111");
        }
    }
}
