// Stand-in for the 7 kW pile's Bluetooth radio: the pile's one GATT service (the Nordic UART
// service: a write and a notify characteristic) and the link that hands every frame the app
// writes to the pile stand-in and sends each reply back as one notification. Only
// android.bluetooth is used; whatever plays the radio (a test's shadow of BluetoothGatt) installs
// wrap() as the connection's callback.
package com.up72.stub.pile;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class PileGattLink {
    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Pile7kw pile;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic write;
    private final BluetoothGattCharacteristic notify;
    private boolean notifying;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    public PileGattLink(Pile7kw pile) {
        this.pile = pile;
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
    }

    public BluetoothGattService getService() {
        return service;
    }

    public BluetoothGattCharacteristic getNotifyCharacteristic() {
        return notify;
    }

    /** Sends bytes to the app as one notification, as a disturbed radio might deliver them. */
    public void sendRaw(byte[] bytes) {
        if (notifying && app != null) {
            app.onCharacteristicChanged(gatt, notify, bytes);
        }
    }

    /**
     * The connection's callback as the pile sees it: everything goes on to the app's callback;
     * a frame written to the write characteristic goes to the pile, and while notifications are
     * on, each reply reaches the app as one notification.
     */
    public BluetoothGattCallback wrap(final BluetoothGattCallback app) {
        this.app = app;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                PileGattLink.this.gatt = gatt;
                if (newState != android.bluetooth.BluetoothProfile.STATE_CONNECTED) {
                    notifying = false;
                }
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                app.onMtuChanged(gatt, mtu, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (CCCD.equals(descriptor.getUuid()) && descriptor.getCharacteristic() == notify) {
                    notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                byte[] value = characteristic.getValue();
                app.onCharacteristicWrite(gatt, characteristic, status);
                if (characteristic.getUuid().equals(WRITE) && value != null) {
                    List<byte[]> replies = pile.onWrite(value);
                    for (byte[] reply : replies) {
                        if (notifying) {
                            app.onCharacteristicChanged(gatt, notify, reply);
                        }
                    }
                }
            }
        };
    }
}
