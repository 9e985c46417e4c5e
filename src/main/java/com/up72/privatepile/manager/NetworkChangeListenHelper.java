/*
 * Registers a callback for the system default network and passes its availability to one listener
 * as true when it becomes available or false when it is lost. The callback is kept in a field, so
 * hasRegistNetworkCallback reports whether a registration got past its checks.
 */
package com.up72.privatepile.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.up72.privatepile.AppHolder;

/**
 * Tells a listener when the default network comes or goes.
 */
public class NetworkChangeListenHelper {

    private ConnectivityManager.NetworkCallback networkCallback;

    public interface NetworkChangeListener {
        void onNetworkChange(boolean isAvailable);
    }

    /**
     * False before any registration and after attempts that returned early; true once a callback
     * has been built and registered.
     */
    public boolean hasRegistNetworkCallback() {
        return networkCallback != null;
    }

    public void registerNetworkCallback(final NetworkChangeListener listener) {
        Context context = AppHolder.getApp();
        // With no app context or no listener, nothing is registered and the field keeps its
        // earlier value.
        if (context == null || listener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                listener.onNetworkChange(true);
            }

            @Override
            public void onLost(Network network) {
                listener.onNetworkChange(false);
            }
        };
        cm.registerDefaultNetworkCallback(networkCallback);
    }
}
