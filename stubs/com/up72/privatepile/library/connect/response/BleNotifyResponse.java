// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.connect.response;

import java.util.UUID;

/** Receives every notification of a characteristic; onResponse tells whether notify was enabled. */
public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
