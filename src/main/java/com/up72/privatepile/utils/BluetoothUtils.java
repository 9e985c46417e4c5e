/*
 * Finds which of several known serial-over-BLE service layouts a device exposes and reports it as
 * one "@"-joined string, and checks whether the phone supports Bluetooth LE and has it switched
 * on. bleGattProfile walks the services of a BleGattProfile, and bleGattProfiles walks those of an
 * Android BluetoothGatt. For each service, both try fixed service/TX/RX UUID triples in turn
 * through bleGattService or bleGattServices, which answer "tx@rx" with "0" for a characteristic
 * not found. The walk stops at the first service where both a TX and an RX characteristic were
 * found, and the caller gets "serviceUuid@tx@rx". All methods are static and keep no state between
 * calls.
 */
package com.up72.privatepile.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.up72.privatepile.library.model.BleGattCharacter;
import com.up72.privatepile.library.model.BleGattProfile;
import com.up72.privatepile.library.model.BleGattService;

import java.util.List;

public class BluetoothUtils {


    /**
     * Returns "serviceUuid@txUuid@rxUuid" for the first service that holds both characteristics of
     * one of five layouts, tried within each service in the order Nordic, Transparent, HM10,
     * JDY-18, PAN1026. Without a match, the result carries the last service's UUID followed by
     * "0@0", and an empty service list gives "@@". Callers split the result on "@" to get its
     * three fields.
     */
    public static String bleGattProfile(BleGattProfile profile) {
        // Services.
        String cha1 = "";
        String cha2 = "";
        String uuid = "";
        List<BleGattService> serviceList = profile.getServices();
        for (BleGattService service : serviceList) {
            // Set before the checks so that after a break uuid names the matched service; without
            // any match it ends as the last service walked.
            uuid = service.getUUID().toString();
            // 判断服务是否为本项目使用到的服务
            // Nordic Semiconductor's UART characteristics
            String NORDIC_UART_SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
            String NORDIC_TX_CHAR_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
            String NORDIC_RX_CHAR_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
            String result = bleGattService(service, NORDIC_UART_SERVICE, NORDIC_TX_CHAR_UUID, NORDIC_RX_CHAR_UUID);
            Log.d("str",result);
            // The helper's reply always has exactly two fields, because a UUID string contains no
            // "@", so index 1 always exists.
            cha1 = result.split("@")[0];
            cha2 = result.split("@")[1];
            // A partial match, such as TX found but RX still "0", does not stop the walk; the next
            // layout's result overwrites it.
            if (!cha1.equals("0") && !cha2.equals("0"))
                break;
            // Transparent UART characteristics
            String TRANSPARENT_UART_SERVICE = "0003CDD0-0000-1000-8000-00805F9B0131";
            String TRANSPARENT_TX_CHAR_UUID = "0003CDD2-0000-1000-8000-00805F9B0131";
            String TRANSPARENT_RX_CHAR_UUID = "0003CDD1-0000-1000-8000-00805F9B0131";
            result = bleGattService(service, TRANSPARENT_UART_SERVICE, TRANSPARENT_TX_CHAR_UUID, TRANSPARENT_RX_CHAR_UUID);
            cha1 = result.split("@")[0];
            cha2 = result.split("@")[1];
            if (!cha1.equals("0") && !cha2.equals("0"))
                break;
            // HM10
            String HM10_SERVICE = "FE60";
            String HM10_SERVICE_CHAR_UUID = "FE61";
            String HM10_RX_CHAR_UUID = "FE62";
            // Short four-digit forms like these are matched as a substring of the service's full
            // UUID string, not compared whole.
            result = bleGattService(service, HM10_SERVICE, HM10_SERVICE_CHAR_UUID, HM10_RX_CHAR_UUID);
            cha1 = result.split("@")[0];
            cha2 = result.split("@")[1];
            if (!cha1.equals("0") && !cha2.equals("0"))
                break;
            // JDY-18
            String JDY_18_SERVICE = "A55A";
            String JDY_18_SERVICE_CHAR_UUID = "AFF1";
            String JDY_18_RX_CHAR_UUID = "AFF2";
            result = bleGattService(service, JDY_18_SERVICE, JDY_18_SERVICE_CHAR_UUID, JDY_18_RX_CHAR_UUID);
            cha1 = result.split("@")[0];
            cha2 = result.split("@")[1];
            if (!cha1.equals("0") && !cha2.equals("0"))
                break;
            // PAN1026
            String PAN1026_SERVICE = "9FA480E0-4967-4542-9390-D343DC5D04AE";
            String PAN1026_SERVICE_CHAR_UUID = "8667556C-9A37-4C91-84ED-54EE27D90049";
            String PAN1026_RX_CHAR_UUID = "8667556C-9A37-4C91-84ED-54EE27D90049";
            // PAN1026 uses one UUID for both TX and RX, so a single characteristic fills both
            // fields and the reply is either "x@x" or "0@0". Because of this, a service that
            // matches nothing leaves cha1 and cha2 at "0" when the loop moves on.
            result = bleGattService(service, PAN1026_SERVICE, PAN1026_SERVICE_CHAR_UUID, PAN1026_RX_CHAR_UUID);
            cha1 = result.split("@")[0];
            cha2 = result.split("@")[1];
            if (!cha1.equals("0") && !cha2.equals("0"))
                break;
        }
        return uuid + "@" + cha1 + "@" + cha2;
    }

