// Stand-in for io.flutter.embedding.engine.systemchannels.NavigationChannel: keeps the initial route.
package io.flutter.embedding.engine.systemchannels;

public class NavigationChannel {
    private String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }
}
