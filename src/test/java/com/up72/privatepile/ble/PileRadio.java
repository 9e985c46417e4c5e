package com.up72.privatepile.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.up72.stub.pile.Pile7kw;
import com.up72.stub.pile.PileGattLink;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Puts the pile stand-in on Robolectric's Bluetooth: the adapter is on, a LE scan finds the pile
 * under its name, and a GATT connection to its address reaches the pile through PileGattLink.
 */
public class PileRadio {
    public static final String MAC = "C0:11:22:33:44:55";
    public static final String PILE_ID = "700000000000001";
    public static final String PASSWORD = "1111";
    public static final String POWER_CODE = "PC0000000000001";

    public final Pile7kw pile;
    public PileGattLink link;

    public PileRadio(Context context) {
        // The pile's clock follows Robolectric's, so moving the system clock moves the charge on.
        long base = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        pile = new Pile7kw(PILE_ID, PASSWORD, POWER_CODE, () -> base + SystemClock.elapsedRealtime());
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName("XD" + PILE_ID.substring(PILE_ID.length() - 10));
        shadowDevice.setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            link = new PileGattLink(pile);
            shadowGatt.addDiscoverableService(link.getService());
            shadowGatt.allowCharacteristicNotification(link.getNotifyCharacteristic());
            shadowGatt.setGattCallback(link.wrap(shadowGatt.getGattCallback()));
            // The pile takes the connection a moment later, as a radio would.
            new Handler(Looper.getMainLooper()).postDelayed(gatt::connect, 200);
        });
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0L));
    }
}
