// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.connect.response;

/** Result of an MTU request: code 0 with the MTU granted. */
public interface BleMtuResponse {
    void onResponse(int code, Integer data);
}
