// Stand-in for the registrant that Flutter's tooling generates: the app uses no Flutter plugins here.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
