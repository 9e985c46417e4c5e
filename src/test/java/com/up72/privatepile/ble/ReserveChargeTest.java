package com.up72.privatepile.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.up72.privatepile.R;
import com.up72.privatepile.ui.MultiPileActivity;
import com.up72.privatepile.ui.ReserveChargeActivity;
import com.up72.stub.pile.Pile7kw;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReserveChargeTest extends Pile7kwTestBase {

    @Test
    public void timedChargeIsSetOnThePileOverBluetooth() {
        MultiPileActivity page = openPilePage();
        page.findViewById(R.id.tvTimeStartPile).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ReserveChargeActivity.class.getName(), intent.getComponent().getClassName());
        ReserveChargeActivity reserve = Robolectric.buildActivity(ReserveChargeActivity.class, intent).setup().visible().get();

        // Start two hours from now, end one hour later.
        long now = System.currentTimeMillis();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        ((TextView) reserve.findViewById(R.id.tv_start)).setText(hm.format(new Date(now + 120 * 60_000L)));
        ((Switch) reserve.findViewById(R.id.switch_end)).setChecked(true);
        ((TextView) reserve.findViewById(R.id.tv_end)).setText(hm.format(new Date(now + 180 * 60_000L)));
        waitFor(() -> reserve.findViewById(R.id.btn_save).isEnabled());
        reserve.findViewById(R.id.btn_save).performClick();

        waitFor(() -> "预约充电成功".equals(latestToast()));
        assertEquals(Pile7kw.STANDBY, radio.pile.getState());
        assertEquals(60, radio.pile.getReserveDuration());
        long startsIn = (radio.pile.getReserveStart() - now) / 60_000L;
        assertTrue("starts in " + startsIn, startsIn >= 118 && startsIn <= 120);
    }
}
