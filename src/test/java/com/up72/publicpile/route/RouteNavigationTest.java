/*
 * Covers what follows a route plan made from the map tab: the charging stop's station card opened
 * from the itinerary, that station added as a way point, and the navigation page with its
 * progress, route detail and way back. The static helpers are shared with RouteCollectTest.
 * planned() returns a planner with a finished route to 廊坊服务区, and layout() forces a RecyclerView
 * to create rows at 1080 pixels wide. next() checks the class of the activity last started and
 * builds it. addStopAsWayPoint() and stationIsTheChargingStop() make and check a plan whose one
 * stop is 亦庄经开区充电站.
 */
package com.up72.publicpile.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.publicpile.R;
import com.up72.publicpile.view.FloatView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * After a plan from the map tab (the car's 30% needs one charging stop on the way): the stations
 * along the route, navigation with its progress, and the route detail with the stop's station.
 */
public class RouteNavigationTest extends RouteTestBase {

    /**
     * planTo waits until the drive distance is filled, so the returned planner already holds a
     * finished plan.
     */
    static RoutePlanActivity planned() throws Exception {
        RoutePlanActivity act = RoutePlanTest.startLocated();
        RoutePlanTest.planTo(act, "廊坊服务区");
        return act;
    }

    static void layout(RecyclerView list) {
        // The width is exactly 1080 and the height spec 0 is UNSPECIFIED, so rows are measured at
        // full width. The layout then places them in a 2000-high box.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 2000);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early, naming both classes, if the last started intent is for another screen.
        // getNextStartedActivity also removes that intent from the shadow's queue.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    static void stationShown(RouteStationDetailActivity station, String name) {
        TextView title = station.findViewById(R.id.station_detail_title);
        // The title fills only once the station data arrives, so it is awaited rather than read
        // straight away.
        waitFor(() -> name.equals(title.getText().toString()));
    }

    @Test
    public void chargingStopOnTheItineraryOpensItsStationCard() throws Exception {
        RoutePlanActivity act = planned();
        RecyclerView itinerary = act.findViewById(R.id.recyclerWayPoint);
        layout(itinerary);
        // The itinerary holds three rows. Row 1 is the charging stop, as stationIsTheChargingStop
        // also reads it.
        assertEquals(3, itinerary.getChildCount());
        itinerary.getChildAt(1).performClick();
        RecyclerView cards = act.findViewById(R.id.rv_pile_list);
        TextView name = act.findViewById(R.id.tvPositionName);
        // The card list is laid out again on each check, because its rows appear only after the
        // stations along the route have loaded.
        waitFor(() -> {
            layout(cards);
            return cards.getChildCount() > 0
                    && "亦庄经开区充电站".equals(((TextView) cards.getChildAt(0).findViewById(R.id.tvPositionName)).getText().toString());
        });
        cards.getChildAt(0).performClick();
        RouteStationDetailActivity station = next(act, RouteStationDetailActivity.class);
        stationShown(station, "亦庄经开区充电站");
        // Measured from the planner's position, so the longitude arrived too.
        TextView distance = station.findViewById(R.id.distance_tv);
        // The distance is shown with two decimals and a Km suffix.
        assertEquals("15.75Km", distance.getText().toString());
        // The comment tags arrive with the page and fill their grid.
        GridView tags = station.findViewById(R.id.evaluat_tag_gridview);
        // The tag grid is measured and laid out on each check, and must end with three children.
        waitFor(() -> {
            tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            tags.layout(0, 0, 1080, 2000);
            return tags.getChildCount() == 3;
        });
        // Its comments show who wrote them.
        RecyclerView comments = station.findViewById(R.id.evaluat_recycler_list);
        waitFor(() -> {
            layout(comments);
            return comments.getChildCount() == 1;
        });
        assertEquals("赵先生", ((TextView) comments.getChildAt(0).findViewById(com.up72.common.R.id.user_name_tv)).getText().toString());
    }

    /** Adds the planned route's charging station as a way point from its card; the route is planned again. */
    static void addStopAsWayPoint(RoutePlanActivity act) {
        RecyclerView itinerary = act.findViewById(R.id.recyclerWayPoint);
        layout(itinerary);
        itinerary.getChildAt(1).performClick();
        RecyclerView cards = act.findViewById(R.id.rv_pile_list);
        waitFor(() -> {
            layout(cards);
            return cards.getChildCount() > 0
                    && "亦庄经开区充电站".equals(((TextView) cards.getChildAt(0).findViewById(R.id.tvPositionName)).getText().toString());
        });
        // The card's submit button adds the station as a way point and plans again. The latest
        // dialog closing marks the new plan as done.
        cards.getChildAt(0).findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The plan's one charging stop is the station, tagged 充电. */
    static void stationIsTheChargingStop(RoutePlanActivity act) {
        RecyclerView itinerary = act.findViewById(R.id.recyclerWayPoint);
        layout(itinerary);
        TextView stop = itinerary.getChildAt(1).findViewById(R.id.tvName);
        TextView tag = itinerary.getChildAt(1).findViewById(R.id.tvDes);
        assertEquals("亦庄经开区充电站 充电", stop.getText() + " " + tag.getText());
        // tvUpPower must read 1, matching the single charging stop on this plan.
        assertEquals("1", ((TextView) act.findViewById(R.id.tvUpPower)).getText().toString());
    }

    /** A station added as a way point from its card is a charging stop of the new plan. */
    @Test
    public void stationAddedAsWayPointIsAChargingStop() throws Exception {
        RoutePlanActivity act = planned();
        addStopAsWayPoint(act);
        stationIsTheChargingStop(act);
    }

    @Test
    public void navigationReportsProgressAndTheDetailOpensTheStop() throws Exception {
        RoutePlanActivity act = planned();
        act.findViewById(R.id.btnNav).performClick();
        SDKStartNavActivity nav = next(act, SDKStartNavActivity.class);
        TextView left = nav.findViewById(R.id.tv_shengyujuli);
        waitFor(() -> left.getText().toString().startsWith("剩余"));
        String first = left.getText().toString();
        // Advancing the main looper by ten minutes lets navigation progress, so the
        // remaining-distance text must differ from the first reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(first + " -> " + left.getText(), !first.equals(left.getText().toString()));

        // floatView is a private field, so reflection reads it from the activity.
        Field f = SDKStartNavActivity.class.getDeclaredField("floatView");
        f.setAccessible(true);
        FloatView floatView = (FloatView) f.get(nav);
        long t = SystemClock.uptimeMillis();
        // A down event and then an up event 50 ms later at the same point form a tap. Both events
        // share the down time t.
        floatView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        SDKRoutePlanDetailActivity detail = next(nav, SDKRoutePlanDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.rvRoute);
        layout(rows);
        // The route detail also lists three rows, and its middle row opens the same station.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(1).performClick();
        stationShown(next(detail, RouteStationDetailActivity.class), "亦庄经开区充电站");

        // "Back" on the navigation plans the way back on the planner.
        nav.findViewById(R.id.btnback).performClick();
        // The planner's start field then showing 廊坊 means the way back begins at the former
        // destination.
        assertTrue(nav.isFinishing());
        TextView start = act.findViewById(R.id.editMyLocation);
        waitFor(() -> start.getText().toString().contains("廊坊"));
    }
}
