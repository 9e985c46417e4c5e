package com.up72.publicpile;

import static org.junit.Assert.assertEquals;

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

import java.util.ArrayList;

public class SearchChargePileTest extends AppTestBase {

    private SearchChargePileActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchChargePileActivity.class);
        intent.putExtra("lat", MapTabTest.LAT);
        intent.putExtra("lon", MapTabTest.LNG);
        intent.putParcelableArrayListExtra("statsionTypeArr", new ArrayList<FilterStationClassModel>());
        return Robolectric.buildActivity(SearchChargePileActivity.class, intent).setup().get();
    }

    private static int count(SearchChargePileActivity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void keywordFindsTheStationAndThePlace() {
        SearchChargePileActivity activity = open();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("国贸");
        waitFor(() -> count(activity, R.id.recycler_list_station) == 1 && count(activity, R.id.recycler_list_destination) == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_view).getVisibility());
    }

    @Test
    public void searchWithoutHitsShowsTheEmptyView() {
        SearchChargePileActivity activity = open();
        EditText edit = activity.findViewById(R.id.search_edit);
        edit.setText("无此地点");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.findViewById(R.id.search_bgempty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_view).getVisibility());
    }
}
