/*
 * Covers WeChat log-in: the helper installs a package under WeChat's name, opens the log-in page
 * from the main screen, ticks the privacy box and taps WeChat log-in. It then reads the
 * authorisation request the app started, builds a SendAuth answer with WeChat's SDK and sends it
 * back through MMessageActV2, which starts WXEntryActivity; opening that activity lets the app
 * handle the answer. Each test passes the error code and code WeChat gives, then checks where the
 * app goes next: binding a phone for an unknown WeChat, or a failure tip when the user cancels.
 */
package com.up72.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.up72.beiqi.wxapi.WXEntryActivity;
import com.up72.common.R;
import com.up72.common.activity.login.LoginActivity;
import com.up72.common.activity.login.LoginBindActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserShared;
import com.up72.common.util.wx.WXAPIUtils;
import com.up72.stub.backend.AccountApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat log-in. The WeChat app is a host these machines lack: the test plays it, reading the
 * request the app sends to it and answering through WeChat's own SDK channel to WXEntryActivity.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class WeChatLoginTest extends AccountTestBase {

    /** Taps the WeChat log-in; WeChat answers with the given error code and code. */
    private static LoginActivity weChatAnswers(int errCode, String code) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        // The SDK only hands requests to WeChat when a package by that name is installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        startMain();
        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.USER_GO_LOGIN, ""));
        LoginActivity login = open(LoginActivity.class, nextStarted(LoginActivity.class)).get();
        // Without the ticked privacy box the WeChat tap would not send the request.
        login.findViewById(R.id.privacy_checkbox).performClick();
        click(login, R.id.wx_login);

        // WeChat receives the authorisation request ...
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(request);
        // The request must be an activity start aimed at WeChat's package, carrying the SendAuth
        // request in its extras.
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        // ... and answers through WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The answer carries back the request's state, as WeChat does.
        resp.state = req.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.up72.beiqi";
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + WXAPIUtils.APP_ID;
        args.token = "com.tencent.mm.openapi.token";
        // send starts an activity in the target package with the answer in its extras; true means
        // the start was made.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent answer = nextStarted(WXEntryActivity.class);
        // setup runs WXEntryActivity's create, which passes the answer on to the app.
        open(WXEntryActivity.class, answer);
        return login;
    }

    @Test
    public void newWeChatUser_bindsPhoneBySmsCode() {
        // wx-new-driver is a code the backend maps to no account yet.
        LoginActivity login = weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-new-driver");

        // No account has this WeChat yet: 2000 leads to binding a phone.
        waitFor(() -> {
            // Peeking leaves the intent for nextStarted to take and check.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginBindActivity.class.getName());
        });
        LoginBindActivity bind = open(LoginBindActivity.class, nextStarted(LoginBindActivity.class)).get();
        type(bind, R.id.bind_phone, "13900000077");
        click(bind, R.id.send_sms_time_btn);
        waitFor(() -> AccountApi.lastCode("13900000077") != null && bind.getString(R.string.send_mobile_sucess).equals(lastTip()));
        type(bind, R.id.bind_sms_code_edit, AccountApi.lastCode("13900000077"));
        click(bind, R.id.login_btn_bg);
        waitFor(UserShared::isLogin);
        // The new account is stored with the number typed on the bind page.
        assertEquals("13900000077", UserShared.getUserInfo().getUser().getMobile());
        assertTrue(bind.isFinishing());
        // Both the bind page and the log-in page behind it close after the bind.
        assertTrue(login.isFinishing());
    }

    @Test
    public void cancelledInWeChat_logsNobodyIn() {
        // A cancelled WeChat answer carries no code.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        waitFor(() -> "微信授权失败".equals(lastTip()));
        assertFalse(UserShared.isLogin());
        // After the failure tip nothing else is started: no bind page and no further log-in step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
