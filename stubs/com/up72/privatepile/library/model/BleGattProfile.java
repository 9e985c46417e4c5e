// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.model;

import java.util.List;

/** The services a connect discovered, in the order the device lists them. */
public class BleGattProfile {
    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    public List<BleGattService> getServices() {
        return services;
    }
}
