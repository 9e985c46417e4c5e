package com.up72.publicpile.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.up72.beiqi.MainActivity;
import com.up72.common.util.wx.WXAPIUtils;
import com.up72.publicpile.MapTabTest;
import com.up72.publicpile.R;
import com.up72.common.util.PrefsUtil;
import com.up72.publicpile.view.InputerEditTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Planning a route from the map tab's route button: locate, pick a destination, plan. */
public class RoutePlanTest extends RouteTestBase {

    /** The planner's lifecycle, to bring it back to the front after another screen. */
    static ActivityController<RoutePlanActivity> controller;

    /** Signs a user in, opens the map tab in MainActivity and taps its route button, as a user would. */
    static RoutePlanActivity startLocated() throws Exception {
        MainActivity main = MapTabTest.startMain();
        login(DRIVER_ONE);
        main.findViewById(R.id.round_plan_img).performClick();
        Intent plan = shadowOf(main).getNextStartedActivity();
        assertEquals(RoutePlanActivity.class.getName(), plan.getComponent().getClassName());
        controller = Robolectric.buildActivity(RoutePlanActivity.class, plan).setup().visible();
        RoutePlanActivity act = controller.get();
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
    public void plansToAStationFromTheCurrentPlace() throws Exception {
        RoutePlanActivity act = startLocated();
        planTo(act, "廊坊服务区");
        TextView distance = act.findViewById(R.id.tvDriveDistance);
        assertTrue(distance.getText().toString(), distance.getText().toString().endsWith("公里"));
    }

    /** Sharing the planned route to a WeChat chat hands WeChat a request under the app's own app id. */
    @Test
    public void sharesThePlannedRouteToWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        RoutePlanActivity act = startLocated();
        planTo(act, "廊坊服务区");
        act.findViewById(R.id.btnShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat).performClick();
        Intent[] request = new Intent[1];
        waitFor(() -> (request[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(request[0].getComponent().getPackageName()));
        assertEquals("weixin://sendreq?appid=" + WXAPIUtils.APP_ID, request[0].getStringExtra(ConstantsAPI.CONTENT));
        assertEquals(SendMessageToWX.Req.WXSceneSession, new SendMessageToWX.Req(request[0].getExtras()).scene);
    }

    /** A new plan starts again at the first route, whatever route the last plan had selected. */
    @Test
    public void newPlanResetsTheSelectedRoute() throws Exception {
        RoutePlanActivity act = startLocated();
        planTo(act, "廊坊服务区");
        // The user picks the second route, then plans again.
        TabLayout routes = act.findViewById(R.id.tabLayout);
        routes.getTabAt(1).view.performClick();
        planTo(act, "廊坊服务区");
        waitFor(() -> routes.getSelectedTabPosition() == 0);
        assertEquals(0, PrefsUtil.read(act, "selRoute", -1));
    }

    /** The route panel's + adds a way-point row; the row's close takes it away again. */
    @Test
    public void wayPointRowIsAddedAndClosed() throws Exception {
        RoutePlanActivity act = startLocated();
        act.findViewById(R.id.ivAddRoute).performClick();
        RecyclerView rows = act.findViewById(R.id.rv_alongway_list);
        waitFor(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 2000);
            return rows.getChildCount() == 1;
        });
        rows.getChildAt(0).findViewById(R.id.ivAlongWayClose).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }
}
