/*
 * Shows a server-supplied HTML page in a WebView built at runtime, titled by the "webType" intent
 * extra. onCreate uses the type to choose the title, whether the help button shows and the
 * background colour, then builds the WebView and requests that type's page. The asynchronous
 * response goes to setHtml, which wraps it in a styled body using the colour chosen earlier. The
 * help button reopens this screen with type "4", and onDestroy cancels any pending request and
 * tears the WebView down.
 */
package com.up72.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.up72.common.Config;
import com.up72.common.R;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.util.LogUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = WebViewActivity.class.getName();
    /**
     * Kept so onDestroy can cancel a request that is still in flight when the screen closes.
     */
    private Call<ResponseBody> htmlRequest;
    //显示html
    private WebView mWebView;
    private Button rightBtn;
    /**
     * Read by setHtml when it builds the body style; onCreate changes it for types 3 and 4 before
     * the request starts, so the loaded page always gets that type's colour.
     */
    private String backgroundColor = "#FFFFFF";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);
        rightBtn = findViewById(R.id.right_btn);
        initBackBtn();
        String webType;
        //1表示用户使用协议,2表示隐私政策,3支持电站情况,4帮助,5电子枪应急解锁教程,7重要提醒
        if (StringJWUtil.isEmpty(getIntent().getStringExtra("webType"))) {
            webType = "1";
        } else {
            webType = getIntent().getStringExtra("webType");
        }
        rightBtn.setText("帮助");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        if (webType.equals("1")) {
            initTitle("用户使用协议");
        } else if (webType.equals("2")) {
            initTitle("隐私政策");
        } else if (webType.equals("3")) {
            initTitle("支持电站情况");
            backgroundColor = "#F7F9FC";
        } else if (webType.equals("4")) {
            //帮助
            initTitle("帮助");
            // Type 4 is the help page itself, so hiding the button keeps it from opening another
            // copy of the same page.
            rightBtn.setVisibility(View.INVISIBLE);
            backgroundColor = "#F7F9FC";
        } else if (webType.equals("5")) {
            initTitle("电子枪应急解锁教程");
        } else if (webType.equals("7")) {
            //重要提醒
            initTitle("重要提醒");
            rightBtn.setVisibility(View.INVISIBLE);
        }
        initWebView();
        getAppHtml(webType);
    }

    /**
     * Only a successful response with a non-null, non-empty body reaches setHtml. Network failures
     * and read errors leave the WebView blank.
     */
    private void getAppHtml(final String typeStr) {
        htmlRequest = ApiRequestClient.requestService.getAppConfigHtml(UserShared.getAccessToken(),
                Config.accessAppId,
                typeStr);
        htmlRequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // OkHttp's string() consumes the body, so it can be read only once here.
                        String html = new String(response.body().string().getBytes(StandardCharsets.UTF_8), "UTF-8");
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

            }
        });
    }

    /**
     * The WebView is created in code and added to frame_webview rather than inflated from the
     * layout, so onDestroy must detach it from that parent before destroying it.
     */
    private void initWebView() {
        //WebView加载web资源
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_webview);
        mWebView = new WebView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        frameLayout.addView(mWebView);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setDrawingCacheEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled but file access is disabled. Content always arrives as a string
        // through loadDataWithBaseURL with a null base URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
    }

    public void setHtml(String hmtlData) {
        if (hmtlData == null) {
            return;
        }
        // Caps images at the view width and wraps the fragment in an anchor whose onselectstart
        // returns false, which blocks text selection. For example, "<img src=a>" becomes "<img
        // style=\"max-width:100%;height:auto\" src=a>".
        hmtlData = "<a onselectstart = \"return false\">" + hmtlData.replace(
                "<img", "<img style=\"max-width:100%;height:auto\"") + "</a>";
        // The 20px side margins, 15px font and backgroundColor come from this body wrapper, so
        // type 3 pages get a #F7F9FC background.
        hmtlData = "<body style=\"word-break:break-all;height:100%;font-size:15px;color:#252626;background:" +
                backgroundColor + ";margin-left:20px;margin-right:20px;\">" + hmtlData + "</body>";
        LogUtils.d(TAG, "----------HTML SHOW--------" + hmtlData);
        mWebView.loadDataWithBaseURL(null, hmtlData, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        // Starts a new instance of this activity instead of navigating inside the WebView, so
        // pressing back returns to the current page.
        if (v.getId() == R.id.right_btn) {
            Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
            intent.putExtra("webType", "4");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the request keeps onResponse from calling setHtml after the WebView has been
        // set to null below.
        if (htmlRequest != null && !htmlRequest.isCanceled()) {
            htmlRequest.cancel();
        }
        if (mWebView != null) {
            // The content and history are cleared before the view is removed and destroyed.
            // Nulling the field afterwards marks the view as gone.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
