package com.up72.privatepile.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.up72.privatepile.R;
import com.up72.privatepile.ui.ChargeRecordActivity;
import com.up72.privatepile.ui.MultiPileActivity;
import com.up72.stub.pile.Pile7kw;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

public class Device7kwTest extends Pile7kwTestBase {

    @Test
    public void pageShowsThePileAndDrivesLightDoorAndACharge() {
        MultiPileActivity page = openPilePage();
        TextView start = page.findViewById(R.id.tvStartPiles);
        TextView state = page.findViewById(R.id.tvChargeState);
        Switch light = page.findViewById(R.id.switchLight);
        Switch door = page.findViewById(R.id.switchDoor);
        assertTrue(light.isChecked());

        // Light off.
        page.findViewById(R.id.lySwitchStatus).performClick();
        waitFor(() -> radio.pile.getLight() == 1 && !light.isChecked());

        // Door open, then closed again by hand at the pile.
        page.findViewById(R.id.lySwitchDoor).performClick();
        confirmLatestDialog();
        waitFor(() -> radio.pile.getDoor() == 0 && door.isChecked());
        radio.pile.closeDoor();
        waitFor(() -> !door.isChecked());

        // Gun in, start, and the charge in progress.
        radio.pile.plugGun(true);
        waitFor(() -> "已插枪".equals(state.getText().toString()));
        start.performClick();
        waitFor(() -> "结束充电".equals(start.getText().toString()) && "充电中".equals(state.getText().toString()));
        assertEquals(Pile7kw.CHARGING, radio.pile.getState());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        shadowOf(Looper.getMainLooper()).idle();
        TextView energy = page.findViewById(R.id.tvChargeDur);
        waitFor(() -> "3.50度".equals(energy.getText().toString()));
        assertEquals("30分钟", ((TextView) page.findViewById(R.id.tvChargeTime)).getText().toString());
        assertEquals("7.0kW", ((TextView) page.findViewById(R.id.tvPower)).getText().toString());

        // Stop.
        start.performClick();
        confirmLatestDialog();
        waitFor(() -> "开启充电".equals(start.getText().toString()) && "已插枪".equals(state.getText().toString()));
        assertEquals(Pile7kw.IDLE, radio.pile.getState());
        assertFalse(page.isFinishing());
    }

    /** A pile fault shows its tip; tapping it shows the fault text and the service phone. */
    @Test
    public void faultTipShowsTheFaultTextAndPhone() {
        assertEquals("充电桩故障，请联系售后 4008000000", faultTipText(openPilePage()));
    }

    /** With the phone offline the page has only the pile's word: the fault tip still opens. */
    @Test
    public void faultTipOpensWhenThePhoneIsOffline() {
        bindFound(openSearch(PileRadio.PILE_ID, PileRadio.PASSWORD));
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("充电桩故障", faultTipText(pilePage()));
    }

    /** The pile reports a fault; the text of the tip the page then shows when tapped. */
    private String faultTipText(MultiPileActivity page) {
        radio.pile.setFault(true);
        waitFor(() -> page.findViewById(R.id.ivErrorTip).getVisibility() == android.view.View.VISIBLE);
        page.findViewById(R.id.lLError).performClick();
        TextView hint = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvHint);
        return hint.getText().toString();
    }

    @Test
    public void historyRecordIsUploadedAndThenClearedOnThePile() {
        // A charge started and ended with the pile's own button while the phone was away.
        radio.pile.plugGun(true);
        radio.pile.pressButton();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(20));
        radio.pile.pressButton();
        assertEquals(1, radio.pile.getHistoryCount());

        MultiPileActivity page = openPilePage();
        // The page asks for the record after login (550D); once uploaded it clears it (5510).
        waitFor(() -> radio.pile.getHistoryCount() == 0);

        // The uploaded charge is on the pile's 充电记录 page.
        page.findViewById(R.id.tvPileRecord).performClick();
        ChargeRecordActivity records = Robolectric.buildActivity(ChargeRecordActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        TextView total = records.findViewById(R.id.tv_charge_value);
        waitFor(() -> "2.33度".equals(total.getText().toString()));
        assertEquals("0小时20分钟", ((TextView) records.findViewById(R.id.tv_charge_time)).getText().toString());
    }

    @Test
    public void frameWithBadSumIsDroppedAndAFailureReplyIsShown() {
        openPilePage();
        byte[] noGun = Pile7kw.frame(new byte[]{(byte) 0xAA, 0x07, 0x02});
        byte[] badSum = noGun.clone();
        badSum[badSum.length - 2]++;
        radio.link.sendRaw(badSum);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("蓝牙-充电枪未连接".equals(latestToast()));
        radio.link.sendRaw(noGun);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("蓝牙-充电枪未连接", latestToast());
    }
}
