/*
 * Stands in for the Dart code of the app's Flutter pages. A page is built on BaseFlutterActivity,
 * and the test sends method calls on the native channel and checks each answer or side effect.
 * Answers come back through call. Side effects show up as started intents, dialogs, toasts or
 * MessageEventBus events, which the test records by registering itself on the default EventBus.
 * Registration is undone in finally because the default bus is static and would otherwise keep
 * this test object as a subscriber.
 */
package com.up72.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.up72.beiqi.MainActivity;
import com.up72.common.Config;
import com.up72.common.charge.ChargingInfoActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.flutterr.BaseFlutterActivity;
import com.up72.common.model.UserShared;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The test plays the Dart side of the Flutter pages by calling the native channel's handler. */
public class FlutterChannelTest extends ChargeTestBase {
    /**
     * The channel name that the page's method handler is addressed by.
     */
    private static final String CHANNEL = "chargebar.flutter.plugin.data";

    /**
     * Holds the type of every MessageEventBus event posted while this object is registered, in
     * order. JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<MessageEventBus.EventType> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEventBus event) {
        events.add(event.types);
    }

    private static Object call(BaseFlutterActivity page, String method, Object arguments) {
        // The result callback fills this slot, and call returns it right after send, so only an
        // answer given synchronously is seen. error stores the error code, and notImplemented or a
        // later answer leaves null.
        Object[] answer = {null};
        page.getFlutterEngine().getDartExecutor().send(CHANNEL, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer[0] = errorCode;
            }

            @Override
            public void notImplemented() {
            }
        });
        return answer[0];
    }

    /**
     * Builds a map from key and value pairs in turn; args("exit", true, "goto", "main") gives
     * {exit=true, goto=main}. An odd count throws, a non-String key fails the cast, and a repeated
     * key keeps its last value.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void nativeChannelCallsDoWhatThePageSays() throws Exception {
        login(DRIVER_ONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapAgree();
        BaseFlutterActivity.openFlutter(main, "order");
        BaseFlutterActivity page = Robolectric.buildActivity(BaseFlutterActivity.class, nextStarted(main)).setup().get();
        assertEquals("order", page.getInitialRoute());
        // The test registers only after the page is set up, so events posted during start-up are
        // not recorded.
        EventBus.getDefault().register(this);
        try {
            assertEquals(Config.BASE_URL(), call(page, "getBaseUrl", null));
            Map<?, ?> base = (Map<?, ?>) call(page, "fetchRequestBaseData", null);
            // The base data carries the signed-in user's token under Access-Token and the base URL
            // under hostname. getHeaders carries the same token.
            assertEquals(UserShared.getAccessToken(), base.get("Access-Token"));
            assertEquals(Config.BASE_URL(), base.get("hostname"));
            assertEquals(UserShared.getAccessToken(), ((Map<?, ?>) call(page, "getHeaders", null)).get("Access-Token"));

            call(page, "showLoading", args("message", "加载中"));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            call(page, "hideLoading", null);
            // hideLoading closes the dialog that showLoading opened.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

            call(page, "showToast", args("message", "支付成功"));
            android.view.View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
            // The toast uses a custom view, and its message sits in toast_tv.
            assertEquals("支付成功", ((android.widget.TextView) toast.findViewById(com.up72.common.R.id.toast_tv)).getText().toString());

            call(page, "carInfoChange", null);
            assertTrue(events.contains(MessageEventBus.EventType.CAR_INFO_CHANGE));

            // With CALL_PHONE granted, the call method dials directly with ACTION_CALL and a tel:
            // URI built from phoneNumber.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            call(page, "call", args("phoneNumber", "4008100100"));
            Intent dial = nextStarted(page);
            assertEquals(Intent.ACTION_CALL, dial.getAction());
            assertEquals("tel:4008100100", dial.getDataString());

            // exit false keeps the page open, and goto orderDetail?id=X opens the charging page
            // with orderId X.
            call(page, "route", args("exit", false, "goto", "orderDetail?id=O-42"));
            Intent detail = nextStarted(page);
            assertEquals(ChargingInfoActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("O-42", detail.getStringExtra("orderId"));

            // main is moved to the mine tab first, so finding it back on TAB_MAIN afterwards
            // proves the main route switched the tab. The Flutter page finishes and main stays
            // open.
            main.selectTab(MainActivity.TAB_MINE);
            call(page, "route", args("exit", true, "goto", "main"));
            assertTrue(events.contains(MessageEventBus.EventType.FLUTTER_GO_MAIN));
            assertTrue(page.isFinishing());
            assertEquals(MainActivity.TAB_MAIN, main.getCurrentTab());
            assertFalse(main.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void routeToLoginAsksForANewLogin() throws Exception {
        login(DRIVER_ONE);
        // The page is built from an intent made on a bare Activity, so no MainActivity exists in
        // this test.
        BaseFlutterActivity page = Robolectric.buildActivity(BaseFlutterActivity.class,
                BaseFlutterActivity.openIntentFlutter(Robolectric.buildActivity(android.app.Activity.class).get(), "recharge")).setup().get();
        EventBus.getDefault().register(this);
        try {
            call(page, "route", args("exit", true, "goto", "login"));
            // goto login posts REFRESS_LOGIN_AGIN first and GET_DEFUALT_ACCESS_TOKEN second. Any
            // other goto with exit true just finishes the page.
            assertEquals(MessageEventBus.EventType.REFRESS_LOGIN_AGIN, events.get(0));
            assertEquals(MessageEventBus.EventType.GET_DEFUALT_ACCESS_TOKEN, events.get(1));
            call(page, "route", args("exit", true, "goto", "other"));
            assertTrue(page.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
