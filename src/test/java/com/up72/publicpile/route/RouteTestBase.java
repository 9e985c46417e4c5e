package com.up72.publicpile.route;

import com.up72.charge.ChargeTestBase;
import com.up72.publicpile.MapTabTest;

import org.junit.After;

/** Closes the planner and the main screen a route test opened, so they stop listening after it. */
public abstract class RouteTestBase extends ChargeTestBase {

    @After
    public void closeScreens() {
        if (RoutePlanTest.controller != null) {
            RoutePlanTest.controller.pause().stop().destroy();
            RoutePlanTest.controller = null;
        }
        if (MapTabTest.mainController != null) {
            MapTabTest.mainController.pause().stop().destroy();
            MapTabTest.mainController = null;
        }
    }
}
