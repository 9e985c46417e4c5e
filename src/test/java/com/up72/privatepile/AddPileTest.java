/*
 * Covers binding a private pile: choosing the 20 kW card on the 私桩 tab opens the 20 kW add page,
 * and a known pile number there binds it, stores a flag and opens the pile page. An unknown number
 * is refused with a toast and nothing is started. The 7 kW page is checked with a wrong password
 * first and then the right one.
 */
package com.up72.privatepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.up72.beiqi.MainActivity;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.ui.Add20kwDeviceActivity;
import com.up72.privatepile.ui.Add7kwDeviceActivity;
import com.up72.privatepile.ui.MultiPileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddPileTest extends PrivatePileTestBase {

    @Test
    public void privacyTabCardPicked20kwBindsAndOpensThePilePage() {
        MainActivity main = pileSignIn();
        View tab = privacyTab(main).getView();
        View btnBind = tab.findViewById(R.id.btn_bind);
        // The bind button appears only after the tab has learned from the server that no pile is
        // bound.
        waitFor(() -> btnBind.getVisibility() == View.VISIBLE);
        // The card is chosen before the bind tap; the bind button opens the add page for whichever
        // card is chosen.
        tab.findViewById(R.id.bind_20kw).performClick();
        btnBind.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Add20kwDeviceActivity.class.getName(), next.getComponent().getClassName());

        Add20kwDeviceActivity add = Robolectric.buildActivity(Add20kwDeviceActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.etPileNumber)).setText(PILE_20KW);
        add.findViewById(R.id.btn_bind).performClick();
        // The bind request is asynchronous; the page finishes only after it succeeds.
        waitFor(add::isFinishing);
        Intent multi = shadowOf(add).getNextStartedActivity();
        assertEquals(MultiPileActivity.class.getName(), multi.getComponent().getClassName());
        // deviceBindType 2 is what the pile page receives for a 20 kW pile, and "bind20kw" is
        // stored as 1 by the same success path.
        assertEquals(2, multi.getIntExtra("deviceBindType", 0));
        assertEquals(1, PrefsUtil.read(add, "bind20kw", 0));
    }

    @Test
    public void unknownPileNumberIsRefused() {
        pileSignIn();
        // Built without an intent because the add page needs no extras to bind.
        Add20kwDeviceActivity add = Robolectric.buildActivity(Add20kwDeviceActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etPileNumber)).setText("NOPE");
        add.findViewById(R.id.btn_bind).performClick();
        waitFor(() -> "未查询到此桩".equals(latestToast()));
        // A refused number must not open any page.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void sevenKwPileBindsOverTheNetworkWithItsPassword() {
        pileSignIn();
        Add7kwDeviceActivity add = Robolectric.buildActivity(Add7kwDeviceActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etPileNumber)).setText("700000000000001");
        ((EditText) add.findViewById(R.id.etPilePass)).setText("9999");
        add.findViewById(R.id.btnBind).performClick();
        // The wrong password is refused with a toast and the page stays open, so the same page is
        // reused for the second try.
        waitFor(() -> "充电桩密码错误".equals(latestToast()));

        ((EditText) add.findViewById(R.id.etPilePass)).setText("1111");
        add.findViewById(R.id.btnBind).performClick();
        // With the right password the bind succeeds and the page closes itself after its success
        // toast.
        waitFor(add::isFinishing);
        assertEquals("绑桩成功", latestToast());
    }
}
