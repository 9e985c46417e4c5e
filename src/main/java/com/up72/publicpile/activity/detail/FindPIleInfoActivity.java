/*
 * Fetches a station's route guide as HTML, using the "chargeId" extra and the user's access token,
 * and shows it in a WebView. loadRountBook switches between the WebView and the empty view through
 * showRouteBookStatus. setHtml strips inline styles, limits image width and wraps the body in
 * fixed styling before loading it. initFindFile runs first so that webView and emptyView are bound
 * before the callback uses them.
 */
package com.up72.publicpile.activity.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.up72.common.activity.BaseActivity;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.LogUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.publicpile.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * FindPIleInfoActivity
 * describe：查找路书
 */
public class FindPIleInfoActivity extends BaseActivity {

    private LinearLayout emptyView;
    private WebView webView;

    private static final String TAG = FindPIleInfoActivity.class.getName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pile_info);
        findViewById(R.id.status_bar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()));
        initBackBtn();
        initTitle(getString(R.string.find_charge_pill));
        initFindFile();
        loadRountBook();
    }

    private void initFindFile() {
        webView = findViewById(R.id.web_view);
        emptyView = findViewById(R.id.show_noImg);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Text autosizing, with wide viewport and overview mode off, lays the page out at device
        // width instead of zooming out to fit a wider layout.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void loadRountBook() {
        String chargeId = getIntent().getStringExtra("chargeId");
        ApiRequestClient.requestService.getSiteGuideById(UserShared.getAccessToken(), chargeId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                if (entity.getCode() == 200) {
                    // A 200 response with null or empty data is treated as having no guide and
                    // shows the empty view.
                    if (StringJWUtil.isEmpty(entity.getData())) {
                        showRouteBookStatus(false);
                    } else {
                        setHtml(entity.getData());
                        showRouteBookStatus(true);
                    }

                } else {
                    // A code other than 200 shows the empty view plus the server message in a
                    // dialog.
                    showRouteBookStatus(false);
                    showTipDialog(entity.getMsg());
                }
                LogUtils.d(TAG, "--------------" + entity.getData());
            }

            @Override
            public void error(int code, String msg) {
                showRouteBookStatus(false);
                showTipDialog(msg);
            }
        });
    }

    private void showRouteBookStatus(boolean isShowRouteBook) {
        if (isShowRouteBook) {
            webView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    //处理HTML数据富文本数据
    public void setHtml(String body) {
        if (body == null) {
            return;
        }
        // The non-greedy match removes each style attribute only up to its first closing quote, so
        // server styling cannot override the body style added below. The find check only skips
        // work, since replaceAll would leave a body with no style attribute unchanged.
        Pattern p = Pattern.compile(" style=\"(.*?)\"");
        Matcher m = p.matcher(body);
        String rs = body;
        if (m.find()) {
            rs = m.replaceAll("");
        }

        // Each img tag gets a width cap, so an image wider than the view shrinks to the view width
        // with its height scaled in proportion. The wrapping anchor's onselectstart handler
        // returns false, which blocks text selection.
        String bodystr = "<a onselectstart = \"return false\">"
                + rs.replace("<img", "<img style=\"max-width:100%;height:auto\"") + "</a>";
        String html = "<body  style=\"word-break:break-all; font-size:15px; color:#252626;background:#FFFFFF;\">"
                + bodystr + "</body>";

        // With a null base URL, relative links and image paths in the guide have nothing to
        // resolve against. The content is loaded as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

    }
}
