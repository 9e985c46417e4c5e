// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.model;

import java.util.List;
import java.util.UUID;

/** A discovered service with its characteristics. */
public class BleGattService {
    private final UUID uuid;
    private final List<BleGattCharacter> characters;

    public BleGattService(UUID uuid, List<BleGattCharacter> characters) {
        this.uuid = uuid;
        this.characters = characters;
    }

    public UUID getUUID() {
        return uuid;
    }

    public List<BleGattCharacter> getCharacters() {
        return characters;
    }
}
