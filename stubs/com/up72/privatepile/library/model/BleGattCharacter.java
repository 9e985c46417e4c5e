// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.model;

import java.util.UUID;

/** A characteristic of a discovered service. */
public class BleGattCharacter {
    private final UUID uuid;
    private final int property;

    public BleGattCharacter(UUID uuid, int property) {
        this.uuid = uuid;
        this.property = property;
    }

    public UUID getUuid() {
        return uuid;
    }
}
