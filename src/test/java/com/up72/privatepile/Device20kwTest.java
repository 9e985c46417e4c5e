/*
 * Drives the 20 kW pile page through a full charge: it waits for the plugged-in status, starts a
 * charge, lets 30 minutes pass on the backend clock, reads time and energy, then stops. A second
 * test uses the pile service directly on a second pile and checks the status of the order it
 * returns.
 */
package com.up72.privatepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.ui.MultiPileActivity;
import com.up72.stub.backend.PrivatePileApi;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Device20kwTest extends PrivatePileTestBase {

    @Test
    public void pilePageStartsFollowsAndStopsACharge() {
        pileSignIn();
        // The pile is bound before the page opens, so the page finds it when it loads.
        Task.createKwService(Pile20kwService.class).bindingPile(PILE_20KW).blockingFirst();
        // The same extras the bind flow passes for a 20 kW pile: type 2 at position 1.
        Intent intent = new Intent(app(), MultiPileActivity.class)
                .putExtra("deviceBindType", 2).putExtra("position", 1);
        MultiPileActivity page = Robolectric.buildActivity(MultiPileActivity.class, intent).setup().visible().get();
        TextView status = page.findViewById(R.id.tv_status);
        TextView start = page.findViewById(R.id.tvStartPile);
        waitFor(() -> "已插枪".equals(status.getText().toString()));
        assertEquals("我的20kW私桩", ((TextView) page.findViewById(R.id.tvName)).getText().toString());

        start.performClick();
        // The button switches to 结束充电 and is enabled again only after the start request has
        // completed.
        waitFor(() -> "结束充电".equals(start.getText().toString()) && start.isEnabled());
        assertEquals("充电中", status.getText().toString());

        // No further tap follows; the wait relies on the page refreshing the order by itself. 30
        // minutes at 20 kW gives 20 × 0.5 = 10.00kWh.
        PrivatePileApi.clockOffsetMs += 30 * 60_000L;
        TextView total = page.findViewById(R.id.tv_total_time);
        waitFor(() -> "30分钟".equals(total.getText().toString()));
        assertEquals("10.00kWh", ((TextView) page.findViewById(R.id.tv_total_eletrical)).getText().toString());

        start.performClick();
        // Stopping returns the button to 开启充电 and the status to plugged in.
        waitFor(() -> "开启充电".equals(start.getText().toString()) && "已插枪".equals(status.getText().toString()));
    }

    @Test
    public void unpluggedPileDoesNotStart() {
        pileSignIn();
        Task.createKwService(Pile20kwService.class).bindingPile("20KW0000000002").blockingFirst();
        // startCharge still returns an order id for the second pile; the order's status is read
        // back through getOrderStatus.
        String orderId = Task.createKwService(Pile20kwService.class).startCharge("20KW0000000002").blockingFirst();
        // The test expects status 2 for this order.
        assertEquals(2, Task.createKwService(Pile20kwService.class).getOrderStatus(orderId, "1").blockingFirst().status);
        assertTrue(orderId.length() > 0);
    }
}
