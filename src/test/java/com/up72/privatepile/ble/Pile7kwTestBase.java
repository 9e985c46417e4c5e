package com.up72.privatepile.ble;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.up72.privatepile.PrivatePileTestBase;

import org.junit.Before;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.R;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.netservice.PileService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.ui.Add7kwDeviceActivity;
import com.up72.privatepile.ui.MultiPileActivity;
import com.up72.privatepile.ui.SelectBluetoothActivityV3;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 7 kW pile stand-in in Bluetooth range of the phone; the user signs in on the way to the pile.
 */
public abstract class Pile7kwTestBase extends PrivatePileTestBase {

    protected PileRadio radio;

    @Before
    public void pileInRange() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Each test has a new Application and radio; the app's Bluetooth client is a process-wide
        // singleton, so it is dropped between tests.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.up72.privatepile.manager.ClientManager.class, "mClient", null);
        radio = new PileRadio(app());
    }

    /**
     * Types the pile's number and password on the 7 kW add page and taps its Bluetooth button; the
     * search page it opens, once that lists the pile.
     */
    protected static ActivityController<SelectBluetoothActivityV3> openSearch(String pileId, String password) {
        pileSignIn();
        Add7kwDeviceActivity add = Robolectric.buildActivity(Add7kwDeviceActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etPileNumber)).setText(pileId);
        ((EditText) add.findViewById(R.id.etPilePass)).setText(password);
        add.findViewById(R.id.btnBluetooth).performClick();
        ActivityController<SelectBluetoothActivityV3> search = Robolectric.buildActivity(SelectBluetoothActivityV3.class,
                shadowOf(add).getNextStartedActivity()).setup().visible();
        RecyclerView list = search.get().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        return search;
    }

    /** Taps the pile the search found; the page logs in to it over Bluetooth, binds it and closes. */
    protected static void bindFound(ActivityController<SelectBluetoothActivityV3> search) {
        ((RecyclerView) search.get().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        waitFor(() -> search.get().isFinishing());
    }

    /** The user's 7 kW pile page after a Bluetooth bind, once the page has logged in to the pile. */
    protected MultiPileActivity openPilePage() {
        bindFound(openSearch(PileRadio.PILE_ID, PileRadio.PASSWORD));
        return pilePage();
    }

    /** The bound 7 kW pile's page, once it has logged in to the pile. */
    protected MultiPileActivity pilePage() {
        Intent intent = new Intent(app(), MultiPileActivity.class).putExtra("deviceBindType", 1).putExtra("position", 0);
        MultiPileActivity page = Robolectric.buildActivity(MultiPileActivity.class, intent).setup().visible().get();
        TextView bluetooth = page.findViewById(R.id.tvBluetooth);
        TextView state = page.findViewById(R.id.tvChargeState);
        waitFor(() -> "已连接".equals(bluetooth.getText().toString()) && state.getText().toString().endsWith("插枪"));
        return page;
    }

    /** Taps the confirm button of the dialog on top (the page's own dialogs or the common one). */
    static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.view.View confirm = dialog.findViewById(R.id.tvConfirm);
        if (confirm == null) {
            confirm = dialog.findViewById(com.up72.common.R.id.tv_confirm);
        }
        confirm.performClick();
    }

    /** Signs the pile user in and binds the 7 kW pile with its number and password. */
    protected static void bindOverNetwork() {
        pileSignIn();
        PileUserModel user = new Gson().fromJson(PrefsUtil.read(app(), "private_pile_user_info", ""), PileUserModel.class);
        Map<String, Object> bind = new HashMap<>();
        bind.put("equipmentId", PileRadio.PILE_ID);
        bind.put("loginPwd", PileRadio.PASSWORD);
        bind.put("userId", user.getUserId());
        Task.createPile(PileService.class).bindByNetWork(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bind))).blockingFirst();
    }
}