    public static String bleGattService(BleGattService service, String Nordic_SERVICE, String Nordic_TX_CHAR_UUID, String Nordic_RX_CHAR_UUID) {
        String cha1 = "0";
        String cha2 = "0";
        if (service.getUUID().toString().toUpperCase().toUpperCase().indexOf(Nordic_SERVICE.toUpperCase()) != -1) {
            Log.d("Service", Nordic_SERVICE.toUpperCase());
            List<BleGattCharacter> characteristicList = service.getCharacters();
            for (BleGattCharacter characteristic : characteristicList) {
                Log.d("Service11", characteristic.getUuid().toString().toUpperCase());
                // TX for write.
                if ((characteristic.getUuid().toString().toUpperCase().indexOf(Nordic_TX_CHAR_UUID.toUpperCase()) != -1)) {
                    cha1 = characteristic.getUuid().toString();
                }

                // RX for notify.
                if ((characteristic.getUuid().toString().toUpperCase().indexOf(Nordic_RX_CHAR_UUID.toUpperCase()) != -1)) {
                    cha2 = characteristic.getUuid().toString();
                }
            }
        }
        return cha1 + "@" + cha2;
    }


    /**
     * Same search as bleGattProfile, run over an Android BluetoothGatt and trying Nordic,
     * Transparent, HM10 and PAN1026, with no JDY-18 step. getServices reflects the results of
     * service discovery, so the answer is meaningful only after discovery has completed on gatt;
     * an empty list yields "@@".
     */
    public static String bleGattProfiles(BluetoothGatt gatt) {
        // Services.
        String cha1 = "";
        String cha2 = "";
        String uuid = "";
        List<BluetoothGattService> serviceList = gatt.getServices();
        for (BluetoothGattService service : serviceList) {
            uuid = service.getUuid().toString();
            // 判断服务是否为本项目使用到的服务
            // Nordic Semiconductor's UART characteristics
            String NORDIC_UART_SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
            String NORDIC_TX_CHAR_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
            String NORDIC_RX_CHAR_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
            String result = bleGattServices(service, NORDIC_UART_SERVICE, NORDIC_TX_CHAR_UUID, NORDIC_RX_CHAR_UUID);
            Log.d("str",result);
            cha1 = result.split("@")[0];
            cha2 = result.split("@")[1];
            if (!cha1.equals("0") && !cha2.equals("0"))
                break;
            // Transparent UART characteristics
            String TRANSPARENT_UART_SERVICE = "0003CDD0-0000-1000-8000-00805F9B0131";
            String TRANSPARENT_TX_CHAR_UUID = "0003CDD2-0000-1000-8000-00805F9B0131";
            String TRANSPARENT_RX_CHAR_UUID = "0003CDD1-0000-1000-8000-00805F9B0131";
            result = bleGattServices(service, TRANSPARENT_UART_SERVICE, TRANSPARENT_TX_CHAR_UUID, TRANSPARENT_RX_CHAR_UUID);
            cha1 = result.split("@")[0];
            cha2 = result.split("@")[1];
            if (!cha1.equals("0") && !cha2.equals("0"))
                break;
            // HM10
            String HM10_SERVICE = "FE60";
            String HM10_SERVICE_CHAR_UUID = "FE61";
            String HM10_RX_CHAR_UUID = "FE62";
            result = bleGattServices(service, HM10_SERVICE, HM10_SERVICE_CHAR_UUID, HM10_RX_CHAR_UUID);
            cha1 = result.split("@")[0];
            cha2 = result.split("@")[1];
            if (!cha1.equals("0") && !cha2.equals("0"))
                break;
            // PAN1026
            String PAN1026_SERVICE = "9FA480E0-4967-4542-9390-D343DC5D04AE";
            String PAN1026_SERVICE_CHAR_UUID = "8667556C-9A37-4C91-84ED-54EE27D90049";
            String PAN1026_RX_CHAR_UUID = "8667556C-9A37-4C91-84ED-54EE27D90049";
            result = bleGattServices(service, PAN1026_SERVICE, PAN1026_SERVICE_CHAR_UUID, PAN1026_RX_CHAR_UUID);
            cha1 = result.split("@")[0];
            cha2 = result.split("@")[1];
            if (!cha1.equals("0") && !cha2.equals("0"))
                break;
            // Clears any partial match, so a service that ends the loop without a full match
            // reports "0@0".
            cha1 = "0";
            cha2 = "0";
        }
        return uuid + "@" + cha1 + "@" + cha2;
    }

