package com.up72.publicpile.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.AppTestBase;
import com.up72.publicpile.R;
import com.up72.common.util.PrefsUtil;
import com.up72.publicpile.view.InputerEditTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Planning a route as the map tab's route button opens it: locate, pick a destination, plan. */
public class RoutePlanTest extends AppTestBase {

    static RoutePlanActivity startLocated() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtil.write(app, "agree_protocol", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // PubilcPileFragment opens the planner with no extras.
        ActivityController<RoutePlanActivity> c = Robolectric.buildActivity(RoutePlanActivity.class,
                new Intent(app, RoutePlanActivity.class)).setup().visible();
        RoutePlanActivity act = c.get();
        waitFor(() -> act.latitude != 0);
        return act;
    }

    static void planTo(RoutePlanActivity act, String keyword) {
        InputerEditTextView end = act.findViewById(R.id.editEndLocation);
        end.performClick();
        end.setText(keyword);
        RecyclerView results = act.findViewById(R.id.recyclerView);
        waitFor(() -> {
            results.measure(0, 0);
            results.layout(0, 0, 1080, 2000);
            return results.getChildCount() > 0;
        });
        results.getChildAt(0).performClick();
        TextView distance = act.findViewById(R.id.tvDriveDistance);
        waitFor(() -> distance.getText().length() > 0);
    }

    @Test
    public void plansToAStationFromTheCurrentPlace() {
        RoutePlanActivity act = startLocated();
        planTo(act, "廊坊服务区");
        TextView distance = act.findViewById(R.id.tvDriveDistance);
        assertTrue(distance.getText().toString(), distance.getText().toString().endsWith("公里"));
    }

    /** A new plan starts again at the first route, whatever route the last plan had selected. */
    @Test
    public void newPlanResetsTheSelectedRoute() {
        RoutePlanActivity act = startLocated();
        PrefsUtil.write(act, "selRoute", 5);
        planTo(act, "廊坊服务区");
        assertEquals(0, PrefsUtil.read(act, "selRoute", -1));
    }
}
