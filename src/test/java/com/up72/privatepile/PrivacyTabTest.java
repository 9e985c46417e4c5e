/*
 * Checks how the 私桩 tab chooses its page from the bind state. With no pile it asks the server,
 * stores 0 under user_bind_device_status and offers binding. With a bound 20 kW pile it stores 2,
 * hides the bind button and opens the pile page from the card. On the next start it reads the
 * stored value and shows the control page instead. reopenPrivacyTab relies on the consent already
 * given by pileSignIn.
 */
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

    /** Starts the app again (同意 was tapped on the first start) and opens its 私桩 tab. */
    private static Fragment reopenPrivacyTab() {
        // No tapAgree here: consent was already given in the same test, and the activity is not
        // made visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.up72.beiqi.R.id.privacy_btn).performClick();
        return privacyTab(main);
    }

    @Test
    public void withoutPileTheTabAsksTheServerAndOffersBinding() {
        // With nothing stored yet the tab is the plain pile fragment, not the control page.
        Fragment tab = privacyTab(pileSignIn());
        assertTrue(tab instanceof PrivacyPileFragment);
        View btnBind = tab.getView().findViewById(R.id.btn_bind);
        waitFor(() -> btnBind.getVisibility() == View.VISIBLE);
        // Once the tab has asked the server, the stored status is 0.
        assertEquals(0, PrefsUtil.read(app(), "user_bind_device_status", -1));

        // Nothing chosen yet, then the 20 kW card chosen: bind opens the 20 kW add page.
        tab.getView().findViewById(R.id.bind_20kw).performClick();
        btnBind.performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        // The class is named by its string, so the check does not depend on the add page's class
        // being loaded here.
        assertEquals("com.up72.privatepile.ui.Add20kwDeviceActivity", next.getComponent().getClassName());
    }

    @Test
    public void boundPileOpensItsPageFromTheCard() {
        pileSignIn();
        Task.createKwService(Pile20kwService.class).bindingPile(PILE_20KW).blockingFirst();
        Fragment tab = reopenPrivacyTab();
        // After binding, the server's answer makes the tab store 2, the same value used as
        // deviceBindType.
        waitFor(() -> PrefsUtil.read(app(), "user_bind_device_status", -1) == 2);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.btn_bind).getVisibility());

        // With a pile bound the card opens the pile page directly, without a bind tap.
        tab.getView().findViewById(R.id.bind_20kw).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(MultiPileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("deviceBindType", 0));
        // Position 1 with type 2 are the same extras the 20 kW pile page is opened with elsewhere.
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void storedBindTypeChoosesTheControlPage() {
        // The tab stores the type it fetched; the next start reads it.
        pileSignIn();
        Task.createKwService(Pile20kwService.class).bindingPile(PILE_20KW).blockingFirst();
        // This start fetches the type and stores it; only the start after it reads the stored
        // value.
        reopenPrivacyTab();
        waitFor(() -> PrefsUtil.read(app(), "user_bind_device_status", -1) == 2);
        Fragment tab = reopenPrivacyTab();
        // With the stored type 2 the tab is the control fragment and receives that type as an
        // argument.
        assertTrue(tab instanceof PrivacyPileControlFragment);
        assertEquals(2, tab.getArguments().getInt("deviceBindType"));
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        // The control page shows the pile at position 1 and offers the switch icon.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.iv_switch).getVisibility());
    }
}
