/*
 * Drives the charge-station search page under Robolectric: each test builds the page through
 * open() with a fixed position and an empty station-type list, types a keyword into the search
 * box, and checks the station list, the place list, the result and empty views, or the navigation
 * intent. count() reads an adapter's item count, so the conditions handed to waitFor can watch the
 * lists fill asynchronously. The navigation test lays out the station list by hand, because a
 * RecyclerView has no rows to click until it has been measured and laid out.
 */
package com.up72.publicpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.AppTestBase;
import com.up72.publicpile.activity.SearchChargePileActivity;
import com.up72.publicpile.model.FilterStationClassModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class SearchChargePileTest extends AppTestBase {

    /**
     * Builds the page the way a caller would. lat and lon come from MapTabTest's constants, and
     * statsionTypeArr is passed as an empty list. setup() runs create, start and resume before the
     * activity is returned.
     */
    private SearchChargePileActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchChargePileActivity.class);
        intent.putExtra("lat", MapTabTest.LAT);
        intent.putExtra("lon", MapTabTest.LNG);
        intent.putParcelableArrayListExtra("statsionTypeArr", new ArrayList<FilterStationClassModel>());
        return Robolectric.buildActivity(SearchChargePileActivity.class, intent).setup().get();
    }

    /**
     * Reads the adapter's item count rather than the child count, so it works before the list is
     * laid out. It throws a NullPointerException if no adapter has been set yet.
     */
    private static int count(SearchChargePileActivity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void keywordFindsTheStationAndThePlace() {
        SearchChargePileActivity activity = open();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("国贸");
        // Both lists must end with exactly one row, meaning the keyword matches one station and
        // one place.
        waitFor(() -> count(activity, R.id.recycler_list_station) == 1 && count(activity, R.id.recycler_list_destination) == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_view).getVisibility());
    }

    /** 导航 on a station found offers the map apps; 高德地图 hands the route to the AMap app. */
    @Test
    public void navigationOnAStationFoundOffersTheMapApps() {
        SearchChargePileActivity activity = open();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("国贸");
        waitFor(() -> count(activity, R.id.recycler_list_station) == 1);
        RecyclerView stations = activity.findViewById(R.id.recycler_list_station);
        // measure(0, 0) passes UNSPECIFIED specs. The explicit 1080 by 2000 layout then creates
        // the first row, so getChildAt(0) is not null.
        stations.measure(0, 0);
        stations.layout(0, 0, 1080, 2000);
        stations.getChildAt(0).findViewById(R.id.local_navigation_btn).performClick();
        // The dialog opened by the row's navigation button lists the map apps. The gaode_map entry
        // comes from the common module's resources, not this module's R.
        ShadowDialog.getLatestDialog().findViewById(com.up72.common.R.id.gaode_map).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        // The data string is passed as the assertion message, so a failure shows the URI that was
        // actually started.
        assertTrue(route.getDataString(), route.getDataString().startsWith("androidamap://route?"));
    }

    @Test
    public void searchWithoutHitsShowsTheEmptyView() {
        SearchChargePileActivity activity = open();
        EditText edit = activity.findViewById(R.id.search_edit);
        edit.setText("无此地点");
        // Fires the keyboard's search action explicitly. The condition then waits for the empty
        // view, and the result view must be GONE.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.findViewById(R.id.search_bgempty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_view).getVisibility());
    }
}
