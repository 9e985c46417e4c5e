/*
 * Checks the map tab of MainActivity against seeded stations. startMain grants location, feeds in
 * a GPS location near S001, builds MainActivity and gets past its startup dialogs, then waits for
 * the station sync to fill Room. locate asks the tab to centre on that location and waits for at
 * least ten listed stations. The tests cover the nearest-first list with its markers and notices,
 * the filter page's fast-charge option, and marker merging when zoomed out. AppointmentTest also
 * uses startMain and locate.
 */
package com.up72.publicpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.up72.AppTestBase;
import com.up72.beiqi.MainActivity;
import com.up72.common.room.room.AppDatabase;
import com.up72.find.FindDetailActivity;
import com.up72.publicpile.activity.FilterChargePileActivity;
import com.up72.publicpile.view.UpRollView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The map tab as the app joins it: MainActivity shows it, the stations are synced into Room and
 * the list and markers show the stations near the location the device reports.
 */
public class MapTabTest extends AppTestBase {

    /** Near the seeded station S001 (天安门东充电站). */
    static final double LAT = 39.9130;
    static final double LNG = 116.4040;

    public static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity exists, so it never has to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled so the simulated location is delivered.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        // The location is in place before MainActivity is built, so its first lookup can find it.
        shadowOf(manager).simulateLocation(fix);
        mainController = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = mainController.get();
        tapAgree();
        // The map tab explains why it asks for the location; the user reads it and goes on.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The station tables are filled by the sync that MainActivity starts.
        waitFor(() -> AppDatabase.getInstance(main).chargingStationModelDao()
                .getSelectList(new androidx.sqlite.db.SimpleSQLiteQuery("SELECT * FROM CHARGING_STATION_MODEL WHERE ID LIKE 'S0%'"))
                .blockingGet().size() == 14);
        return main;
    }

    static List<String> listedNames(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.station_recycler);
        List<String> names = new ArrayList<>();
        // Laying out the list the same way as rowAt binds as many rows as fit in 4000 px, and only
        // those bound rows are named.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.charge_station_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    static void locate(MainActivity main) {
        main.findViewById(R.id.my_local_dot_img).performClick();
        // Ten is the count the tab widens its radius to reach.
        waitFor(() -> listedNames(main).size() >= 10);
    }

    @Test
    public void mapShowsTheSeededStationsNearTheGivenLocation() {
        MainActivity main = startMain();
        locate(main);
        List<String> names = listedNames(main);
        // Nearest first; the radius widened until at least ten stations were found.
        assertEquals("天安门东充电站", names.get(0));
        // A station outside the widened radius is not listed.
        assertFalse(names.contains("人民广场充电站"));
        MapView mapView = main.findViewById(R.id.map);
        // Markers are added asynchronously after the list.
        waitFor(() -> !mapView.getMap().getMapMarkers().isEmpty());

        // A notice of the map tab opens its post.
        UpRollView notices = main.findViewById(R.id.active_view);
        // Both notices must be present before the first one is read.
        waitFor(() -> notices.getChildCount() == 2);
        assertEquals("夜间充电服务费八折", ((TextView) notices.getChildAt(0)).getText().toString());
        notices.getChildAt(0).performClick();
        FindDetailActivity post = Robolectric.buildActivity(FindDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView author = post.findViewById(com.up72.find.R.id.tv_name);
        waitFor(() -> "运营小助手".equals(author.getText().toString()));
    }

    @Test
    public void filterTabOpensFilterAndFastChargeDropsSlowOnlyStations() {
        MainActivity main = startMain();
        locate(main);
        assertTrue(listedNames(main).contains("崇文门充电站"));

        main.findViewById(R.id.filter_tv_btn).performClick();
        Intent filterIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterChargePileActivity.class.getName(), filterIntent.getComponent().getClassName());
        FilterChargePileActivity filter = Robolectric.buildActivity(FilterChargePileActivity.class, filterIntent).setup().get();
        // The operator grid reaching four entries shows the filter options have loaded, so the
        // taps that follow take effect.
        waitFor(() -> ((android.widget.GridView) filter.findViewById(R.id.operator_gridview)).getAdapter().getCount() == 4);
        filter.findViewById(R.id.fast_charge).performClick();
        filter.findViewById(R.id.affirm_btn).performClick();

        // The list must also be non-empty, so a reload caught while empty does not pass.
        waitFor(() -> !listedNames(main).contains("崇文门充电站") && !listedNames(main).isEmpty());
    }

    @Test
    public void zoomingOutMergesNearbyStationsIntoClusters() {
        MainActivity main = startMain();
        locate(main);
        MapView mapView = main.findViewById(R.id.map);
        com.amap.api.maps.AMap map = mapView.getMap();
        // Below zoom 13.5 the stations within 50 dp of each other share one marker.
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(12));
        waitFor(() -> map.getCameraPosition().zoom == 12 && !map.getMapMarkers().isEmpty());
        com.amap.api.maps.model.LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        // Counts the stations in Room that fall inside the visible bounds.
        int inView = 0;
        for (com.up72.common.room.model.ChargingStationModel one : AppDatabase.getInstance(main).chargingStationModelDao()
                .getSelectList(new androidx.sqlite.db.SimpleSQLiteQuery("SELECT * FROM CHARGING_STATION_MODEL")).blockingGet()) {
            if (bounds.contains(new com.amap.api.maps.model.LatLng(one.latitude, one.longitude))) inView++;
        }
        final int stationsInView = inView;
        // Fewer markers than stations in view means at least two stations share a marker.
        waitFor(() -> map.getMapMarkers().size() < stationsInView);
    }
}
