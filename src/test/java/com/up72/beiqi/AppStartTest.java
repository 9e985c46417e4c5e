/*
 * Drives the app's start-up screens under Robolectric. A first start walks from the splash through
 * the welcome pager and its enter button to MainActivity, and later starts go straight to main.
 * The tests share state through stored preferences and static user data, so a test that needs a
 * start other than the first runs firstStart() from the base class before anything else. Further
 * checks cover the find tab loading its categories and the default access token being fetched,
 * stored and read back.
 */
package com.up72.beiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.up72.AppTestBase;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserShared;
import com.up72.common.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestBase {

    @Test
    public void firstStartGoesThroughWelcomePagesToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // During setup on a first start, the splash launches the welcome page and finishes itself;
        // getNextStartedActivity hands back the intent it launched.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().visible().get();
        ViewPager2 pager = welcome.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getItemCount());
        // Jumping to the last of the four pages without animation and then idling the main looper
        // lets ViewPager2 lay that page out, so its view holder exists and the page-change
        // handling has already hidden layout_point.
        pager.setCurrentItem(3, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, welcome.findViewById(R.id.layout_point).getVisibility());
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, which is how
        // the test reaches the view at adapter position 3.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View lastPage = pages.findViewHolderForAdapterPosition(3).itemView;
        View enter = lastPage.findViewById(R.id.img_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The enter click clears "first_enter" (read with a default of true when absent), which is
        // what sends the next start straight to main.
        assertFalse(PrefsUtil.read(welcome, "first_enter", true));
    }

    /** After 同意 on a first start the app's requests reach the backend: the find tab's categories load. */
    @Test
    public void afterAgreeingOnFirstStartTheFindTabLoads() {
        // Clicking meeting_btn selects TAB_MEETING, whose fragment is looked up under the tag
        // "tab" plus that constant.
        MainActivity main = firstStart().get();
        main.findViewById(R.id.meeting_btn).performClick();
        waitFor(() -> {
            Fragment find = main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_MEETING);
            // The wait ends only when the fragment's view exists and its TabLayout holds five
            // tabs, the count the loaded categories give.
            return find != null && find.getView() != null
                    && ((TabLayout) find.getView().findViewById(com.up72.find.R.id.layout_tab)).getTabCount() == 5;
        });
    }

    @Test
    public void laterStartGoesStraightToMainWithItsTabs() {
        // The first start clears the first-enter flag, so the splash built next goes to main
        // instead of the welcome pages.
        firstStart();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // main_btn_img is selected on opening because the home tab is current; the click on
        // mine_btn moves both the current tab and the selected state of the tab texts.
        assertTrue(main.findViewById(R.id.main_btn_img).isSelected());
        main.findViewById(R.id.mine_btn).performClick();
        assertEquals(MainActivity.TAB_MINE, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.mine_btn_text).isSelected());
        assertFalse(main.findViewById(R.id.main_btn_text).isSelected());
        assertNotNull(main.findViewById(R.id.scan_btn));
    }

    @Test
    public void defaultTokenIsFetchedStoredAndReadBack() {
        // Static state outlives each test's Application: start from no token, as after a logout.
        UserShared.logout();
        // Posting this event is what triggers the fetch, and the wait ends once UserShared holds a
        // non-empty token.
        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GET_DEFUALT_ACCESS_TOKEN, null));
        waitFor(() -> !UserShared.getAccessToken().isEmpty());
        String token = UserShared.getAccessToken();
        assertEquals(32, token.length());
        String stored = PrefsUtil.read(RuntimeEnvironment.getApplication(), "access_token", "");
        // The stored preference is non-empty yet does not contain the token as is, so it holds the
        // token in another form; holding only this default token does not count as a login.
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains(token));
        assertFalse(UserShared.isLogin());
    }
}
