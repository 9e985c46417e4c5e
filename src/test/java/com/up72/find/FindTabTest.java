/*
 * Drives the find tab of the main screen end to end. openFindTab starts the main activity, taps
 * the privacy consent, waits for an access token and switches to the meeting tab. Each test then
 * reaches a category page through page or showPage, and inspects it with rows, loadingShown and
 * emptyShown. The category list and banner, the recommend and activity pages, a post's detail
 * screen, and the empty-state, refresh and load-more behaviour are all checked against the data
 * the test backend returns. Every helper waits for views to exist before reading them, so later
 * lookups do not see null views.
 */
package com.up72.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.up72.AppTestBase;
import com.up72.beiqi.MainActivity;
import com.up72.common.model.UserShared;
import com.up72.common.util.autoview.AutoSwitchView;
import com.up72.find.fragment.FindActivityFragment;
import com.up72.find.fragment.FindFragment;
import com.up72.find.fragment.FindRecommentFragment;
import com.up72.find.fragment.TabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

public class FindTabTest extends AppTestBase {

    /** Starts the app's main screen as a later start does and opens the find (meeting) tab. */
    private FindFragment openFindTab() {
        // setup() runs create, start and resume; visible() attaches the window so clicks and
        // layout act on real views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapAgree();
        // The tab's requests depend on the token, so the tab is opened only after consent has
        // produced one.
        waitFor(() -> !UserShared.getAccessToken().isEmpty());
        main.findViewById(com.up72.beiqi.R.id.meeting_btn).performClick();
        // Confirms the click really switched tabs before looking for the fragment by its tab tag.
        assertEquals(MainActivity.TAB_MEETING, main.getCurrentTab());
        String tag = "tab" + MainActivity.TAB_MEETING;
        // Both conditions are needed because a fragment can be found by tag before its view is
        // created; the cast below also assumes this tag holds a FindFragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (FindFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The "f" + position tags match the ones ViewPager2's FragmentStateAdapter gives its fragments
     * when item ids equal positions; the helper returns only once that page has a view, so
     * list(page) can read its RecyclerView.
     */
    private static Fragment page(FindFragment find, int position) {
        waitFor(() -> find.getChildFragmentManager().findFragmentByTag("f" + position) != null
                && find.getChildFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return find.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Turns the find tab to a category's page, as a swipe that settles there. (A tab tap
     * smooth-scrolls the pager, and under Robolectric that scroll at times stops half way.)
     */
    private static Fragment showPage(FindFragment find, int position) {
        ViewPager2 pager = find.getView().findViewById(R.id.viewpager);
        // Passing false jumps straight to the page with no smooth scroll, so the page settles at
        // once.
        pager.setCurrentItem(position, false);
        TabLayout tabs = find.getView().findViewById(R.id.layout_tab);
        // Checks that the tab strip follows the pager, which only holds if the tabs are linked to
        // it.
        assertEquals(position, tabs.getSelectedTabPosition());
        return page(find, position);
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler_list);
    }

    private static int rows(Fragment page) {
        RecyclerView.Adapter<?> adapter = list(page).getAdapter();
        // -1 marks a list with no adapter yet, so a wait for 0 rows cannot pass before the first
        // load has set an adapter.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static boolean loadingShown() {
        // The latest dialog shown anywhere counts as the loading dialog; false when none was ever
        // shown or it has been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private static boolean emptyShown(View root, int id) {
        // The empty view is looked up inside the given container, so an empty view somewhere else
        // in the page does not count.
        return root.findViewById(id).findViewById(com.up72.common.R.id.empty_view).getVisibility() == View.VISIBLE;
    }

    @Test
    public void findTabShowsClassificationsWithBannerAndPostsOfTheFirst() {
        FindFragment find = openFindTab();
        TabLayout tabs = find.getView().findViewById(R.id.layout_tab);
        // The tabs are built from the categories the server returns, five here, so the count
        // settles only after that request completes.
        waitFor(() -> tabs.getTabCount() == 5);
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_title);
        assertEquals("资讯", first.getText().toString());

        Fragment page = page(find, 0);
        assertTrue(page instanceof TabFragment);
        // The first category's first page holds 10 posts, and the loading dialog must be gone once
        // they are shown.
        waitFor(() -> rows(page) == 10);
        assertFalse(loadingShown());
        AutoSwitchView banner = page.getView().findViewById(R.id.loopswitch);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager bannerPager = (ViewPager) banner.getChildAt(0);
        // The banner's first child is its ViewPager; getDataCount gives the 3 banner items, not
        // the pager's page count.
        assertEquals(3, ((com.up72.common.util.autoview.loopswitch.AutoLoopSwitchBaseAdapter) bannerPager.getAdapter()).getDataCount());
    }

