/*
 * Drives the settings page of a 7 kW pile that was bound over the network. One test checks that
 * the self-test page fills in the pile's report, and that its check button fills it in again. The
 * other switches plug-and-play on for the one listed vehicle and opens that vehicle's details.
 * Each test gets the page from settings(), then builds every next activity by hand from the intent
 * Robolectric recorded.
 */
package com.up72.privatepile.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.privatepile.R;
import com.up72.privatepile.ui.PileSelfTestActivity;
import com.up72.privatepile.ui.PlugAndPlayActivity;
import com.up72.privatepile.ui.PlugAndPlayDetailActivity;
import com.up72.privatepile.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class Pile7kwSettingsTest extends Pile7kwTestBase {

    /**
     * The pile is bound over the network before the page is built, so the page opens on a bound
     * pile; deviceType 1 and the pile's id as connectorId go in as extras.
     */
    private SettingActivity settings() {
        bindOverNetwork();
        Intent setting = new Intent(app(), SettingActivity.class).putExtra("deviceType", 1).putExtra("connectorId", PileRadio.PILE_ID);
        return Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
    }

    @Test
    public void selfTestShowsTheReportAndRunsACheck() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.layout_self_test).performClick();
        PileSelfTestActivity test = Robolectric.buildActivity(PileSelfTestActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView imsi = test.findViewById(R.id.tv_imsi);
        // The report loads asynchronously, so the IMSI field is polled until it holds the pile's
        // value before the door field is read.
        waitFor(() -> "460000000000001".equals(imsi.getText().toString()));
        assertEquals("关闭", ((TextView) test.findViewById(R.id.tv_door)).getText().toString());

        // Clearing the field first means the next wait only passes if the check button brought the
        // value back, not if the old text stayed.
        imsi.setText("");
        test.findViewById(R.id.btn_check).performClick();
        // Moving Robolectric's clock on by 5 seconds lets the check's delayed steps run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        waitFor(() -> "460000000000001".equals(imsi.getText().toString()));
    }

    @Test
    public void plugAndPlayIsSwitchedOnForAVehicleAndItsDetailsShown() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.layout_charge_now).performClick();
        // The list page is started only after an asynchronous step, so the test waits for the
        // recorded intent before taking it.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        PlugAndPlayActivity list = Robolectric.buildActivity(PlugAndPlayActivity.class, shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.lv_device);
        waitFor(() -> rows.getChildCount() == 1);
        Switch toggle = rows.getChildAt(0).findViewById(R.id.switch_control);
        // The single vehicle starts with plug-and-play off.
        assertEquals(false, toggle.isChecked());

        toggle.performClick();
        // The switch opens a confirm dialog, and the change goes out only once that dialog is
        // confirmed.
        confirmLatestDialog();
        waitFor(() -> "操作成功".equals(latestToast()));
        // The row may be rebound after the change, so its switch is looked up again on each poll.
        waitFor(() -> ((Switch) rows.getChildAt(0).findViewById(R.id.switch_control)).isChecked());

        rows.getChildAt(0).performClick();
        PlugAndPlayDetailActivity detail = Robolectric.buildActivity(PlugAndPlayDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("LNBSCB3F0JD000001", ((TextView) detail.findViewById(R.id.tv_vin)).getText().toString());
    }
}
