/*
 * Runs the charging journey end to end against the test backend. The scanner's typed pile number
 * opens the start page, the start passes through the plate keyboard to the charging page, and
 * stopping the charge opens the order page. Other tests cover a balance too low to start, a start
 * the pile never confirms, and lowering the parking lock. Each test signs in one of the seeded
 * accounts from ChargeTestBase, which signs out again after it.
 */
package com.up72.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.up72.beiqi.MainActivity;
import com.up72.common.R;
import com.up72.common.charge.ChargingInfoActivity;
import com.up72.common.charge.OpenChargeActivity;
import com.up72.common.flutterr.BaseFlutterActivity;
import com.up72.common.scan.BaseScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class ChargeFlowTest extends ChargeTestBase {

    /** The scanner with a typed pile number leads to the start page of that pile. */
    private OpenChargeActivity openChargePage(String pileNumber) {
        // The permission is granted on the application, so it holds for the scanner built next and
        // for any activity built later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BaseScanActivity scan = Robolectric.buildActivity(BaseScanActivity.class).setup().get();
        // input_pilenum_v switches the scanner to typed input, and btn_sure then submits whatever
        // ed_number holds.
        scan.findViewById(R.id.input_pilenum_v).performClick();
        ((EditText) scan.findViewById(R.id.ed_number)).setText(pileNumber);
        scan.findViewById(R.id.btn_sure).performClick();
        // The one-slot array lets the lambda keep the intent it found. getNextStartedActivity
        // removes the intent it returns, so polling a second time would lose it.
        Intent[] open = new Intent[1];
        waitFor(() -> (open[0] = nextStarted(scan)) != null);
        assertEquals(OpenChargeActivity.class.getName(), open[0].getComponent().getClassName());
        return Robolectric.buildActivity(OpenChargeActivity.class, open[0]).setup().get();
    }

    /**
     * The view must exist and be a TextView; otherwise the cast or the getText call throws.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chargeStartsShowsEnergyRisingAndStops() throws Exception {
        login(CHARGES);
        OpenChargeActivity open = openChargePage("10010001");
        assertEquals("朝阳公园充电站", text(open, R.id.elect_station_name_tv));
        // The pile's first gun is current at first, and its terminal number is the pile number
        // with 01 appended; picking the second gun in the waiting test gives 02 instead.
        assertEquals("1001000101", text(open, R.id.terminal_num_tv));

        // park discount: enter the plate on the plate keyboard page, then start
        open.findViewById(R.id.start_charge_btn).performClick();
        ((EditText) open.findViewById(R.id.etPlateNumber)).setText("京A88888");
        // clickSureKey confirms the plate on the keyboard page, and tvCharge then sends the start.
        open.findViewById(R.id.clickSureKey).performClick();
        open.findViewById(R.id.tvCharge).performClick();

        Intent[] info = new Intent[1];
        waitFor(() -> (info[0] = nextStarted(open)) != null);
        assertEquals(ChargingInfoActivity.class.getName(), info[0].getComponent().getClassName());
        // Once the charging page has been started, the start page finishes.
        assertTrue(open.isFinishing());

        ActivityController<ChargingInfoActivity> controller = Robolectric.buildActivity(ChargingInfoActivity.class, info[0]).setup();
        ChargingInfoActivity charging = controller.get();
        waitFor(() -> !text(charging, R.id.charge_elect_value_tv).isEmpty());
        // The first non-empty reading is the baseline for the wait below; parseDouble throws if
        // the view shows text that is not a number.
        double first = Double.parseDouble(text(charging, R.id.charge_elect_value_tv));
        // the 3 s refresh shows the energy the pile has delivered since
        waitFor(() -> Double.parseDouble(text(charging, R.id.charge_elect_value_tv)) > first);
        assertEquals("朝阳公园充电站", text(charging, R.id.station_name_tv));

        // the app started while the charge runs opens its charging page; the mine tab shows the balance
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tapAgree is needed on this fresh main before its requests go out. The matching orderId
        // shows that main reopened the running order rather than some other one.
        tapAgree();
        Intent[] resumed = new Intent[1];
        waitFor(() -> (resumed[0] = nextStarted(main)) != null);
        assertEquals(ChargingInfoActivity.class.getName(), resumed[0].getComponent().getClassName());
        assertEquals(info[0].getStringExtra("orderId"), resumed[0].getStringExtra("orderId"));
        main.findViewById(com.up72.beiqi.R.id.mine_btn).performClick();
        // Idling runs the tab switch's pending work before the balance view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView balance = main.findViewById(com.up72.beiqi.R.id.mine_presonal_balance);
        // 100.00 is this account's balance while the charge is still unpaid.
        waitFor(() -> "100.00".equals(balance.getText().toString()));

        charging.findViewById(R.id.charge_end_btn).performClick();
        // The end button asks for confirmation in a dialog, and tv_confirm in the latest dialog
        // confirms the stop.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> latestDialogText().contains("充电结束成功，请拔枪"));
        // the stopped order is shown once on its Flutter order page
        Intent[] detail = new Intent[1];
        waitFor(() -> (detail[0] = nextStarted(charging)) != null);
        assertEquals(BaseFlutterActivity.class.getName(), detail[0].getComponent().getClassName());
        assertTrue(detail[0].getStringExtra(BaseFlutterActivity.PARAM_KEY_ROUTE).startsWith("chargeOrderDetail?id="));
        // The sequence is an idle, then a real 3.5 s sleep past the 3 s refresh, then another
        // idle. Any refresh that lands after the stop therefore gets to run, and a null
        // nextStarted afterwards shows the order page was not started a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, nextStarted(charging));
        // The charging page is taken through pause, stop and destroy before main is used again.
        controller.pause().stop().destroy();

        // back on the mine tab of the same main screen, the balance the charge was paid from
        main.findViewById(com.up72.beiqi.R.id.main_btn).performClick();
        main.findViewById(com.up72.beiqi.R.id.mine_btn).performClick();
        // Switching to main and back to mine shows the balance again. A value below 100 means the
        // charge was taken from it.
        waitFor(() -> Double.parseDouble(balance.getText().toString()) < 100);
    }

    @Test
    public void lowBalanceOffersTheRechargePage() throws Exception {
        login(NO_BALANCE);
        OpenChargeActivity open = openChargePage("10010002");
        // For this account the start button shows the balance dialog straight away, without the
        // plate page; clickInDialog presses the dialog's button by its text.
        open.findViewById(R.id.start_charge_btn).performClick();
        waitFor(() -> latestDialogText().contains("余额不足"));
        clickInDialog("去充值");
        Intent recharge = nextStarted(open);
        assertEquals(BaseFlutterActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge page is a Flutter page running on the engine cached under the id
        // "recharge".
        assertEquals("recharge", recharge.getStringExtra("cached_engine_id"));
    }

    @Test
    public void startGivesUpAfterSixtySeconds() throws Exception {
        login(CHARGE_WAITS);
        OpenChargeActivity open = openChargePage("10010001");
        // gun B: the pile never confirms the start
        GridView guns = open.findViewById(R.id.gun_gridview);
        // The adapter builds the second gun's cell afresh from a null convertView, and clicking
        // its gun_tv makes that gun current.
        guns.getAdapter().getView(1, null, guns).findViewById(R.id.gun_tv).performClick();
        assertEquals("1001000102", text(open, R.id.terminal_num_tv));
        open.findViewById(R.id.start_charge_btn).performClick();
        ((EditText) open.findViewById(R.id.etPlateNumber)).setText("京A66666");
        open.findViewById(R.id.clickSureKey).performClick();
        open.findViewById(R.id.tvCharge).performClick();
        // the countdown's first message reaches the looper a moment late, as on a device
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        // While the start is waiting for the pile, the start button is not clickable.
        assertFalse(open.findViewById(R.id.start_charge_btn).isClickable());

        // Idling 61 s of looper time carries the 60 s countdown past its end. The dialog text is
        // passed as the assertion message, so a failure shows what was on screen instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(latestDialogText(), latestDialogText().contains("充电未启动"));
        // After giving up, the page stays open and the start button can be used again.
        assertTrue(open.findViewById(R.id.start_charge_btn).isClickable());
        assertFalse(open.isFinishing());
    }

    @Test
    public void parkingLockIsLowered() throws Exception {
        login(DRIVER_ONE);
        OpenChargeActivity open = openChargePage("10010001");
        assertTrue(open.findViewById(R.id.downlock_view).isClickable());
        open.findViewById(R.id.downlock_view).performClick();
        waitFor(() -> latestDialogText().contains("降锁成功"));
        // The lock control is clickable before a successful lowering and not after it.
        assertFalse(open.findViewById(R.id.downlock_view).isClickable());
    }
}
