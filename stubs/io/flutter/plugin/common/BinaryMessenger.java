// Stand-in for io.flutter.plugin.common.BinaryMessenger: the method-call handlers registered per channel.
// The Dart side of a stand-in engine is played by whoever calls send(...), e.g. a test.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Delivers a call from the Dart side to the handler registered on the channel; returns false when
     * no handler is registered there.
     */
    public boolean send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }
}
