// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.connect.listener;

/** Told when the phone's Bluetooth is switched on (true) or off (false). */
public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean openOrClosed);
}
