/*
 * Shows the help-center page in a WebView and falls back to an empty view on failure. initView
 * configures the WebView and exposes a JavaScript bridge named "xuehai". initListener shows the
 * loader and installs a client that closes it when the page finishes or the main frame fails.
 * initData checks the URL, registers it with the domain manager and loads it. Back walks page
 * history first, and onDestroy tears the WebView down.
 */
package com.xh.abrustu.chinese.mine.activity;

import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.common.constants.NetConst;
import com.xh.common.helper.WebViewDomainManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.util.XHNetworkUtil;
import com.xuehai.provider.core.db.CPVDUserData;

public class WebViewActivity extends BaseBrushActivity {
    @BindView(com.xh.abrutchrank.R.id.webView)
    WebView webView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.errorText)
    TextView errorText;
    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;

    @Override
    public void initView() {
        // AppMethodBeat.i and o bracket each method with one shared id for Matrix tracing, so
        // every exit path needs its o call.
        AppMethodBeat.i(6043);
        super.initView();

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.supportMultipleWindows();
        webView.requestFocusFromTouch();
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // A text zoom of 100 keeps page text at the size the page sets, whatever the system font
        // scale.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content that the default there would block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Offline, the WebView uses cached copies even when stale, so a page seen before can still
        // open; online, normal cache rules apply.
        settings.setCacheMode(XHNetworkUtil.isNetworkAvailable(context) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Page scripts reach the bridge below as window.xuehai; only its @JavascriptInterface
        // methods can be called from JavaScript.
        webView.addJavascriptInterface(new WebJsInterface(), "xuehai");

        AppMethodBeat.o(6043);
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread, so any view
     * work added here must be posted to the main thread.
     */
    public class WebJsInterface {
        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void finishView() {
            AppMethodBeat.i(6037);
            finish();
            AppMethodBeat.o(6037);
        }

        @JavascriptInterface
        public String getUserType() {
            AppMethodBeat.i(6040);
            // Maps the stored user type to the page's code: 1 gives "1", 4 gives "2", and any
            // other value, such as 2, gives "4".
            int userType = CPVDUserData.getUser(WebViewActivity.this).getUserType();
            String userTypeStr;
            switch (userType) {
                case 1:
                    userTypeStr = "1";
                    break;
                case 4:
                    userTypeStr = "2";
                    break;
                default:
                    userTypeStr = "4";
            }
            AppMethodBeat.o(6040);
            return userTypeStr;
        }

        @JavascriptInterface
        public String getVersionName() {
            AppMethodBeat.i(6041);
            String versionName = Utils.getVersionName(context);
            AppMethodBeat.o(6041);
            return versionName;
        }
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(6044);
        super.initListener();
        // The loader shown here is closed only by onPageFinished or by showErrorView.
        showLoader();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppMethodBeat.i(6034);
                // The domain manager was given the start URL in initData; a true result stops the
                // WebView from loading the URL itself.
                boolean shouldOverrideUrlLoading = WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
                AppMethodBeat.o(6034);
                return shouldOverrideUrlLoading;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppMethodBeat.i(6035);
                super.onPageFinished(view, url);
                closeLoader();
                AppMethodBeat.o(6035);
            }

            // The request-based overload fires for subresource failures as well as the main frame.
            // Super passes only a main-frame failure on to the older overload below, so only that
            // hides the whole page.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                AppMethodBeat.i(6036);
                super.onReceivedError(view, request, error);
                AppMethodBeat.o(6036);
            }

            // The older callback: called directly on releases before API 23, and from super above
            // for a main-frame failure on later ones. It shows the error view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppMethodBeat.i(6038);
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorView();
                AppMethodBeat.o(6038);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AppMethodBeat.i(6039);
                // Cancelling drops the load on any certificate error, so such a page is never
                // shown.
                handler.cancel();
                AppMethodBeat.o(6039);
            }
        });
        AppMethodBeat.o(6044);
    }

    /**
     * Used by both the page-error callback and the invalid-URL branch of initData. It swaps the
     * WebView for the empty view, resets the title and closes the loader.
     */
    private void showErrorView() {
        AppMethodBeat.i(6045);
        titleText.setText("帮助中心");
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        closeLoader();
        AppMethodBeat.o(6045);
    }

    @Override
    public void initData() {
        AppMethodBeat.i(6046);
        super.initData();
        String url = NetConst.getHelpCenterRootUrl();
        //判断url是否合法
        if (Utils.isMicroList(url)) {
            WebViewDomainManager.get().put(url);
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        } else {
            showErrorView();
            errorText.setText("地址不合法：" + url);
        }
        AppMethodBeat.o(6046);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(6047);
        // Back first walks the WebView's own history and leaves the screen only when no earlier
        // page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
        AppMethodBeat.o(6047);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(6048);
        // The field is nulled at the end of this block, so the check stops a second teardown. The
        // WebView is detached from its parent before destroy(), and JavaScript is turned off so
        // the bridge gets no further calls.
        if (webView != null) {

            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();

            webView = null;
        }
        super.onDestroy();
        AppMethodBeat.o(6048);
    }

    @OnClick(com.xh.common.R.id.leftImage)
    protected void onClick(View v) {
        AppMethodBeat.i(6049);
        finish();
        AppMethodBeat.o(6049);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to the Matrix tracer.
        AppMethodBeat.at(this, hasFocus);
    }
}
