/*
 * Builds a route from A to B with way points W1 then W2, reverses it and checks that it comes back
 * as B to A with W2 first. It runs under Robolectric with a plain Application.
 */
package com.up72.publicpile.route;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.up72.publicpile.model.MapAddressModel;
import com.up72.publicpile.route.component.RoutePointDate;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The order of the way points: kept as given, reversed with the start and end on a return trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutePointDateTest {

    @Test
    public void returnTripSwapsEndsAndReversesWayPoints() {
        RoutePointDate route = new RoutePointDate();
        route.setStartPoint(new MapAddressModel("A", 39.9, 116.4));
        route.setEndPoint(new MapAddressModel("B", 39.1, 117.2));
        // There are two distinct way points, so a reversed order shows up as W2 before W1.
        route.setMidPoints(Arrays.asList(new MapAddressModel("W1", 39.7, 116.6), new MapAddressModel("W2", 39.4, 116.9)));

        route.reverse("A", "B");

        assertEquals("B", route.getStartAddress());
        assertEquals("A", route.getEndAddress());
        assertEquals("W2", route.getMidPoints().get(0).getName());
        assertEquals("W1", route.getMidPoints().get(1).getName());
    }
}
