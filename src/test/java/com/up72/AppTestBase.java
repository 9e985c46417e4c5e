package com.up72;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.up72.beiqi.MainActivity;
import com.up72.beiqi.R;
import com.up72.beiqi.SplashActivity;
import com.up72.beiqi.WelcomeActivity;
import com.up72.common.activity.login.LoginActivity;
import com.up72.common.model.UserShared;
import com.up72.common.util.view.ProtocalDialog;
import com.up72.stub.backend.BackendServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test under Robolectric with the backend stand-in started once per JVM and the app's API
 * settings pointed at it before the Application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The device's ANDROID_ID, as a phone has one. */
    public static final String ANDROID_ID = "5f3a9c1e7b2d4068";

    private Thread.UncaughtExceptionHandler crashHandler;

    /** The last main screen a test started (MapTabTest.startMain), closed after the test. */
    public static ActivityController<MainActivity> mainController;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /**
     * A phone has an ANDROID_ID and answers Settings.System "android_id" with the Secure value; the
     * host has none and does not forward the key, so the device gets it in both.
     */
    @Before
    public void giveDeviceId() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, ANDROID_ID);
        Settings.System.putString(resolver, Settings.Secure.ANDROID_ID, ANDROID_ID);
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Tapping 同意 starts Bugly, whose default uncaught-exception handler ends the JVM on any later
     * uncaught exception; it does not install itself again, so the next test starts with the
     * handler it had before.
     */
    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /** Taps 同意 on the first-run privacy dialog that the main screen shows, as the user does. */
    public static void tapAgree() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProtocalDialog && dialog.isShowing()) {
                dialog.findViewById(com.up72.common.R.id.sure_btn).performClick();
                return;
            }
        }
        throw new AssertionError("no privacy dialog showing");
    }

    /**
     * A first start from the launcher: the welcome pages to the last one's enter button, then the
     * main screen, where it taps 同意.
     */
    public static ActivityController<MainActivity> firstStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().visible().get();
        ViewPager2 pager = welcome.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.img_enter).performClick();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().visible();
        tapAgree();
        return main;
    }

    /**
     * Signs a user in as the user does: on the log-in page the app opens, password log-in, phone
     * and password typed, the privacy box ticked, 登录 tapped; the app stores the user, posts
     * LOGIN_SUCCESS_CODE and closes the page.
     */
    public static void loginWithPassword(String mobile, String password) {
        LoginActivity login = submitPasswordLogin(mobile, password);
        waitFor(login::isFinishing);
    }

    /** The log-in page, opened as the app opens it, with a password log-in typed and 登录 tapped. */
    public static LoginActivity submitPasswordLogin(String mobile, String password) {
        // As on a phone, the default token is in before the user logs in.
        waitFor(() -> !UserShared.getAccessToken().isEmpty());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        login.findViewById(com.up72.common.R.id.pwd_login_btn).performClick();
        ((EditText) login.findViewById(com.up72.common.R.id.user_phone)).setText(mobile);
        ((EditText) login.findViewById(com.up72.common.R.id.pwd_edit)).setText(password);
        login.findViewById(com.up72.common.R.id.privacy_checkbox).performClick();
        login.findViewById(com.up72.common.R.id.login_btn_bg).performClick();
        return login;
    }

    /**
     * Each test runs a new Application and activities, which register with the one static EventBus and
     * are never destroyed: a fresh bus keeps an earlier test's app and screens from answering the next
     * test's events.
     */
    @After
    public void dropEventBus() throws Exception {
        // The main screen a test left running is closed first, so it stops listening.
        if (mainController != null) {
            mainController.pause().stop().destroy();
            mainController = null;
        }
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper (where network answers arrive) until the condition holds, at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
