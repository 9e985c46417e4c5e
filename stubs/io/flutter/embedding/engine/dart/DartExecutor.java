// Stand-in for io.flutter.embedding.engine.dart.DartExecutor: the binary messenger of a stand-in
// engine. No Dart entrypoint runs; the entrypoint given is kept.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor extends BinaryMessenger {
    private DartEntrypoint entrypoint;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        this.entrypoint = entrypoint;
    }

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
