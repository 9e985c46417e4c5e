package com.up72.privatepile;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.up72.AppTestBase;
import com.up72.beiqi.MainActivity;
import com.up72.common.model.UserInfoModel;
import com.up72.common.model.UserShared;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.stub.backend.PrivatePileApi;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Private-pile tests start from a signed-in app user (the stand-in's account 13800000001) and the
 * stand-in's seed state.
 */
public abstract class PrivatePileTestBase extends AppTestBase {

    protected static final String MOBILE = "13800000001";
    protected static final String PILE_20KW = "20KW0000000001";

    @Before
    public void signedInUser() {
        PrivatePileApi.reset();
        // A signed-out start fetches the default token; let it land before signing in over it.
        waitFor(() -> UserShared.getAccessToken() != null && !UserShared.getAccessToken().isEmpty());
        String accessToken = PrivatePileApi.signIn(MOBILE);
        UserInfoModel info = EntityUtils.gson.fromJson(
                "{\"accessToken\":\"" + accessToken + "\",\"user\":{\"mobile\":\"" + MOBILE + "\",\"nickName\":\"Driver One\"}}",
                UserInfoModel.class);
        UserShared.login(info);
        BQSDKApplication.initSdk(app());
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
     * Opens the 私桩 tab on a first start (同意 on the privacy dialog), as the user does: the tab hands
     * the signed-in user to the SDK, which fetches the pile token and the pile user.
     */
    protected static MainActivity pileSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapAgree();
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
