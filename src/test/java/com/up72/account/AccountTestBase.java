package com.up72.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.up72.AppTestBase;
import com.up72.beiqi.MainActivity;
import com.up72.common.Config;
import com.up72.common.R;
import com.up72.common.model.UserInfoModel;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ShaUtil;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Helpers of the account tests: the app's own log-in call, the last tip, typing and the started
 * activities.
 */
public abstract class AccountTestBase extends AppTestBase {

    @After
    public void logoutAfterTest() {
        if (UserShared.isLogin()) {
            UserShared.logout();
        }
    }

    /** Logs in through the app's own API client with a password, as LoginActivity does. */
    protected static void loginWithPassword(String mobile, String password) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("accessAppId", Config.accessAppId);
        map.put("grantType", "password");
        map.put("mobile", mobile);
        map.put("password", ShaUtil.getSHA512(password, false));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        String json = ApiRequestClient.requestService.loginGetGrantToken(body).execute().body().string();
        JSONObject object = new JSONObject(json);
        if (object.getInt("code") != 200) {
            throw new AssertionError(json);
        }
        UserShared.login(EntityUtils.gson.fromJson(object.getString("data"), UserInfoModel.class));
    }

    /** The main screen as a later start shows it (privacy agreement already given). */
    protected static MainActivity startMain() {
        PrefsUtil.write(RuntimeEnvironment.getApplication(), "agree_protocol", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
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
    }
}
