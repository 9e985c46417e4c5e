/*
 * Covers saving routes and stations in the route planner and on the saved-list page. A route from
 * RouteNavigationTest.planned() is saved with the collect icon, and the saved list is opened for a
 * result. The line picked there is fed back into the planner with receiveResult. Switching
 * accounts and deleting a station through the confirm dialog are checked on the same page.
 * visibleList() and names() find the pager page whose rows carry a given text view, because the
 * stations page and the lines page both use a list with the recyclerView id. They read the row
 * texts after laying that list out.
 */
package com.up72.publicpile.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.up72.publicpile.R;
import com.up72.publicpile.model.MapAddressModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A planned route is saved, listed among the saved lines with the saved stations beside it, and planned again from there. */
public class RouteCollectTest extends RouteTestBase {

    @Test
    public void savedLineIsListedAndPlannedAgain() throws Exception {
        // The station is added as a way point before saving, so the saved line carries it; the
        // check on the returned plan relies on this.
        RoutePlanActivity act = RouteNavigationTest.planned();
        RouteNavigationTest.addStopAsWayPoint(act);
        act.findViewById(R.id.ivCollect).performClick();
        // The collect icon turning selected is taken as the sign that the save finished.
        waitFor(() -> act.findViewById(R.id.ivCollect).isSelected());

        act.findViewById(R.id.linCollect).performClick();
        // The list page is started for a result. The request is kept so its intent can be handed
        // back to receiveResult later.
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(SdkCollectPileLineActivity.class.getName(), request.intent.getComponent().getClassName());
        SdkCollectPileLineActivity saved = Robolectric.buildActivity(SdkCollectPileLineActivity.class, request.intent).setup().visible().get();
        ViewPager pager = saved.findViewById(R.id.viewPager);
        // The pager opens on its second page, the saved lines.
        assertEquals(1, pager.getCurrentItem());

        // The saved stations page.
        pager.setCurrentItem(0);
        waitFor(() -> names(saved, R.id.tvName).contains("望京SOHO充电站"));

        pager.setCurrentItem(1);
        // Lines are recognised by their end-point text, which for this plan begins with 终点：廊坊.
        waitFor(() -> names(saved, R.id.tvEndPoi).stream().anyMatch(n -> n.startsWith("终点：廊坊")));
        RecyclerView lines = visibleList(saved, R.id.tvEndPoi);
        lines.getChildAt(0).performClick();
        // Picking a line finishes the list page. Its result intent is read back from the shadow
        // below.
        assertTrue(saved.isFinishing());

        // Planned again with the saved station way point as its charging stop.
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(saved).getResultIntent());
        // The returned line is planned again. Its first mid point's type and id are joined into
        // one string, so a mismatch shows both values.
        MapAddressModel stop = act.getmAlongWayPop().getRouteData().getMidPoints().get(0);
        assertEquals("10 R1002", stop.getAddressType() + " " + stop.getAddressId());
        // The loading dialog must close before the itinerary rows are checked.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        RouteNavigationTest.stationIsTheChargingStop(act);
    }

    /** Saved lines belong to the account that saved them: another account's list is empty. */
    @Test
    public void anotherAccountDoesNotSeeTheSavedLine() throws Exception {
        RoutePlanActivity act = RouteNavigationTest.planned();
        act.findViewById(R.id.ivCollect).performClick();
        waitFor(() -> act.findViewById(R.id.ivCollect).isSelected());
        // Switches to another account after the save and before the saved list is opened.
        login(new String[] {"13800000005", "Mine2024"});

        act.findViewById(R.id.linCollect).performClick();
        Intent intent = shadowOf(act).getNextStartedActivityForResult().intent;
        SdkCollectPileLineActivity saved = Robolectric.buildActivity(SdkCollectPileLineActivity.class, intent).setup().visible().get();
        // Only the lines fragment is checked. For this account, its list must become GONE.
        for (androidx.fragment.app.Fragment f : saved.getSupportFragmentManager().getFragments()) {
            if (f instanceof SDKRoutePlanLineCollectFragment) {
                waitFor(() -> f.getView().findViewById(R.id.recyclerView).getVisibility() == View.GONE);
            }
        }
    }

    /** Deleting the only saved station empties the saved stations page. */
    @Test
    public void lastSavedStationIsDeleted() throws Exception {
        RoutePlanActivity act = RoutePlanTest.startLocated();
        // This account must already hold 天津站前充电站 as a saved station, or the wait below never
        // succeeds.
        login(NO_BALANCE);
        act.findViewById(R.id.linCollect).performClick();
        Intent intent = shadowOf(act).getNextStartedActivityForResult().intent;
        SdkCollectPileLineActivity saved = Robolectric.buildActivity(SdkCollectPileLineActivity.class, intent).setup().visible().get();
        ((ViewPager) saved.findViewById(R.id.viewPager)).setCurrentItem(0);
        waitFor(() -> names(saved, R.id.tvName).contains("天津站前充电站"));

        // The first row's delete icon asks for confirmation. tv_confirm in the latest dialog
        // completes the delete.
        visibleList(saved, R.id.tvName).getChildAt(0).findViewById(R.id.ivDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> names(saved, R.id.tvName).isEmpty());
    }

    /** The list on the pager's pages whose rows carry the given text view. */
    static RecyclerView visibleList(Activity activity, int rowView) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Fragments whose view has not been created yet are skipped.
            if (f.getView() == null) continue;
            RecyclerView list = f.getView().findViewById(R.id.recyclerView);
            // Each candidate list is laid out first, since an unlaid RecyclerView has no children
            // to inspect.
            RouteNavigationTest.layout(list);
            // A list is chosen only when it has rows and its first row holds rowView, so an empty
            // list is never returned. The method returns null when no page matches.
            if (list.getChildCount() > 0 && list.getChildAt(0).findViewById(rowView) != null) return list;
        }
        return null;
    }

    static java.util.List<String> names(Activity activity, int rowView) {
        java.util.List<String> names = new java.util.ArrayList<>();
        RecyclerView list = visibleList(activity, rowView);
        // A null list yields an empty result, which lets a condition wait for a list to empty.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(rowView)).getText().toString());
        }
        return names;
    }
}
