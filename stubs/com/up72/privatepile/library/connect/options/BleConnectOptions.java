// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.connect.options;

/** Retries and timeouts of a connect and of the service discovery that follows it. */
public class BleConnectOptions {
    private final int connectRetry;
    private final int connectTimeout;
    private final int serviceDiscoverRetry;
    private final int serviceDiscoverTimeout;

    private BleConnectOptions(Builder builder) {
        this.connectRetry = builder.connectRetry;
        this.connectTimeout = builder.connectTimeout;
        this.serviceDiscoverRetry = builder.serviceDiscoverRetry;
        this.serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
    }

    public int getConnectRetry() {
        return connectRetry;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getServiceDiscoverRetry() {
        return serviceDiscoverRetry;
    }

    public int getServiceDiscoverTimeout() {
        return serviceDiscoverTimeout;
    }

    public static class Builder {
        private int connectRetry = 0;
        private int connectTimeout = 30000;
        private int serviceDiscoverRetry = 0;
        private int serviceDiscoverTimeout = 30000;

        public Builder setConnectRetry(int retry) {
            this.connectRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            this.serviceDiscoverRetry = retry;
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            this.serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
