/*
 * Drives the log-in flows through the real activities under Robolectric. Each test reaches
 * LoginActivity as the app does, by posting USER_GO_LOGIN on the EventBus from the main screen or
 * by tapping the name on the mine tab, then types into the page's fields and taps its buttons with
 * the shared helpers. SMS codes are read back with AccountApi.lastCode once the send tip shows, so
 * the test types the code issued for that number. Outcomes are checked on UserShared, on the
 * latest tip and on the activity the app started next, with waitFor covering answers that arrive
 * later.
 */
package com.up72.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.up72.beiqi.ChargeApplication;
import com.up72.beiqi.MainActivity;
import com.up72.beiqi.activity.mine.setting.PasswordExpirationResetActivity;
import com.up72.common.R;
import com.up72.common.activity.login.LoginActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserShared;
import com.up72.stub.backend.AccountApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

// One graphics mode for all account tests: they share one sandbox, so one backend stand-in.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LoginTest extends AccountTestBase {

    /** From the main screen to the log-in page, as a page that needs a user asks for it. */
    private LoginActivity openLogin() {
        startMain();
        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.USER_GO_LOGIN, ""));
        // The main activity answers the event by starting LoginActivity; nextStarted takes that
        // intent off the queue and checks its class, and open builds the page from it with setup,
        // so the page gets the same extras the app gave it.
        return open(LoginActivity.class, nextStarted(LoginActivity.class)).get();
    }

    private void sendCode(LoginActivity login, String mobile) {
        type(login, R.id.user_phone, mobile);
        click(login, R.id.send_sms_time_btn);
        // Both parts must hold before returning: the code must be recorded for this number and the
        // success tip shown, so callers can read lastCode on the next line without racing the
        // request.
        waitFor(() -> AccountApi.lastCode(mobile) != null && login.getString(R.string.send_mobile_sucess).equals(lastTip()));
    }

    @Test
    public void smsLogin_storesUserAndClosesLogin() {
        LoginActivity login = openLogin();
        sendCode(login, "13800000001");
        type(login, R.id.sms_code_edit, AccountApi.lastCode("13800000001"));
        // The privacy box must be ticked first; without it the log-in tap only shows the
        // please_checked_user_service tip, as withoutPrivacyBox_noRequest shows.
        login.findViewById(R.id.privacy_checkbox).performClick();
        click(login, R.id.login_btn_bg);
        waitFor(UserShared::isLogin);
        // 10001 is the user id the backend returns for 13800000001; the log-in must have stored
        // the whole user model, not only the token.
        assertEquals("10001", UserShared.getUserInfo().getUser().getAppUserId());
        waitFor(login::isFinishing);
    }

    /** The 私桩 tab, shown while signed out, loads once the user signs in from the 我的 tab. */
    @Test
    public void smsLogin_loadsThePrivateTabShownBefore() {
        MainActivity main = startMain();
        // Opening the private-pile tab before signing in makes it exist in its signed-out state,
        // so the later check proves it reloads rather than being built fresh after log-in.
        click(main, com.up72.beiqi.R.id.privacy_btn);
        click(main, com.up72.beiqi.R.id.mine_btn);
        click(main, com.up72.beiqi.R.id.mine_name);
        LoginActivity login = open(LoginActivity.class, nextStarted(LoginActivity.class)).get();
        sendCode(login, "13800000003");
        type(login, R.id.sms_code_edit, AccountApi.lastCode("13800000003"));
        login.findViewById(R.id.privacy_checkbox).performClick();
        click(login, R.id.login_btn_bg);
        waitFor(login::isFinishing);
        click(main, com.up72.beiqi.R.id.privacy_btn);
        // btn_bind lives in the private-pile module's layout and only becomes visible once that
        // tab has loaded for a signed-in user.
        waitFor(() -> main.findViewById(com.up72.privatepile.R.id.btn_bind).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void userWithAnExpirationTime_isLoggedOutAtTheNextStart() throws Exception {
        loginWithPassword("13800000007", "Until2024");
        assertTrue(UserShared.isLogin());
        // The app starts again; ChargeApplication checks the stored user's expirationTime.
        ChargeApplication next = new ChargeApplication();
        // A second application is attached to the running app's base context, so its onCreate
        // reads the same stored user that loginWithPassword just saved.
        ReflectionHelpers.callInstanceMethod(Application.class, next, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        next.onCreate();
        assertFalse(UserShared.isLogin());
    }

    @Test
    public void wrongSmsCode_isRefused() {
        LoginActivity login = openLogin();
        sendCode(login, "13800000001");
        // The wrong code is chosen so it can never equal the real one: if the backend sent 000000
        // the test types 111111, otherwise 000000.
        String wrong = AccountApi.lastCode("13800000001").equals("000000") ? "111111" : "000000";
        type(login, R.id.sms_code_edit, wrong);
        login.findViewById(R.id.privacy_checkbox).performClick();
        click(login, R.id.login_btn_bg);
        waitFor(() -> "验证码错误".equals(lastTip()));
        // The refused code leaves no user stored, even though the code request itself succeeded.
        assertFalse(UserShared.isLogin());
    }

    @Test
    public void badPhoneOrShortCode_keepsButtonsOff() {
        LoginActivity login = openLogin();
        type(login, R.id.user_phone, "12345678901");
        // The send-code button follows the phone text as it is typed, with no tap: 12345678901
        // leaves it off, 13800000001 turns it on.
        assertFalse(login.findViewById(R.id.send_sms_time_btn).isEnabled());
        type(login, R.id.user_phone, "13800000001");
        assertTrue(login.findViewById(R.id.send_sms_time_btn).isEnabled());
        type(login, R.id.sms_code_edit, "");
        // An empty code keeps the log-in button from taking taps; the check is on isClickable, not
        // isEnabled.
        assertFalse(login.findViewById(R.id.login_btn_bg).isClickable());
    }

    @Test
    public void withoutPrivacyBox_noRequest() {
        LoginActivity login = openLogin();
        type(login, R.id.user_phone, "13800000001");
        type(login, R.id.sms_code_edit, "123456");
        click(login, R.id.login_btn_bg);
        // Checked right after the tap with no wait, so the tip comes from the page itself before
        // any request could answer.
        assertEquals(login.getString(R.string.please_checked_user_service), lastTip());
    }

    @Test
    public void expiredPassword_leadsToReset_thenNewPasswordWorks() throws Exception {
        startMain();
        submitPasswordLogin("13800000002", "Old2020pass");
        Intent[] reset = new Intent[1];
        // peekNextStartedActivity leaves the intent on the queue, so nextStarted below can still
        // take and check it; the one-slot array lets the lambda store what it peeked.
        waitFor(() -> (reset[0] = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && reset[0].getComponent().getClassName().equals(PasswordExpirationResetActivity.class.getName()));
        Intent intent = nextStarted(PasswordExpirationResetActivity.class);
        // The reset page gets a token in its intent while no user is stored, so the reset is
        // authorised without a log-in.
        assertNotNull(intent.getStringExtra("token"));
        assertFalse(UserShared.isLogin());

        PasswordExpirationResetActivity page = open(PasswordExpirationResetActivity.class, intent).get();
        type(page, com.up72.beiqi.R.id.pwd_one, "New2024pass");
        type(page, com.up72.beiqi.R.id.pwd_two, "New2024pass");
        click(page, com.up72.beiqi.R.id.submit_btn);
        waitFor(page::isFinishing);
        // Logging in again with the new password shows the reset reached the backend, not only the
        // page.
        loginWithPassword("13800000002", "New2024pass");
        assertTrue(UserShared.isLogin());
    }
}
