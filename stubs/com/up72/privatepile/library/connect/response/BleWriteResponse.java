// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.connect.response;

/** Result of a characteristic write: code 0 when the write went out. */
public interface BleWriteResponse {
    void onResponse(int code);
}
