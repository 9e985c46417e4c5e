// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.connect.response;

/** Result of switching notifications off: code 0 on success. */
public interface BleUnnotifyResponse {
    void onResponse(int code);
}
