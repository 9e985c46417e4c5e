package com.up72.publicpile.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.publicpile.R;
import com.up72.publicpile.route.component.PlanSettingRoom;

import org.junit.Test;

/** The route setting chosen on the settings screen is kept and the route is planned again with it. */
public class RouteSettingsTest extends RouteTestBase {

    @Test
    public void chosenStrategyIsKeptAndReplans() throws Exception {
        RoutePlanActivity act = RouteNavigationTest.planned();
        TextView setting = act.findViewById(R.id.tvRouteSetting);
        act.findViewById(R.id.tvRouteSetting).performClick();
        SdkRoutePlanSettingActivity settings = RouteNavigationTest.next(act, SdkRoutePlanSettingActivity.class);
        RecyclerView strategies = settings.findViewById(R.id.recyclerLine);
        RouteNavigationTest.layout(strategies);
        waitFor(() -> {
            RouteNavigationTest.layout(strategies);
            return strategies.getChildCount() == 4;
        });
        strategies.getChildAt(1).performClick();
        settings.findViewById(R.id.btnSure).performClick();
        assertTrue(settings.isFinishing());

        assertTrue(setting.getText().toString(), setting.getText().toString().endsWith("不走高速"));
        RoutePlanTest.controller.pause().resume();
        TextView distance = act.findViewById(R.id.tvDriveDistance);
        // Planned again with the one strategy: a single route, so no route tabs.
        com.google.android.material.tabs.TabLayout tabs = act.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 0 && distance.getText().length() > 0);
        assertEquals("1", PlanSettingRoom.getInstance().getLocalSetting(true, true).getStrategy().getDevalueValueKey());

        // The whole single route is shown again from the station panel.
        act.findViewById(R.id.tvAllLine).performClick();
        assertEquals(View.GONE, act.findViewById(R.id.layChargeStation).getVisibility());
    }
}
