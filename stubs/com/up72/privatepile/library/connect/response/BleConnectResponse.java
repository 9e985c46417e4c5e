// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.connect.response;

import com.up72.privatepile.library.model.BleGattProfile;

/** Result of a connect: code 0 with the discovered profile, otherwise a failure code. */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
