/*
 * Drives the login screen: a phone number with either an SMS code or a password, or a WX
 * authorization, and each path requires the privacy checkbox. Text watchers and the mode tabs
 * enable the login and send-code buttons only when the phone passes RegExUtils.isAccount and the
 * second field has the right length. A successful send-code reply stores codeKey, which SMS login
 * later joins with the typed code, while password login sends a SHA-512 hash. WX login stores a
 * random state, and the EventBus subscriber checks the returned state before it posts the code to
 * the same grant-token endpoint. On success the user is saved through UserShared and
 * LOGIN_SUCCESS_CODE is posted; this activity receives that event too and finishes.
 */
package com.up72.common.activity.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.up72.common.Config;
import com.up72.common.R;
import com.up72.common.activity.BaseActivity;
import com.up72.common.activity.WebViewActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserInfoModel;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.LogUtils;
import com.up72.common.util.RegExUtils;
import com.up72.common.util.ShaUtil;
import com.up72.common.util.view.TimerButton;
import com.up72.common.util.wx.WXAPIUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getName();
    /**
     * Compared with BaseResp.getType() in onMessageEvent. A reply of any other type is reported as
     * a failed authorization.
     */
    private static final int RETURN_MSG_TYPE_LOGIN =  1;
    private static final int RETURN_MSG_TYPE_SHARE =  2;
    /**
     * One shared SecureRandom feeds every state string that newAuthState builds.
     */
    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    private TextView smsCodeBtn, pwdLoginBtn;
    private LinearLayout smsShowView, pwdShowView;
    private RelativeLayout loginBtn;
    private View loginShade;
    private TextView loginTv;
    private TimerButton smsTimeBtn;
    private EditText phoneEdit, smsCodeEdit, pwdEdit;
    private ImageView showPwdImg;
    private CheckBox checkPrivacyBox;//隐私协议选择框

    private TextView privaycProtocolT; // 用户隐私协议

    // 微信API实例
    private IWXAPI mWeixinAPI;

    /**
     * Holds the data from the last successful send-code reply. It stays empty until then, and each
     * later successful send overwrites it.
     */
    private String codeKey = "";
    /**
     * false means SMS-code mode and true means password mode. The watchers, the tab clicks and
     * loginBtnAction all branch on it.
     */
    private Boolean currentLoginStatus = false;// 默认是短信
    /**
     * Set when an auth request is sent. It is cleared before the login request goes out or on a
     * failed reply, so wxAuthLogin goes ahead at most once per request.
     */
    private boolean wxLoginStatus = false;//微信登录状态
    /**
     * Random value sent with the auth request. onMessageEvent nulls it on the first auth reply, so
     * a later reply with no request pending is dropped without a message.
     */
    private String wxAuthState;//微信授权请求的state

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registration has to happen before any WX reply or login-success event can arrive.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initLoginView();
    }

    private void initLoginView() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        smsCodeBtn = findViewById(R.id.sms_login_btn);
        smsCodeBtn.setOnClickListener(this);

        pwdLoginBtn = findViewById(R.id.pwd_login_btn);
        pwdLoginBtn.setOnClickListener(this);

        smsShowView = findViewById(R.id.smscode_login_input_v);
        // The screen starts in SMS mode, which matches the initial currentLoginStatus of false.
        smsShowView.setVisibility(View.VISIBLE);

        pwdShowView = findViewById(R.id.pwd_login_input_v);
        pwdShowView.setVisibility(View.GONE);

        loginBtn = findViewById(R.id.login_btn_bg);
        loginShade = findViewById(R.id.login_btn_shade);
        loginTv = findViewById(R.id.login_btn_tv);
        // setOnClickListener makes the view clickable, so the disabling call right after it has to
        // stay after it or the button would start active.
        loginBtn.setOnClickListener(this);
        // 默认情况下登录按钮无效
        loginBtnStatus(false);

        smsTimeBtn = findViewById(R.id.send_sms_time_btn);
        // The send-code button starts dimmed and disabled until a valid phone number is typed.
        smsTimeBtn.setAlpha(0.7f);
        smsTimeBtn.setEnabled(false);
        smsTimeBtn.setOnClickListener(this);
        phoneEdit = findViewById(R.id.user_phone);
        // This watcher reads pwdEdit and smsCodeEdit, which are assigned further down. It only
        // runs on edits after onCreate has finished, so both are set by then.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断手机号码是否是正确的
                if(RegExUtils.isAccount(s.toString())){
                    // 判断当前状态，短信或者密码
                    if(currentLoginStatus){
                        // Password mode enables login at 6 or more characters, and the
                        // 16-character filter on pwdEdit caps the upper end.
                        if(pwdEdit.getText().toString().length() >= 6){
                            loginBtnStatus(true);
                        }else{
                            loginBtnStatus(false);
                        }
                    }else{
                        // In SMS mode a valid phone enables sending a code before the code field
                        // is filled. Login needs exactly 6 characters.
                        smsTimeBtn.setEnabled(true);
                        smsTimeBtn.setAlpha(1.0f);
                        if(smsCodeEdit.getText().toString().length() == 6){
                            loginBtnStatus(true);
                        }else{
                            loginBtnStatus(false);
                        }
                    }
                }else{
                    // An invalid phone disables both buttons, whatever the mode.
                    smsTimeBtn.setEnabled(false);
                    smsTimeBtn.setAlpha(0.7f);
                    loginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 设置13位长度的
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

        // 设置验证码
        smsCodeEdit = findViewById(R.id.sms_code_edit);
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks only the code length and the phone, not the current mode. Because of the
                // 6-character filter, a length of 6 means the field is full.
                if(s.toString().length() == 6 && RegExUtils.isAccount(phoneEdit.getText().toString())){
                    loginBtnStatus(true);
                }else{
                    loginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        smsCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        pwdEdit = findViewById(R.id.pwd_edit);
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher's password branch. For example, a valid phone
                // with "abcde" keeps login off and "abcdef" turns it on.
                if(s.toString().length() >= 6 && RegExUtils.isAccount(phoneEdit.getText().toString())){
                    loginBtnStatus(true);
                }else{
                    loginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 显示密码
        showPwdImg = findViewById(R.id.show_pwd_img);
        showPwdImg.setOnClickListener(this);

        // 微信登录
        findViewById(R.id.wx_login).setOnClickListener(this);

        checkPrivacyBox = findViewById(R.id.privacy_checkbox);
        privaycProtocolT = findViewById(R.id.privacy_agreement);

        // 用户协议
        initAgreement();
    }

    /**
     * 控制登录按钮的变化
     * @param isStatus
     */
    private void loginBtnStatus(boolean isStatus){
        // Clickability is what gates clicks. The shade overlay and the half-white text only show
        // the disabled state visually.
        if(isStatus){
            loginBtn.setClickable(true);
            loginShade.setVisibility(View.GONE);
            loginTv.setTextColor(getColor(R.color.defualt_white));
        }else{
            loginBtn.setClickable(false);
            loginShade.setVisibility(View.VISIBLE);
            loginTv.setTextColor(getColor(R.color.defualt_white_50));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back_btn){
            // Posts the same event as onBackPressed, so listeners get one signal whichever way the
            // user leaves.
            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.LOGIN_Activity_BACK_BTN,""));
            finish();
        }else if(id == R.id.sms_login_btn){
            // 短信登录
            if(currentLoginStatus){
                // Only acts while in password mode, so tapping the tab that is already active does
                // nothing.
                currentLoginStatus = false;
                // 切换为短信登录
                smsCodeBtn.setTextColor(getColor(R.color.nav_title_color));
                smsCodeBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                smsCodeBtn.setTextSize(20);

                pwdLoginBtn.setTextColor(getColor(R.color.text_defualt_color));
                pwdLoginBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                pwdLoginBtn.setTextSize(16);

                smsShowView.setVisibility(View.VISIBLE);
                pwdShowView.setVisibility(View.GONE);

                // 判断按钮控制情况
                loginBtnStatus(RegExUtils.isAccount(phoneEdit.getText().toString()) && smsCodeEdit.getText().toString().length() == 6);

                // Watchers only fire on edits, so switching tabs recomputes both buttons from the
                // current fields. For example, a valid phone with code "12345" leaves login
                // disabled but send-code enabled.
                if(RegExUtils.isAccount(phoneEdit.getText().toString())){
                    smsTimeBtn.setEnabled(true);
                    smsTimeBtn.setAlpha(1.0f);
                }else{
                    smsTimeBtn.setEnabled(false);
                    smsTimeBtn.setAlpha(0.7f);
                }
            }
        }else if(id == R.id.pwd_login_btn){
            // Already in password mode, so nothing needs restyling.
            if(currentLoginStatus){
                return;
            }
            // 密码登录
            smsCodeBtn.setTextColor(getColor(R.color.text_defualt_color));
            smsCodeBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            smsCodeBtn.setTextSize(16);

            pwdLoginBtn.setTextColor(getColor(R.color.nav_title_color));
            pwdLoginBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            pwdLoginBtn.setTextSize(20);

            currentLoginStatus = true;

            smsShowView.setVisibility(View.GONE);
            // Recomputes the login button from the current fields. For example, a valid phone with
            // a 5-character password leaves it disabled.
            pwdShowView.setVisibility(View.VISIBLE);
            // 判断按钮状态
            loginBtnStatus(RegExUtils.isAccount(phoneEdit.getText().toString())  && pwdEdit.getText().toString().length() >= 6);
        }else if(id == R.id.send_sms_time_btn){
            // 发送验证码
            sendSmsBtnAction();
        }else if(id == R.id.login_btn_bg){
            // 登录
            loginBtnAction();
        }else if(id == R.id.wx_login){
            // 微信
            wxLoginAction();
        }else if(id == R.id.show_pwd_img){
            // 显示密码
            changePwdShowStatus();
        }
    }

    /**
     * 用户协议
     */
    private void initAgreement(){
        String agreeT = getString(R.string.agree);
        String userProtocolT = getString(R.string.login_user_protocal);
        String privacyProtocol = getString(R.string.login_privacy_protocol);
        // Joins three strings and styles three consecutive ranges. With lengths 2, 6 and 6 the
        // ranges are [0,2), [2,8) and [8,14).
        String content = agreeT + userProtocolT + privacyProtocol;

        SpannableStringBuilder style = new SpannableStringBuilder(content);
        style.setSpan(new ForegroundColorSpan(getColor(R.color.tab_title_normal_color)), 0, agreeT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the user-protocol range opens web type "1".
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickUrlAction("1");
            }

            // Overriding without calling super drops both the underline and the default link
            // color, which is why a ForegroundColorSpan is laid over the same range.
            @Override
            public void updateDrawState(TextPaint ds) {
                // 下划线
                ds.setUnderlineText(false);
            }
        }, agreeT.length(), (agreeT + userProtocolT).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getColor(R.color.nav_title_color)), agreeT.length(), (agreeT + userProtocolT).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Tapping the privacy-protocol range opens web type "2".
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickUrlAction("2");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 下划线
                ds.setUnderlineText(false);
            }
        }, (agreeT + userProtocolT).length(), (agreeT + userProtocolT + privacyProtocol).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getColor(R.color.nav_title_color)), (agreeT + userProtocolT).length(), (agreeT + userProtocolT + privacyProtocol).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes touches to the ClickableSpans. Without it, tapping the ranges
        // would do nothing.
        privaycProtocolT.setMovementMethod(LinkMovementMethod.getInstance());
        privaycProtocolT.setText(style);
    }

    /**
     * 打开协议页面: "1" is the user protocol and "2" the privacy policy (WebViewActivity's webType).
     */
    private void clickUrlAction(String webType) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webType", webType);
        startActivity(intent);
    }

    /**
     * 获取验证码或者密码的登录
     */
    private void loginBtnAction(){
        // Checked at click time. The checkbox plays no part in enabling the login button.
        if(!checkPrivacyBox.isChecked()){
            showTipDialog(getString(R.string.please_checked_user_service));
            return;
        }
        String account = phoneEdit.getText().toString();
        String password;
        String grantType;
        if(currentLoginStatus){
            // 获取密码
            grantType = "password";
            // Password mode sends the ShaUtil SHA-512 hash of the typed text.
            password = ShaUtil.getSHA512(pwdEdit.getText().toString(), false);
        }else{
            // 获取登录的key
            grantType = "sms_code";
            // SMS mode joins the stored key and the code with a colon, so key "k1" and code
            // "123456" give "k1:123456". With no earlier successful send the key part is empty,
            // giving ":123456".
            password = codeKey + ":" + smsCodeEdit.getText().toString();
        }
        Map<String, String> map = new HashMap<>();
        map.put("accessAppId", Config.accessAppId);
        map.put("grantType",grantType);
        map.put("mobile",account);
        map.put("password",password);
        showLoading("正在登录", false);
        // The four fields go out as one JSON object in the request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map));
        ApiRequestClient.requestService.loginGetGrantToken(body).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                // Both callbacks cancel the loading dialog, so it closes on every outcome of the
                // request.
                cancelLoading();
                // Code 200 saves the user and posts LOGIN_SUCCESS_CODE. onMessageEvent receives
                // that event here as well and finishes the activity.
                if(responseEntity.getCode() == 200){
                    // 获取登录user信息,获取成功之后关闭，没有成功进行提示
                    showTipDialog("登录成功");
                    UserInfoModel infoModel = EntityUtils.gson.fromJson(responseEntity.getData(),UserInfoModel.class);
                    // 保存登录信息
                    UserShared.login(infoModel);
                    // 回到主页面
                    EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.LOGIN_SUCCESS_CODE,""));
                }else if(responseEntity.getCode() == 4006) {
                    // Code 4006 reads the access token from the data and posts PASSWORD_EXPIRED
                    // with it.
                    showTipDialog(responseEntity.getMsg());
                    // 密码过期
                    UserInfoModel infoModel = EntityUtils.gson.fromJson(responseEntity.getData(), UserInfoModel.class);
                    EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.PASSWORD_EXPIRED, infoModel.getAccessToken()));
                } else {
                    // Any other code shows the server's message.
                    showTipDialog(responseEntity.getMsg());
                }
            }

            @Override
            public void error(int code, String errorMessage) {
                cancelLoading();
                // A transport failure shows a fixed retry message.
                showTipDialog("服务器连接失败，请稍后重试！");
            }
        });
    }

    /**
     * 发送手机验证码
     */
    private void sendSmsBtnAction(){
        showLoading(getString(R.string.send_mobile_code_loading), false);
        // 发送手机验证码
        String phone = phoneEdit.getText().toString();
        ApiRequestClient.requestService.
                sendMobileCode(phone,Config.accessAppId).
                enqueue(new BaseCallBackAdapter<ResponseBody>() {
                    @Override
                    protected void ok(ResponseEntity responseEntity) {
                        cancelLoading();
                        if(responseEntity.getCode() == 200){
                            showTipDialog(getString(R.string.send_mobile_sucess));
                            // The returned data becomes codeKey for the next SMS login.
                            codeKey = responseEntity.getData();
                        }else{
                            showTipDialog(responseEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(int code, String errorMessage) {
                        cancelLoading();
                        showTipDialog("服务器连接失败，请稍后重试！");
                    }
                });

        // The countdown starts as soon as the request is queued, whatever the reply turns out to
        // be.
        smsTimeBtn.start();
    }

    /**
     * 切换密码明文
     */
    private void changePwdShowStatus(){
        // Flips the icon's selected state and picks one of two input types from it, so each tap
        // alternates between them.
        showPwdImg.setSelected(!showPwdImg.isSelected());
        if(showPwdImg.isSelected()){
            pwdEdit.setInputType(145);
        }else{
            pwdEdit.setInputType(129);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent.
        setIntent(intent);
        //执行跳转回调数据处理
        handlerIntent(intent);
    }

    private void handlerIntent(Intent intent) {
        String code = intent.getStringExtra("code");
        LogUtils.d(TAG, "handlerIntent-code:" + code);
        // Only a non-empty "code" extra shows the dialog, and nothing else here acts on it.
        if (!TextUtils.isEmpty(code)) {
            showTipDialog("正在登录");
        }
    }

    /**
     * 微信登录相关操作
     */
    private void wxLoginAction(){
        if(!checkPrivacyBox.isChecked()){
            showTipDialog(getString(R.string.please_checked_user_service));
            return;
        }
        //获取IWXAPI实例
        IWXAPI api = WXAPIUtils.getAPI();
        //判断微信客户端存在
        if (api.isWXAppInstalled()) {
            // 授权
            SendAuth.Req req = new SendAuth.Req();
            //用于保持请求和回调的状态，授权请求后原样带回给第三方。该参数可用于防止csrf攻击（跨站请求伪造攻击），
            // 建议第三方带上该参数，可设置为简单的随机数加session进行校验
            req.scope = "snsapi_userinfo";
            // The fresh state is stored before sendReq so the later reply can be matched against
            // it. If the WX app is not installed, nothing is sent and no message is shown.
            wxAuthState = newAuthState();
            req.state = wxAuthState;
            wxLoginStatus = true;
            api.sendReq(req);
        }
    }

    private static String newAuthState() {
        // 16 random bytes become 32 lowercase hex characters. Masking with 0xff turns a byte of -1
        // into 255, which formats as "ff".
        byte[] bytes = new byte[16];
        STATE_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 微信回调消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // With Object as the parameter type, this subscriber is offered every posted event, and
        // the instanceof checks pick out the two kinds it handles.
        if(event instanceof BaseResp){
            BaseResp baseResp = (BaseResp) event;
            if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
                SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                String expectedState = wxAuthState;
                // The state is cleared before the comparison, so each issued state can match at
                // most one reply.
                wxAuthState = null;
                // A null state means no request is pending, so the reply is dropped quietly.
                if (expectedState == null) {
                    wxLoginStatus = false;
                    return;
                }
                // The stored value is the receiver here, so a null state in the reply simply fails
                // the check.
                if (!expectedState.equals(authResp.state)) {
                    wxLoginStatus = false;
                    showTipDialog("授权失败");
                    return;
                }
                final String code = authResp.code;
                LogUtils.d(TAG, "---wx----onResp-code:" + code);
                wxAuthLogin(code);
            } else {
                wxLoginStatus = false;
                showTipDialog("授权失败");
            }
        }else if(event instanceof MessageEventBus){
            // Its own success post returns here and closes the screen.
            if(((MessageEventBus) event).types == MessageEventBus.EventType.LOGIN_SUCCESS_CODE){
                finish();
            }
        }
    }

    /**
     * 微信登录
     * @param codeStr
     */
    private void wxAuthLogin(final String codeStr){
        // The flag is cleared before the request, so only the first call for an authorization
        // sends one.
        if(!wxLoginStatus){
            return;
        }
        wxLoginStatus = false;
        Map<String, String> map = new HashMap<>();
        map.put("accessAppId", Config.accessAppId);
        map.put("grantType", "wechat_login");
        // The authorization code travels in the password field, with grantType wechat_login.
        map.put("password", codeStr);
        showLoading("正在登录", false);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiRequestClient.requestService.loginGetGrantToken(requestBody).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                cancelLoading();
                if (responseEntity.getCode() == 200) {
                    // 获取登录user信息,获取成功之后关闭，没有成功进行提示
                    showTipDialog("登录成功");
                    UserInfoModel infoModel = EntityUtils.gson.fromJson(responseEntity.getData(), UserInfoModel.class);
                    // 保存登录信息
                    UserShared.login(infoModel);
                    // 回到主页面
                    EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.LOGIN_SUCCESS_CODE,""));
                } else if (responseEntity.getCode() == 2000) {
                    // Code 2000 still carries an access token. It is passed with the code to
                    // LoginBindActivity, and this activity stays open.
                    UserInfoModel model = EntityUtils.gson.fromJson(responseEntity.getData(), UserInfoModel.class);
                    // 微信登录无对应账号  跳转到绑定账号页面
                    Intent intent = new Intent(LoginActivity.this, LoginBindActivity.class);
                    intent.putExtra("code", codeStr);
                    intent.putExtra("accessToken", model.getAccessToken());
                    startActivity(intent);
                } else if(responseEntity.getCode() == 4006) {
                    showTipDialog(responseEntity.getMsg());
                    // 密码过期
                    UserInfoModel model = EntityUtils.gson.fromJson(responseEntity.getData(), UserInfoModel.class);
                    // Same as the SMS/password flow: the token from the data goes out with
                    // PASSWORD_EXPIRED.
                    EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.PASSWORD_EXPIRED, model.getAccessToken()));
                } else {
                    showTipDialog(responseEntity.getMsg());
                }
            }

            @Override
            public void error(int code, String errorMessage) {
                cancelLoading();
                showTipDialog("服务器连接失败，请稍后重试！");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super handles the back navigation first, and the event is posted afterwards in either
        // case.
        super.onBackPressed();
        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.LOGIN_Activity_BACK_BTN,""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}
