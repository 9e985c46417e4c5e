/*
 * Shows the account-cancellation screen: notice HTML fetched from the server into a WebView built
 * in code, a checkbox that gates the confirm button, and a link to a WebViewActivity page.
 * Confirming sends the cancellation request. On success it clears the local session and cached
 * Flutter engines, broadcasts account-refresh and default-token events, and closes the screen.
 * onDestroy tears the WebView down and nulls it, so an HTML response arriving afterwards is
 * dropped by setHtml.
 */
package com.up72.beiqi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.up72.beiqi.R;
import com.up72.common.Config;
import com.up72.common.activity.BaseActivity;
import com.up72.common.activity.WebViewActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.flutterr.BaseFlutterCachesUtil;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.LogUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.ToastUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountLogoutActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AccountLogoutActivity";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logout);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);
        initBackBtn();
        initTitle(getString(com.up72.common.R.string.account_logout));
        CheckBox checkApply = findViewById(R.id.check_apply);
        TextView tvImportantReminder = findViewById(R.id.tv_important_reminder);
        Button btnConfirm = findViewById(R.id.btn_confirm);

        tvImportantReminder.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // The confirm button is enabled only while the checkbox is checked; its state before the
        // first toggle comes from the layout.
        checkApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnConfirm.setEnabled(isChecked);
            }
        });

        // Order matters: mWebView must exist before the HTML request completes, otherwise setHtml
        // returns without loading anything.
        initWebView();
        getAppHtml();
    }

    private void initWebView() {
        FrameLayout frameWebview = findViewById(R.id.frame_webview);
        mWebView = new WebView(this);
        // Full width, with height wrapping the loaded content inside frame_webview.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWebView.setLayoutParams(layoutParams);
        frameWebview.addView(mWebView);

        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        mWebView.setHorizontalScrollBarEnabled(false); //水平不显示
        mWebView.setDrawingCacheEnabled(false);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is on, which the onselectstart handler added in setHtml relies on, while all
        // three file-access settings are turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Text autosizing with the wide viewport and overview mode off lays the page out at device
        // width rather than as a zoomed-out page.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            logoutAccount();
        } else if (id == R.id.tv_important_reminder) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // webType selects which page WebViewActivity shows; the settings screen passes a
            // different value for its own link.
            intent.putExtra("webType", "7");
            startActivity(intent);
        }
    }

    private void getAppHtml() {
        showLoading("加载中...", true);
        // Config code sent with the token and app id to pick which HTML document the server
        // returns.
        String code = "6";
        ApiRequestClient.requestService.getAppConfigHtml(UserShared.getAccessToken(), Config.accessAppId, code)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        cancelLoading();
                        // An unsuccessful status or a missing body only hides the loading dialog;
                        // no error is shown.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                String html = new String(response.body().string().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                                // Empty text is skipped, leaving the WebView blank.
                                if (!TextUtils.isEmpty(html)) {
                                    setHtml(html);
                                }
                            } catch (IOException e) {
                                LogUtils.d(TAG, "read html failed: " + e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        cancelLoading();
                    }
                });
    }


    private void logoutAccount() {
        showLoading("正在申请注销...", true);
        ApiRequestClient.requestService.logoutAccount(UserShared.getAccessToken())
                .enqueue(new BaseCallBackAdapter<ResponseBody>() {
                    @Override
                    protected void ok(ResponseEntity responseModel) {
                        cancelLoading();
                        ToastUtils.show(responseModel.getMsg());
                        if (responseModel.getSuccess()) {
                            UserShared.logout();
                            //清除flutter的路由缓存
                            BaseFlutterCachesUtil.getInstance().clearAllEngine();
                            // REFRESH_USER_ACCOUNT is the event MIneSettingActivity listens for,
                            // so the settings screen beneath this one closes as well.
                            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.REFRESH_USER_ACCOUNT, ""));
                            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GET_DEFUALT_ACCESS_TOKEN, ""));
                            finish();
                        }
                    }

                    @Override
                    public void error(int code, String msg) {
                        cancelLoading();
                        ToastUtils.show(msg);
                    }
                });
    }


    /**
     * Rewrites server HTML before loading it. Every inline style attribute is removed, and the
     * content is wrapped in an anchor whose onselectstart handler blocks text selection. Images
     * are capped at the view width, and a body with fixed font, colors and side margins encloses
     * it all.
     */
    public void setHtml(String html) {
        if (html == null || mWebView == null) {
            return;
        }
        // The non-greedy match removes each attribute up to its own closing quote, e.g. <p
        // style="color:red">Hi</p> becomes <p>Hi</p>; replaceAll resets the matcher, so the
        // earlier find only tests whether any match exists.
        Pattern pattern = Pattern.compile(" style=\"(.*?)\"");
        Matcher matcher = pattern.matcher(html);
        if (matcher.find()) {
            html = matcher.replaceAll("");
        }
        html = "<a onselectstart = \"return false\">" + html;
        // This must run after the stripping step; done before it, the added image style would be
        // removed too.
        html = html.replace("<img", "<img style=\"max-width:100%;height:auto\"");
        html += "</a>";
        html = "<body style=\"word-break:break-all;font-size:15px;color:#252626;background:#FFFFFF;margin-left:20px;margin-right:20px;\">" + html + "</body>";
        LogUtils.d(TAG, "----------HTML SHOW--------" + html);
        // With a null base URL, relative links and image paths in the HTML have no base to resolve
        // against.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoading();
        /////////////注销webView
        if (mWebView != null) {
            // Clears content and history, detaches the view from its frame and then destroys it;
            // nulling the field makes any later setHtml call return early.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

    }


}
