/*
 * Sets a timed charge on the pile over Bluetooth from the pile page's reserve screen, using its
 * hour and minute wheels. It then checks the pile's own state: still standby, a 60-minute
 * duration, and a start about two hours ahead. The minute wheel moves in 5-minute steps, so the
 * wanted start is rounded up to a multiple of five before pickTime turns the wheels.
 */
package com.up72.privatepile.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.up72.privatepile.R;
import com.up72.privatepile.ui.MultiPileActivity;
import com.up72.privatepile.ui.ReserveChargeActivity;
import com.up72.stub.pile.Pile7kw;
import com.up72.wheelpickerview.wheelview.view.WheelNewView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ReserveChargeTest extends Pile7kwTestBase {

    @Test
    public void timedChargeIsSetOnThePileOverBluetooth() {
        MultiPileActivity page = openPilePage();
        page.findViewById(R.id.tvTimeStartPile).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ReserveChargeActivity.class.getName(), intent.getComponent().getClassName());
        ReserveChargeActivity reserve = Robolectric.buildActivity(ReserveChargeActivity.class, intent).setup().visible().get();

        // Start at the first 5-minute slot two hours from now, end one hour later, picked on the wheels.
        long now = System.currentTimeMillis();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(now + 120 * 60_000L);
        // Rounds up to the next multiple of 5: minute 47 adds (5 - 2) % 5 = 3 to give 50, while
        // minute 45 adds (5 - 0) % 5 = 0 and stays.
        start.add(Calendar.MINUTE, (5 - start.get(Calendar.MINUTE) % 5) % 5);
        pickTime(reserve, R.id.layout_start_time, start);
        // The end-time row is used only after its switch is turned on.
        reserve.findViewById(R.id.switch_end).performClick();
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 60);
        pickTime(reserve, R.id.layout_end_time, end);
        // Save is polled until enabled rather than tapped at once.
        waitFor(() -> reserve.findViewById(R.id.btn_save).isEnabled());
        reserve.findViewById(R.id.btn_save).performClick();

        waitFor(() -> "预约充电成功".equals(latestToast()));
        // The start is in the future, so the pile has not begun charging.
        assertEquals(Pile7kw.STANDBY, radio.pile.getState());
        assertEquals(60, radio.pile.getReserveDuration());
        long startsIn = (radio.pile.getReserveStart() - now) / 60_000L;
        // The picked start is 120 to 124 minutes ahead, because rounding adds up to 4 minutes; the
        // wheels carry no seconds and the division floors, so the window is widened on both sides.
        assertTrue("starts in " + startsIn, startsIn >= 118 && startsIn <= 125);
    }

    /** Opens the row's time wheels, turns them to the hour and minute, and confirms. */
    private static void pickTime(ReserveChargeActivity reserve, int row, Calendar at) {
        reserve.findViewById(row).performClick();
        // The row tap shows the wheels as the latest dialog. The hour wheel's item is the hour
        // itself, and the minute item is minute / 5, so minute 50 is item 10.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelNewView) picker.findViewById(R.id.hourCustomer)).setCurrentItem(at.get(Calendar.HOUR_OF_DAY));
        ((WheelNewView) picker.findViewById(R.id.minCustomer)).setCurrentItem(at.get(Calendar.MINUTE) / 5);
        picker.findViewById(R.id.btn_confirm).performClick();
    }
}
