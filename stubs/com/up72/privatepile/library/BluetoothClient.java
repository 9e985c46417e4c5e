// Stand-in for the Bluetooth LE client library (outside code kept in the app's namespace): a small
// working replacement over android.bluetooth, written from the app's calls only.
package com.up72.privatepile.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.up72.privatepile.library.connect.listener.BluetoothStateListener;
import com.up72.privatepile.library.connect.options.BleConnectOptions;
import com.up72.privatepile.library.connect.response.BleConnectResponse;
import com.up72.privatepile.library.connect.response.BleMtuResponse;
import com.up72.privatepile.library.connect.response.BleNotifyResponse;
import com.up72.privatepile.library.connect.response.BleUnnotifyResponse;
import com.up72.privatepile.library.connect.response.BleWriteResponse;
import com.up72.privatepile.library.model.BleGattCharacter;
import com.up72.privatepile.library.model.BleGattProfile;
import com.up72.privatepile.library.search.SearchRequest;
import com.up72.privatepile.library.search.SearchResult;
import com.up72.privatepile.library.search.response.SearchResponse;
import com.up72.privatepile.library.utils.BluetoothLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The client: LE search, connect with retries and timeouts, MTU, notify/unnotify and write, one
 * GATT operation at a time per device. Every response arrives on the main thread; code 0 is
 * success, {@link #REQUEST_FAILED} anything else.
 */
public class BluetoothClient {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;

    static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private BroadcastReceiver stateReceiver;

    private ScanCallback scanCallback;
    private SearchResponse searchResponse;
    private Runnable scanStep;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    // ---------------------------------------------------------------- search

    public void search(SearchRequest request, final SearchResponse response) {
        stopScan();
        BluetoothAdapter adapter = adapter();
        final BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        searchResponse = response;
        response.onSearchStarted();
        if (scanner == null) {
            searchResponse = null;
            response.onSearchCanceled();
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                final SearchResult found = toSearchResult(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (searchResponse == response) {
                            response.onDeviceFounded(found);
                        }
                    }
                });
            }
        };
        final int duration = request.getDuration();
        final int[] left = {request.getTimes()};
        scanStep = new Runnable() {
            @Override
            public void run() {
                scanner.stopScan(scanCallback);
                left[0]--;
                if (left[0] > 0) {
                    scanner.startScan(scanCallback);
                    handler.postDelayed(this, duration);
                } else {
                    scanCallback = null;
                    scanStep = null;
                    searchResponse = null;
                    response.onSearchStopped();
                }
            }
        };
        scanner.startScan(scanCallback);
        handler.postDelayed(scanStep, duration);
    }

    public void stopSearch() {
        SearchResponse response = searchResponse;
        stopScan();
        if (response != null) {
            response.onSearchCanceled();
        }
    }

    private void stopScan() {
        if (scanStep != null) {
            handler.removeCallbacks(scanStep);
            scanStep = null;
        }
        if (scanCallback != null) {
            BluetoothAdapter adapter = adapter();
            BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
            scanCallback = null;
        }
        searchResponse = null;
    }

    private static SearchResult toSearchResult(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException ignored) {
        }
        byte[] record = null;
        if (result.getScanRecord() != null) {
            record = result.getScanRecord().getBytes();
            if (name == null) {
                name = result.getScanRecord().getDeviceName();
            }
        }
        return new SearchResult(device.getAddress(), name, result.getRssi(), record);
    }

    // ---------------------------------------------------------------- connection

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        Connection connection = connections.get(mac);
        if (connection != null && connection.discovered) {
            final BleGattProfile profile = connection.profile();
            respond(() -> response.onResponse(REQUEST_SUCCESS, profile));
            return;
        }
        if (connection != null) {
            connection.close();
        }
        connection = new Connection(mac, options, response);
        connections.put(mac, connection);
        connection.open();
    }

    public void disconnect(String mac) {
        Connection connection = connections.remove(mac);
        if (connection != null) {
            connection.close();
        }
    }

    public void requestMtu(String mac, final int mtu, final BleMtuResponse response) {
        final Connection c = ready(mac);
        if (c == null) {
            respond(() -> response.onResponse(REQUEST_FAILED, null));
            return;
        }
        c.enqueue(new Op() {
            @Override
            boolean start() {
                c.mtuResponse = response;
                return c.gatt.requestMtu(mtu);
            }

            @Override
            void fail() {
                c.mtuResponse = null;
                response.onResponse(REQUEST_FAILED, null);
            }
        });
    }

    public void notify(String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        final Connection c = ready(mac);
        final BluetoothGattCharacteristic ch = c == null ? null : c.characteristic(service, character);
        if (ch == null) {
            respond(() -> response.onResponse(REQUEST_FAILED));
            return;
        }
        c.enqueue(new Op() {
            @Override
            boolean start() {
                if (!c.gatt.setCharacteristicNotification(ch, true)) {
                    return false;
                }
                List<BleNotifyResponse> list = c.listeners.get(key(service, character));
                if (list == null) {
                    list = new ArrayList<>();
                    c.listeners.put(key(service, character), list);
                }
                if (!list.contains(response)) {
                    list.add(response);
                }
                BluetoothGattDescriptor cccd = ch.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (cccd == null) {
                    c.finish();
                    respond(() -> response.onResponse(REQUEST_SUCCESS));
                    return true;
                }
                c.descriptorResponse = code -> response.onResponse(code);
                return c.writeDescriptor(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }

            @Override
            void fail() {
                List<BleNotifyResponse> list = c.listeners.get(key(service, character));
                if (list != null) {
                    list.remove(response);
                }
                c.descriptorResponse = null;
                response.onResponse(REQUEST_FAILED);
            }
        });
    }

    public void unnotify(String mac, final UUID service, final UUID character, final BleUnnotifyResponse response) {
        final Connection c = ready(mac);
        final BluetoothGattCharacteristic ch = c == null ? null : c.characteristic(service, character);
        if (ch == null) {
            respond(() -> response.onResponse(REQUEST_FAILED));
            return;
        }
        c.enqueue(new Op() {
            @Override
            boolean start() {
                c.listeners.remove(key(service, character));
                if (!c.gatt.setCharacteristicNotification(ch, false)) {
                    return false;
                }
                BluetoothGattDescriptor cccd = ch.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (cccd == null) {
                    c.finish();
                    respond(() -> response.onResponse(REQUEST_SUCCESS));
                    return true;
                }
                c.descriptorResponse = code -> response.onResponse(code);
                return c.writeDescriptor(cccd, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            }

            @Override
            void fail() {
                c.descriptorResponse = null;
                response.onResponse(REQUEST_FAILED);
            }
        });
    }

    public void write(String mac, UUID service, UUID character, final byte[] value, final BleWriteResponse response) {
        final Connection c = ready(mac);
        final BluetoothGattCharacteristic ch = c == null ? null : c.characteristic(service, character);
        if (ch == null || value == null) {
            respond(() -> response.onResponse(REQUEST_FAILED));
            return;
        }
        c.enqueue(new Op() {
            @Override
            boolean start() {
                c.writeResponse = response;
                if (Build.VERSION.SDK_INT >= 33) {
                    return c.gatt.writeCharacteristic(ch, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothGatt.GATT_SUCCESS;
                }
                ch.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                ch.setValue(value);
                return c.gatt.writeCharacteristic(ch);
            }

            @Override
            void fail() {
                c.writeResponse = null;
                response.onResponse(REQUEST_FAILED);
            }
        });
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (listener == null || stateListeners.contains(listener)) {
            return;
        }
        stateListeners.add(listener);
        if (stateReceiver == null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) {
                        return;
                    }
                    BluetoothLog.v("bluetooth state " + state);
                    for (BluetoothStateListener l : new ArrayList<>(stateListeners)) {
                        l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                    }
                }
            };
            context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
        if (stateListeners.isEmpty() && stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    // ---------------------------------------------------------------- internals

    private Connection ready(String mac) {
        Connection c = connections.get(mac);
        return c != null && c.discovered ? c : null;
    }

    private static String key(UUID service, UUID character) {
        return service + "/" + character;
    }

    private void respond(Runnable r) {
        handler.post(r);
    }

    private interface CodeResponse {
        void onResponse(int code);
    }

    private abstract static class Op {
        /** Starts the GATT call; false when it could not be started. */
        abstract boolean start();

        /** Tells the caller the operation failed. */
        abstract void fail();
    }

    /** One device: its GATT link, the operation queue and the notify listeners. */
    private class Connection extends BluetoothGattCallback {
        final String mac;
        final BleConnectOptions options;
        BleConnectResponse connectResponse;
        BluetoothGatt gatt;
        boolean connected;
        boolean discovered;
        int connectTries;
        int discoverTries;
        final ArrayDeque<Op> queue = new ArrayDeque<>();
        Op current;
        BleMtuResponse mtuResponse;
        BleWriteResponse writeResponse;
        CodeResponse descriptorResponse;
        final Map<String, List<BleNotifyResponse>> listeners = new HashMap<>();
        private final Runnable connectTimeout = this::onConnectTimeout;
        private final Runnable discoverTimeout = this::onDiscoverTimeout;

        Connection(String mac, BleConnectOptions options, BleConnectResponse response) {
            this.mac = mac;
            this.options = options != null ? options : new BleConnectOptions.Builder().build();
            this.connectResponse = response;
        }

        void open() {
            BluetoothAdapter adapter = adapter();
            if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
                connectFailed();
                return;
            }
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            handler.postDelayed(connectTimeout, options.getConnectTimeout());
            gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            if (gatt == null) {
                handler.removeCallbacks(connectTimeout);
                retryConnect();
            }
        }

        void close() {
            handler.removeCallbacks(connectTimeout);
            handler.removeCallbacks(discoverTimeout);
            BluetoothGatt g = gatt;
            gatt = null;
            connected = false;
            discovered = false;
            if (g != null) {
                g.disconnect();
                g.close();
            }
            while (!queue.isEmpty()) {
                queue.poll().fail();
            }
            current = null;
        }

        private void onConnectTimeout() {
            if (!connected) {
                BluetoothLog.v("connect timeout " + mac);
                retryConnect();
            }
        }

        private void onDiscoverTimeout() {
            if (connected && !discovered) {
                retryDiscover();
            }
        }

        private void retryConnect() {
            BluetoothGatt g = gatt;
            gatt = null;
            if (g != null) {
                g.close();
            }
            if (connectTries < options.getConnectRetry()) {
                connectTries++;
                open();
            } else {
                connectFailed();
            }
        }

        private void retryDiscover() {
            if (discoverTries < options.getServiceDiscoverRetry() && gatt != null) {
                discoverTries++;
                discover();
            } else {
                handler.removeCallbacks(connectTimeout);
                BluetoothGatt g = gatt;
                gatt = null;
                connected = false;
                if (g != null) {
                    g.disconnect();
                    g.close();
                }
                connectFailed();
            }
        }

        private void connectFailed() {
            if (connections.get(mac) == this) {
                connections.remove(mac);
            }
            final BleConnectResponse r = connectResponse;
            connectResponse = null;
            if (r != null) {
                r.onResponse(REQUEST_FAILED, null);
            }
        }

        private void discover() {
            handler.removeCallbacks(discoverTimeout);
            handler.postDelayed(discoverTimeout, options.getServiceDiscoverTimeout());
            if (!gatt.discoverServices()) {
                handler.removeCallbacks(discoverTimeout);
                retryDiscover();
            }
        }

        BleGattProfile profile() {
            List<com.up72.privatepile.library.model.BleGattService> list = new ArrayList<>();
            if (gatt != null) {
                for (BluetoothGattService s : gatt.getServices()) {
                    List<BleGattCharacter> chars = new ArrayList<>();
                    for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                        chars.add(new BleGattCharacter(c.getUuid(), c.getProperties()));
                    }
                    list.add(new com.up72.privatepile.library.model.BleGattService(s.getUuid(), chars));
                }
            }
            return new BleGattProfile(list);
        }

        BluetoothGattCharacteristic characteristic(UUID service, UUID character) {
            if (gatt == null) {
                return null;
            }
            BluetoothGattService s = gatt.getService(service);
            return s == null ? null : s.getCharacteristic(character);
        }

        boolean writeDescriptor(BluetoothGattDescriptor d, byte[] value) {
            if (Build.VERSION.SDK_INT >= 33) {
                return gatt.writeDescriptor(d, value) == BluetoothGatt.GATT_SUCCESS;
            }
            d.setValue(value);
            return gatt.writeDescriptor(d);
        }

        void enqueue(Op op) {
            queue.add(op);
            if (current == null) {
                next();
            }
        }

        void next() {
            while (current == null && !queue.isEmpty()) {
                Op op = queue.poll();
                current = op;
                boolean started;
                try {
                    started = gatt != null && op.start();
                } catch (RuntimeException e) {
                    BluetoothLog.v("gatt operation failed " + e);
                    started = false;
                }
                if (!started && current == op) {
                    current = null;
                    respond(op::fail);
                }
            }
        }

        /** Ends the running operation and starts the next one. */
        void finish() {
            current = null;
            handler.post(this::next);
        }

        // -------- BluetoothGattCallback, moved onto the main thread

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    handler.removeCallbacks(connectTimeout);
                    connected = true;
                    discover();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean wasReady = discovered;
                    handler.removeCallbacks(discoverTimeout);
                    connected = false;
                    discovered = false;
                    if (!wasReady && connectResponse != null) {
                        handler.removeCallbacks(connectTimeout);
                        retryConnect();
                    } else {
                        close();
                        if (connections.get(mac) == this) {
                            connections.remove(mac);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(() -> {
                if (g != gatt || discovered) {
                    return;
                }
                handler.removeCallbacks(discoverTimeout);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    retryDiscover();
                    return;
                }
                discovered = true;
                BleConnectResponse r = connectResponse;
                connectResponse = null;
                if (r != null) {
                    r.onResponse(REQUEST_SUCCESS, profile());
                }
            });
        }

        @Override
        public void onMtuChanged(final BluetoothGatt g, final int mtu, final int status) {
            handler.post(() -> {
                BleMtuResponse r = mtuResponse;
                mtuResponse = null;
                finish();
                if (r != null) {
                    r.onResponse(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED, mtu);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(() -> {
                CodeResponse r = descriptorResponse;
                descriptorResponse = null;
                finish();
                if (r != null) {
                    r.onResponse(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(() -> {
                BleWriteResponse r = writeResponse;
                writeResponse = null;
                finish();
                if (r != null) {
                    r.onResponse(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            final UUID service = characteristic.getService() != null ? characteristic.getService().getUuid() : null;
            final UUID character = characteristic.getUuid();
            final byte[] copy = value == null ? new byte[0] : value.clone();
            handler.post(() -> {
                List<BleNotifyResponse> list = listeners.get(key(service, character));
                if (list == null) {
                    return;
                }
                for (BleNotifyResponse r : new ArrayList<>(list)) {
                    r.onNotify(service, character, copy);
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }
    }
}
