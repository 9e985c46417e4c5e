package com.up72.privatepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.up72.beiqi.MainActivity;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.ui.MultiPileActivity;
import com.up72.privatepile.ui.PrivacyPileControlFragment;
import com.up72.privatepile.ui.PrivacyPileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrivacyTabTest extends PrivatePileTestBase {

    private Fragment openPrivacyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapAgree();
        main.findViewById(com.up72.beiqi.R.id.privacy_btn).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab2").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    @Test
    public void withoutPileTheTabAsksTheServerAndOffersBinding() {
        Fragment tab = openPrivacyTab();
        assertTrue(tab instanceof PrivacyPileFragment);
        View btnBind = tab.getView().findViewById(R.id.btn_bind);
        waitFor(() -> btnBind.getVisibility() == View.VISIBLE);
        assertEquals(0, PrefsUtil.read(app(), "user_bind_device_status", -1));

        // Nothing chosen yet, then the 20 kW card chosen: bind opens the 20 kW add page.
        tab.getView().findViewById(R.id.bind_20kw).performClick();
        btnBind.performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals("com.up72.privatepile.ui.Add20kwDeviceActivity", next.getComponent().getClassName());
    }

    @Test
    public void boundPileOpensItsPageFromTheCard() {
        pileSignIn();
        Task.createKwService(Pile20kwService.class).bindingPile(PILE_20KW).blockingFirst();
        Fragment tab = openPrivacyTab();
        waitFor(() -> PrefsUtil.read(app(), "user_bind_device_status", -1) == 2);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.btn_bind).getVisibility());

        tab.getView().findViewById(R.id.bind_20kw).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(MultiPileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("deviceBindType", 0));
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void storedBindTypeChoosesTheControlPage() {
        PrefsUtil.write(app(), "user_bind_device_status", 2);
        Fragment tab = openPrivacyTab();
        assertTrue(tab instanceof PrivacyPileControlFragment);
        assertEquals(2, tab.getArguments().getInt("deviceBindType"));
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.iv_switch).getVisibility());
    }
}
