package com.up72.publicpile;

import static org.junit.Assert.assertEquals;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.AppTestBase;
import com.up72.beiqi.MainActivity;
import com.up72.publicpile.activity.FilterChargePileActivity;
import com.up72.publicpile.activity.SearchChargePileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The rules the station list rests on: how far its radius widens, and which stations a station
 * class or type picked in the filter keeps.
 */
public class StationListRulesTest extends AppTestBase {

    @Test
    public void radiusWidensToTenKilometresAtMost() {
        MainActivity main = MapTabTest.startMain();
        MapTabTest.locate(main);
        // A destination from the search page: 奥林匹克公园 has only six stations within 10 km
        // (西单商场充电站 lies 10.02 km away), so the list stops widening at 10 km with fewer than ten.
        main.findViewById(R.id.search_tv_btn).performClick();
        SearchChargePileActivity search = Robolectric.buildActivity(SearchChargePileActivity.class,
                AppointmentTest.nextStarted(main, SearchChargePileActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("奥林匹克");
        RecyclerView destinations = search.findViewById(R.id.recycler_list_destination);
        waitFor(() -> destinations.getAdapter() != null && destinations.getAdapter().getItemCount() == 1);
        AppointmentTest.rowAt(destinations, 0).findViewById(R.id.statioon_bg).performClick();

        waitFor(() -> MapTabTest.listedNames(main).size() == 6);
        List<String> names = MapTabTest.listedNames(main);
        assertEquals("奥林匹克公园充电站", names.get(0));
        assertEquals(new HashSet<>(Arrays.asList("奥林匹克公园充电站", "南锣鼓巷充电站", "中关村充电站", "金融街充电站",
                "王府井地下停车场充电站", "天安门东充电站")), new HashSet<>(names));
    }

    /** Picks the entry of a filter grid on the map tab and checks the stations the list keeps. */
    private static void assertFilterKeeps(int grid, String entry, String... stations) {
        MainActivity main = MapTabTest.startMain();
        MapTabTest.locate(main);
        main.findViewById(R.id.filter_tv_btn).performClick();
        FilterChargePileActivity filter = Robolectric.buildActivity(FilterChargePileActivity.class,
                AppointmentTest.nextStarted(main, FilterChargePileActivity.class)).setup().get();
        GridView entries = filter.findViewById(grid);
        waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 3);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            View item = entries.getAdapter().getView(i, null, entries);
            if (entry.contentEquals(((TextView) item.findViewById(R.id.filter_tv)).getText())) {
                item.findViewById(R.id.filter_tv).performClick();
            }
        }
        filter.findViewById(R.id.affirm_btn).performClick();

        waitFor(() -> MapTabTest.listedNames(main).size() == stations.length);
        assertEquals(new HashSet<>(Arrays.asList(stations)), new HashSet<>(MapTabTest.listedNames(main)));
    }

    @Test
    public void stationClassKeepsOnlyTheStationsOfThatClass() {
        // 优质站 are S001, S005 and S009; all three lie within the widened radius.
        assertFilterKeeps(R.id.station_class_gridview, "优质站", "天安门东充电站", "北京站东充电站", "国贸充电站");
    }

    @Test
    public void plugAndChargeKeepsOnlyTheInductiveFreeStations() {
        // 即插即充 (and inductive-free) are S001, S004, S005, S009 and S012; 中关村 lies beyond 10 km.
        assertFilterKeeps(R.id.station_type_gridview, "即插即充", "天安门东充电站", "西单商场充电站", "北京站东充电站", "国贸充电站");
    }
}
