/*
 * Lazily builds one shared Bluetooth client with double-checked locking and hands that same
 * instance to every later caller.
 */
package com.up72.privatepile.manager;

import android.content.Context;

import com.up72.privatepile.library.BluetoothClient;

/**
 * Holds the one Bluetooth client of the app.
 */
public class ClientManager {

    private static BluetoothClient mClient;

    /**
     * The context is used only by the call that creates the client; later calls ignore it.
     */
    public static BluetoothClient getClient(Context context) {
        if (mClient == null) {
            synchronized (ClientManager.class) {
                if (mClient == null) {
                    mClient = new BluetoothClient(context);
                }
            }
        }
        return mClient;
    }
}
