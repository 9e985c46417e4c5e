/*
 * Shows one forum post. The post id comes from the intent's "id" extra, and getDetail fetches the
 * post with the user's access token. The reply fills the author avatar, name and time and loads
 * the HTML body into a WebView built in code. A loading dialog opens before the request and closes
 * on a failed request, on any of the WebView finish or error callbacks, or in onStop, and those
 * WebView callbacks also make the content layout visible. onDestroy blanks and destroys the
 * WebView and nulls the field, which the reply callback checks first.
 */
package com.up72.find;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.up72.common.activity.BaseActivity;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.ScreenUtil;
import com.up72.find.model.ForumDetailModel;
import com.up72.find.view.FindWebView;

import okhttp3.ResponseBody;

/**
 * 发现详情页面
 */
public class FindDetailActivity extends BaseActivity {

    /**
     * Post id from the intent; it is null if the extra is absent and is sent with the request as
     * is.
     */
    private String forumId;
    private ImageView imgAvatar;
    private TextView tvName;
    /**
     * 时间
     */
    private TextView tvTime;
    /**
     * 内容
     */
    private LinearLayout layoutContent;
    /**
     * Created in code and added to frame_webview; it is null after onDestroy.
     */
    private FindWebView webView;
    //网页加载开头
    private String head = "<html><head>" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
            "minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />" +
            "<style>img{max-width:100% !important;height:auto !important;}</style>" +
            "<style>body{max-width:100% !important;}</style>" +
            "</head><body>";
    //网页加载结尾
    private String end = "</body></html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);
        View statusBar = findViewById(R.id.status_bar);
        // Gives the status_bar view the system status bar height so the header starts below it.
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()));
        imgAvatar = findViewById(R.id.img_avatar);
        tvName = findViewById(R.id.tv_name);
        layoutContent = findViewById(R.id.layout_content);
        FrameLayout webLayout = findViewById(R.id.frame_webview);
        tvTime = findViewById(R.id.tv_time);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        forumId = getIntent().getStringExtra("id");
        webView = new FindWebView(this);
        // WRAP_CONTENT height lets the WebView grow to fit the post inside the frame.
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        webLayout.addView(webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setDrawingCacheEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // JavaScript runs in the post markup, while pages loaded from file URLs may not reach
        // other files or other origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Together with the viewport meta in head, the page starts zoomed out to fit the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);
        // All four callbacks end the same way, so the content appears and the dialog closes
        // whether the page loads or fails.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                layoutContent.setVisibility(View.VISIBLE);
                cancelLoading();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                layoutContent.setVisibility(View.VISIBLE);
                cancelLoading();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                layoutContent.setVisibility(View.VISIBLE);
                cancelLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                layoutContent.setVisibility(View.VISIBLE);
                cancelLoading();
            }
        });
        // Runs only after the WebView and its client exist, because the success branch loads into
        // that WebView.
        getDetail();
    }

    private void getDetail() {
        // The success branch does not close this dialog; it stays up until a WebView callback
        // fires once the page has loaded or failed.
        showLoading("加载中...", true);
        ApiRequestClient.requestService.getForumDetail(
                UserShared.getAccessToken(), forumId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                // The reply can arrive after onDestroy has nulled webView; returning then keeps it
                // away from torn-down views.
                if (webView == null) {
                    return;
                }
                // The response's data part is parsed into the post model with the shared Gson
                // instance.
                ForumDetailModel model = EntityUtils.gson.fromJson(responseEntity.getData(), ForumDetailModel.class);
                Glide.with(imgAvatar).load(model.getAddUserImg()).into(imgAvatar);
                tvName.setText(model.getAddUserName());
                tvTime.setText(model.getIssueTime());
                // The body is wrapped in head and end so the viewport and width styles apply; the
                // base and history URLs are null.
                webView.loadDataWithBaseURL(null, head + model.getContent() + end, "text/html", "utf-8", null);
            }

            @Override
            public void error(int type, String message) {
                // On failure only the dialog is closed; the content layout is not made visible by
                // this path.
                cancelLoading();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog when the screen is left, even if the page has not finished loading.
        cancelLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Loading empty HTML first replaces the current page before history is cleared and the
            // view is removed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清空历史纪录
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // destroy() runs only after the view has left its parent, and nulling the field makes
            // a late reply return early.
            webView.destroy();
            webView = null;
        }
    }
}
