// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.utils;

import android.util.Log;

/** The library's log. */
public class BluetoothLog {
    private static final String TAG = "BluetoothLog";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}
