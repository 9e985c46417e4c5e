package com.up72.privatepile;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.up72.AppTestBase;
import com.up72.beiqi.MainActivity;
import com.up72.common.model.UserShared;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.manager.OfflineManager;
import com.up72.stub.backend.PrivatePileApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Private-pile tests start from the stand-in's seed state; the user signs in as the stand-in's
 * account 13800000001.
 */
public abstract class PrivatePileTestBase extends AppTestBase {

    protected static final String MOBILE = "13800000001";
    protected static final String PILE_20KW = "20KW0000000001";

    @Before
    public void seededBackend() {
        PrivatePileApi.reset();
        // Each test has a new Application; the offline manager is a process-wide singleton that
        // registers its network listener once, so each test gets a new one.
        ReflectionHelpers.setStaticField(OfflineManager.class, "instance", ReflectionHelpers.callConstructor(OfflineManager.class));
    }

    @After
    public void logout() {
        UserShared.logout();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Text of the last private-pile toast (they carry their own view). */
    protected static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((android.widget.TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /**
     * A first start (同意 on the privacy dialog), the user's log-in, then the 私桩 tab, as the user
     * does: the tab hands the signed-in user to the SDK, which fetches the pile token and the pile user.
     */
    protected static MainActivity pileSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapAgree();
        loginWithPassword(MOBILE, "Charge2024");
        main.findViewById(com.up72.beiqi.R.id.privacy_btn).performClick();
        waitFor(() -> !PrefsUtil.read(app(), "pileToken", "").isEmpty()
                && !PrefsUtil.read(app(), "private_pile_user_info", "").isEmpty());
        return main;
    }

    /** The 私桩 tab of the main screen, once the tab has its view. */
    protected static Fragment privacyTab(MainActivity main) {
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab2").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("tab2");
    }
}
