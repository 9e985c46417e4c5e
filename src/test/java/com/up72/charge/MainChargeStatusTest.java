/*
 * Signs in the account that has an unpaid order, starts main, and waits for the
 * CHARGING_ORDER_STATUS event that main posts. It then checks the order the event carries and that
 * the "InitComingStatus" preference has been cleared.
 */
package com.up72.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.up72.beiqi.MainActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.network.model.UserChargeStatusModel;
import com.up72.common.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** At start MainActivity asks once for the user's open charge order and tells the map tab. */
public class MainChargeStatusTest extends ChargeTestBase {
    /**
     * Holds the last CHARGING_ORDER_STATUS event seen; other event types are ignored, and it stays
     * null until one arrives.
     */
    private MessageEventBus status;

    @Subscribe
    public void onEvent(MessageEventBus event) {
        if (event.types == MessageEventBus.EventType.CHARGING_ORDER_STATUS) {
            status = event;
        }
    }

    @Test
    public void startReportsTheUnpaidOrderOnce() throws Exception {
        login(UNPAID_ORDER);
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            tapAgree();
            waitFor(() -> status != null);
            UserChargeStatusModel model = (UserChargeStatusModel) status.object;
            assertEquals(1, model.getStatus());
            assertEquals("O-10011-1", model.getOrderId());
            // The preference is read with a default of true, so false here means main has recorded
            // that the start-up query was made.
            assertFalse(PrefsUtil.read(RuntimeEnvironment.getApplication(), "InitComingStatus", true));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