    /**
     * Android-type twin of bleGattService: it applies the same containment test to the service and
     * characteristic UUIDs and gives the same "tx@rx" reply, with "0" for each miss.
     */
    public static String bleGattServices(BluetoothGattService service, String NORDIC_UART_SERVICE, String NORDIC_TX_CHAR_UUID, String NORDIC_RX_CHAR_UUID) {
        String cha1 = "0";
        String cha2 = "0";
        // Upper-casing both sides makes the test case-insensitive; java.util.UUID prints in lower
        // case, while some constants here are written in upper case.
        if (service.getUuid().toString().toUpperCase().toUpperCase().indexOf(NORDIC_UART_SERVICE.toUpperCase()) != -1) {
            List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristicList) {
                // TX for write.
                if ((characteristic.getUuid().toString().toUpperCase().indexOf(NORDIC_TX_CHAR_UUID.toUpperCase()) != -1)) {
                    cha1 = characteristic.getUuid().toString();
                }

                // RX for notify.
                if ((characteristic.getUuid().toString().toUpperCase().indexOf(NORDIC_RX_CHAR_UUID.toUpperCase()) != -1)) {
                    cha2 = characteristic.getUuid().toString();
                }
            }
        }
        return cha1 + "@" + cha2;
    }

    /**
     * Reports only whether the device declares the Bluetooth LE feature, not whether Bluetooth is
     * currently on; isBlueEnable checks that.
     */
    public static boolean isSupportBle(Context context) {
        return context.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBlueEnable(Context context) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth, and that case is reported as not
        // enabled.
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null) {
            boolean bool = bluetoothAdapter.isEnabled();
            if (bool) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static void enableBluetooth(Context context) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.isEnabled();
        }
    }
}
