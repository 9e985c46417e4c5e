package com.up72.publicpile.route;

import com.up72.charge.ChargeTestBase;

import org.junit.After;

/** Closes the planner a route test opened, so it stops listening after it. */
public abstract class RouteTestBase extends ChargeTestBase {

    @After
    public void closeScreens() {
        if (RoutePlanTest.controller != null) {
            RoutePlanTest.controller.pause().stop().destroy();
            RoutePlanTest.controller = null;
        }
    }
}
