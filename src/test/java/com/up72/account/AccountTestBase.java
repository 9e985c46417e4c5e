package com.up72.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.up72.AppTestBase;
import com.up72.beiqi.MainActivity;
import com.up72.beiqi.utils.CheckVersionUtils;
import com.up72.common.R;
import com.up72.common.model.UserShared;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Helpers of the account tests: the last tip, typing and the started activities. */
public abstract class AccountTestBase extends AppTestBase {

    /** The start's default-token answer has not come in yet: whatever token is cached is stale. */
    @Before
    public void dropStaleToken() throws Exception {
        UserShared.logout();
        // FileProvider keeps its roots per authority for the process; each test has new folders.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The version check is a process-wide singleton: forget the answer and dialog of earlier tests.
        for (String name : new String[]{"dialog", "model"}) {
            java.lang.reflect.Field field = CheckVersionUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(CheckVersionUtils.getInstance(), null);
        }
    }

    @After
    public void logoutAfterTest() throws Exception {
        if (UserShared.isLogin()) {
            UserShared.logout();
        }
        freshEventBus();
    }

    /**
     * Each test runs a new Application and activities, which register with the one static EventBus
     * and are never destroyed: a fresh bus keeps an earlier test's app from answering this one's
     * events.
     */
    @BeforeClass
    public static void freshEventBus() throws Exception {
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The main screen, with 同意 tapped on its privacy dialog. */
    protected static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapAgree();
        return main;
    }

    protected static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The next activity the app started, checked to be of the given class. */
    protected static Intent nextStarted(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + intent);
        }
        return intent;
    }

    /** Text of the latest tip (BaseActivity.showTipDialog). */
    protected static String lastTip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tv = dialog == null ? null : dialog.findViewById(R.id.show_tip);
        return tv == null ? null : tv.getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.performClick()) {
            throw new AssertionError("click not handled");
        }
        // Fragment transactions and posted work run on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
