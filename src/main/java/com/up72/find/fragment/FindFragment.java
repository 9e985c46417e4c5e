/*
 * Builds the discovery screen's category tabs. After the view is created, it sizes a status-bar
 * view to the device's status bar height, prepares a TabLayout tied to a ViewPager2, and requests
 * the category list with the stored access token. A 200 response with a non-empty list gives the
 * pager one page per category and attaches the mediator, so the tabs appear with custom titles.
 * Otherwise the load is marked for retry, and onHiddenChanged repeats it when the fragment is
 * shown again. The selected tab is styled bold and dark, and the others normal and lighter, both
 * by the tab listener and by a page-change callback.
 */
package com.up72.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.reflect.TypeToken;
import com.up72.common.activity.BaseFragment;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.empty.EmptyLayoutManager;
import com.up72.common.util.view.CommenEmptyView;
import com.up72.find.R;
import com.up72.find.model.FindClassification;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class FindFragment extends BaseFragment {

    private static final String TAG = FindFragment.class.toString();

    private TabLayout layoutTab;
    private ViewPager2 viewpager;
    private CommenEmptyView emptyView;
    private TabLayoutMediator mediator;

    /**
     * Filled from the server response. The tab strategy and the pager adapter both index into it
     * by position, so it must be set before the mediator is attached.
     */
    private List<FindClassification> classifications;
    /**
     * True after a load that produced no pages (an empty list, a non-200 code or a request error).
     * Cleared once pages are built.
     */
    private boolean isReload;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.status_bar).setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()
        ));
        emptyView = view.findViewById(R.id.empty_content);
        layoutTab = view.findViewById(R.id.layout_tab);
        viewpager = view.findViewById(R.id.viewpager);
        // Registered here and unregistered in onDestroyView, so the callback lives only as long as
        // this view.
        viewpager.registerOnPageChangeCallback(changeCallback);

        // The mediator is only created here. It is attached after the categories arrive, because
        // its strategy reads classifications by position.
        mediator = new TabLayoutMediator(layoutTab, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The tab view is inflated with no parent, so the layout attributes on item_tab's
                // root are not applied.
                View tabView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.item_tab,null,false);
                TextView tv_title = tabView.findViewById(R.id.tv_title);
                // Each tab's title is the category name at the same position as its page.
                tv_title.setText(classifications.get(position).getCategoryName());
                tab.setCustomView(tabView);
            }
        });

        layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on every tab carrying the custom view set in onConfigureTab. For a tab
                // without one, getCustomView returns null.
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                textView.getPaint().setFakeBoldText(true);
                textView.setTextColor(getResources().getColor(com.up72.common.R.color.light_252626));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                textView.getPaint().setFakeBoldText(false);
                textView.setTextColor(getResources().getColor(com.up72.common.R.color.light_646668));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // First load. Later loads happen only through onHiddenChanged.
        getClassification();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible and the last load produced no pages. A
        // successful load is not repeated on each show.
        if (!hidden && isReload) {
            getClassification();
        }
    }

    private void getClassification() {
        showLoading("加载中...");
        ApiRequestClient.requestService.getClassification(UserShared.getAccessToken())
                .enqueue(new BaseCallBackAdapter<ResponseBody>() {
                    @Override
                    protected void ok(ResponseEntity result) {
                        // Only code 200 builds pages. Any other code takes the empty-state branch
                        // below.
                        if (result.getCode() == 200) {
                            // TypeToken keeps the generic element type, so Gson builds
                            // FindClassification objects rather than generic maps.
                            Type type = new TypeToken<ArrayList<FindClassification>>() {}.getType();
                            classifications = EntityUtils.gson.fromJson(result.getData(), type);
                            // A missing or empty list leaves the views as they are. It only marks
                            // the load for retry and dismisses the loading indicator.
                            if (classifications == null || classifications.size() == 0) {
                                isReload = true;
                                cancelLoading();
                                return;
                            }
                            isReload = false;
                            // A new FragmentStateAdapter is created for each successful load, with
                            // one page per category. Pages are created lazily through
                            // createFragment.
                            viewpager.setAdapter(new FragmentStateAdapter(FindFragment.this) {
                                @NonNull
                                @Override
                                public Fragment createFragment(int position) {
                                    // The recommendation and activity categories have pages of
                                    // their own; every other category lists its posts.
                                    String categoryName = classifications.get(position).getCategoryName();
                                    if ("推荐".equals(categoryName)) {
                                        return new FindRecommentFragment();
                                    } else if ("活动".equals(categoryName)) {
                                        return new FindActivityFragment();
                                    }
                                    // Every other category gets a TabFragment built from the page
                                    // index and the category id sent by the server.
                                    return TabFragment.newInstance(position, classifications.get(position).getId());
                                }

                                @Override
                                public int getItemCount() {
                                    // The mediator creates this many tabs when it attaches.
                                    return classifications.size();
                                }
                            });
                            // attach needs the pager adapter to be set first, which the step above
                            // does. It then builds one tab per page by calling onConfigureTab.
                            mediator.attach();
                            layoutTab.setVisibility(View.VISIBLE);
                            viewpager.setVisibility(View.VISIBLE);
                            EmptyLayoutManager.getInstance().hiddentEmptyView(emptyView);
                        } else {
                            isReload = true;
                            layoutTab.setVisibility(View.GONE);
                            viewpager.setVisibility(View.GONE);
                            // Tabs and pager are hidden so that only the empty view remains on
                            // screen.
                            EmptyLayoutManager.getInstance().showEmptyView(emptyView, 7);
                            cancelLoading();
                        }

                    }

                    @Override
                    public void error(int code, String message) {

                        // A failed request leaves the views unchanged. It marks the load for retry
                        // and dismisses the loading indicator.
                        isReload = true;
                        cancelLoading();
                    }
                });
    }

    /**
     * On each page change, restyles every tab: the tab at the new position gets bold text in
     * light_252626 and all others normal text in light_646668. It walks all tabs, so no stale
     * styling remains on any of them.
     */
    private final ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < layoutTab.getTabCount(); i++) {
                TextView view = layoutTab.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
                if (i == position) {
                    view.getPaint().setFakeBoldText(true);
                    view.setTextColor(getResources().getColor(com.up72.common.R.color.light_252626));
                } else {
                    view.getPaint().setFakeBoldText(false);
                    view.setTextColor(getResources().getColor(com.up72.common.R.color.light_646668));
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Detaching stops the mediator from syncing tabs with the pager. Unregistering the
        // callback keeps this fragment's listener from outliving the destroyed view.
        mediator.detach();
        viewpager.unregisterOnPageChangeCallback(changeCallback);
        super.onDestroyView();
    }
}
