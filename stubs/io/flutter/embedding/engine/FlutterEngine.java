// Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine): an engine these machines
// cannot run. It keeps its Dart executor (the binary messenger the method channels register on) and
// its navigation channel; no Dart code runs.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public void destroy() {
    }
}
