/*
 * Covers binding a 7 kW pile from the Bluetooth search page in three cases. A normal bind stores
 * the pile's address and a bind flag locally, and the server reports it as bound. A bind made
 * while offline waits until the network returns. A wrong password binds nothing. Each case starts
 * from openSearch, which returns once the pile is listed, and reads the server-side state through
 * Pile20kwService.getBindStatus.
 */
package com.up72.privatepile.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.R;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.ui.SelectBluetoothActivityV3;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SelectBluetoothTest extends Pile7kwTestBase {

    @Test
    public void findsConnectsLogsInAndBindsThePile() {
        ActivityController<SelectBluetoothActivityV3> c = openSearch(PileRadio.PILE_ID, PileRadio.PASSWORD);
        RecyclerView list = c.get().findViewById(R.id.recyclerView);
        // The listed name is "XD" followed by the last ten digits of PILE_ID, as the radio
        // advertises it.
        assertTrue(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().startsWith("XD0000000001"));

        bindFound(c);

        assertEquals("绑桩成功", latestToast());
        // Both preference keys hold the pile's MAC after a successful bind.
        assertEquals(PileRadio.MAC, PrefsUtil.read(app(), "bleDevice", ""));
        assertEquals(PileRadio.MAC, PrefsUtil.read(app(), "curDevAddress", ""));
        assertEquals(1, PrefsUtil.read(app(), "bind7kw", 0));
        // The server reports bind status 1 once the bind has been sent.
        assertEquals(1, (int) Task.createKwService(Pile20kwService.class).getBindStatus().blockingFirst());
    }

    /** Bound while the phone is offline: the bind is kept and sent when the network returns, the 私桩 tab still open. */
    @Test
    public void offlineBindIsSentWhenTheNetworkReturns() {
        ActivityController<SelectBluetoothActivityV3> c = openSearch(PileRadio.PILE_ID, PileRadio.PASSWORD);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network info, the app sees no connection when the row is tapped.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((RecyclerView) c.get().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The dialog may not exist yet, so the latest one is checked for null before its title is
        // compared with the offline-bind notice.
        waitFor(() -> {
            TextView tip = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
            return tip != null && tip.getText().toString().endsWith("自动发送绑定信息完成绑定");
        });
        // While offline the server still reports 0, unbound.
        assertEquals(0, (int) Task.createKwService(Pile20kwService.class).getBindStatus().blockingFirst());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Restoring the network info is not relied on alone: each registered callback is told the
        // network is available, so the app's listener can send the held bind.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        // The resend is asynchronous, so the server status is polled until it reads 1.
        waitFor(() -> Task.createKwService(Pile20kwService.class).getBindStatus().blockingFirst() == 1);
    }

    @Test
    public void wrongPasswordIsToldAndNothingIsBound() {
        // "9999" differs from PileRadio.PASSWORD, so the pile refuses the login.
        ActivityController<SelectBluetoothActivityV3> c = openSearch(PileRadio.PILE_ID, "9999");
        RecyclerView list = c.get().findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        waitFor(() -> "密码错误，请重新输入".equals(latestToast()));
        // The empty default coming back means no device address was stored.
        assertEquals("", PrefsUtil.read(app(), "bleDevice", ""));
        assertEquals(0, (int) Task.createKwService(Pile20kwService.class).getBindStatus().blockingFirst());
    }
}