    @Test
    public void recommendAndActivityCategoriesOpenTheirOwnPages() {
        FindFragment find = openFindTab();
        TabLayout tabs = find.getView().findViewById(R.id.layout_tab);
        waitFor(() -> tabs.getTabCount() == 5);
        Fragment first = page(find, 0);
        // The first page must finish loading and close its dialog before switching, so later
        // dialog checks reflect only the new page.
        waitFor(() -> rows(first) == 10 && !loadingShown());

        Fragment recommend = showPage(find, 3);
        assertTrue(recommend instanceof FindRecommentFragment);
        ViewPager strip = (ViewPager) ((AutoSwitchView) recommend.getView().findViewById(R.id.loopswitch)).getChildAt(0);
        assertEquals(6, strip.getAdapter().getCount());
        int before = strip.getCurrentItem();
        // 3.5 s of main-looper time must move the recommend strip exactly one item forward, from
        // before to before + 1.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(before + 1, strip.getCurrentItem());

        Fragment activity = showPage(find, 4);
        assertTrue(activity instanceof FindActivityFragment);
        // The activity category has no entries, so its empty view is shown.
        assertTrue(emptyShown(activity.getView(), R.id.empty_recycler));
    }

    @Test
    public void aPostOpensItsDetail() {
        FindFragment find = openFindTab();
        Fragment page = page(find, 0);
        waitFor(() -> rows(page) == 10);
        RecyclerView recycler = list(page);
        // Without a measure and layout pass RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null; 720×2000 is tall enough to hold position
        // 1.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 720, 2000);
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The second row (position 1) carries the post with id "102".
        assertEquals("102", intent.getStringExtra("id"));

        FindDetailActivity detail = Robolectric.buildActivity(FindDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        // The title is filled in after the detail request returns, so the test waits for non-empty
        // text.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("充电服务中心", name.getText().toString());
        assertEquals("2024-02-02 10:00", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        FrameLayout frame = detail.findViewById(R.id.frame_webview);
        WebView webView = (WebView) frame.getChildAt(0);
        ShadowWebView web = shadowOf(webView);
        // The post body reaches the WebView through loadDataWithBaseURL, so the last call's data
        // holds its HTML.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<p>新站点上线</p>"));
        // Robolectric renders no page: report it finished as the WebView would.
        web.getWebViewClient().onPageFinished(webView, null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_content).getVisibility());
        assertFalse(loadingShown());
    }

    @Test
    public void aCategoryWithoutPostsShowsTheEmptyStateAndRefreshes() {
        FindFragment find = openFindTab();
        TabLayout tabs = find.getView().findViewById(R.id.layout_tab);
        waitFor(() -> tabs.getTabCount() == 5);
        Fragment first = page(find, 0);
        waitFor(() -> rows(first) == 10 && !loadingShown());
        Fragment page = showPage(find, 1);
        // The second category has no posts, so its list settles at 0 rows with the empty view
        // shown.
        waitFor(() -> rows(page) == 0);
        assertTrue(emptyShown(page.getView(), R.id.empty_recycler));
        assertFalse(loadingShown());

        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        // autoRefresh returns true when it starts a refresh, and the state leaves None until that
        // refresh ends.
        assertTrue(refresh.autoRefresh());
        assertNotEquals(RefreshState.None, refresh.getState());
        waitFor(() -> refresh.getState() == RefreshState.None);
        // A refresh that again returns nothing keeps the list at 0 rows and the empty view
        // visible.
        assertEquals(0, rows(page));
        assertTrue(emptyShown(page.getView(), R.id.empty_recycler));
    }

    @Test
    public void loadingMorePastTheLastPageKeepsTheList() {
        FindFragment find = openFindTab();
        Fragment page = page(find, 0);
        waitFor(() -> rows(page) == 10);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);

        assertTrue(refresh.autoLoadMore());
        // The first load-more appends the last page's 2 posts, 10 + 2 = 12, and the layout returns
        // to None.
        waitFor(() -> rows(page) == 12 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        assertNotEquals(RefreshState.None, refresh.getState());
        waitFor(() -> refresh.getState() == RefreshState.None);
        // A load-more past the last page finishes without clearing or changing the 12 rows already
        // shown.
        assertEquals(12, rows(page));
        assertFalse(emptyShown(page.getView(), R.id.empty_recycler));
    }
}
