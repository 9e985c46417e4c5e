// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library.search;

/** A Bluetooth LE search: one scan of the given duration, run the given number of times. */
public class SearchRequest {
    private final int duration;
    private final int times;

    private SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    public int getDuration() {
        return duration;
    }

    public int getTimes() {
        return times;
    }

    public static class Builder {
        private int duration;
        private int times;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration = duration;
            this.times = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration, Math.max(times, 1));
        }
    }
}
