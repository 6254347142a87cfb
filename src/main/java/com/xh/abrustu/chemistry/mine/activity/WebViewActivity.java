/*
 * Shows the help-centre page from NetConst.getHelpCenterRootUrl in a WebView. initView configures
 * the WebView and exposes WebJsInterface to page scripts as "xuehai". initListener shows a loader
 * and installs a WebViewClient that closes it when a page finishes. initData checks the URL,
 * registers it with the WebViewDomainManager singleton and loads it, and the client's
 * shouldOverrideUrlLoading asks that same singleton about later navigations. A failed check or a
 * load error swaps the WebView for emptyView; back presses walk web history before leaving;
 * onDestroy detaches and destroys the WebView.
 */
package com.xh.abrustu.chemistry.mine.activity;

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

    /**
     * WebViewActivity_ViewBinding sets these fields, and onDestroy sets webView to null, which is
     * why that method checks for null first.
     */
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
        AppMethodBeat.i(6033);
        super.initView();

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        // Wide viewport plus overview mode scale the page to the screen width, and text zoom 100
        // keeps the text at the page's own size whatever the system font scale is.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.supportMultipleWindows();
        webView.requestFocusFromTouch();
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With a network, pages load normally (LOAD_DEFAULT); offline, cached copies are used even
        // when stale (LOAD_CACHE_ELSE_NETWORK), so a page opened before can still show.
        webSettings.setCacheMode(XHNetworkUtil.isNetworkAvailable(context) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Page scripts reach WebJsInterface through the global name "xuehai"; only its
        // @JavascriptInterface methods are callable, and the WebView runs them on its own thread
        // rather than the main thread.
        webView.addJavascriptInterface(new WebJsInterface(), "xuehai");
        AppMethodBeat.o(6033);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(6034);
        super.initListener();
        // The loader is shown before any page loads and is closed either in onPageFinished or in
        // showErrorView.
        showLoader();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppMethodBeat.i(6025);
                // The decision is delegated to the WebViewDomainManager singleton, which received
                // the root URL through put in initData.
                boolean ret = WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
                AppMethodBeat.o(6025);
                return ret;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppMethodBeat.i(6026);
                super.onPageFinished(view, url);
                closeLoader();
                AppMethodBeat.o(6026);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                AppMethodBeat.i(6027);
                super.onReceivedError(view, request, error);
                AppMethodBeat.o(6027);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppMethodBeat.i(6028);
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorView();
                AppMethodBeat.o(6028);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AppMethodBeat.i(6030);
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
                AppMethodBeat.o(6030);
            }
        });

        AppMethodBeat.o(6034);
    }

    /**
     * Sets the help-centre title, replaces the WebView with emptyView and closes the loader; it is
     * reached from load errors and from a rejected URL in initData.
     */
    private void showErrorView() {
        AppMethodBeat.i(6035);
        titleText.setText("帮助中心");
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        closeLoader();
        AppMethodBeat.o(6035);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(6037);
        super.initData();

        String filterUrl = NetConst.getHelpCenterRootUrl();
        // The URL is registered and loaded only when Utils.isMicroList accepts it; otherwise
        // nothing loads and the error view shows "地址不合法：" followed by the URL.
        if (Utils.isMicroList(filterUrl)) {
            WebViewDomainManager.get().put(filterUrl);
            webView.loadUrl(filterUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, filterUrl);
        } else {
            showErrorView();
            // errorText is set after showErrorView so this message is what the user sees in the
            // empty view.
            errorText.setText("地址不合法：" + filterUrl);
        }
        AppMethodBeat.o(6037);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(6039);
        if (webView.canGoBack()) { // 表示按返回键时的操作
            webView.goBack();   // 后退
        } else {
            super.onBackPressed();
        }
        AppMethodBeat.o(6039);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(6040);
        if (webView != null) {
            // The WebView is removed from its parent and its loading and scripts are stopped
            // before destroy, and the field is nulled so later calls see null instead of a
            // destroyed view.
            ViewParent parent = webView.getParent();
            if (parent != null) ((ViewGroup) parent).removeView(webView);

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // The base class's onDestroy runs only after the WebView teardown.
        super.onDestroy();
        AppMethodBeat.o(6040);
    }

    @OnClick(com.xh.common.R.id.leftImage)
    protected void onClick(View v) {
        AppMethodBeat.i(6042);
        finish();
        AppMethodBeat.o(6042);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the window focus change on to the Matrix AppMethodBeat trace.
        AppMethodBeat.at(this, hasFocus);
    }

    public class WebJsInterface {
        @JavascriptInterface
        public void finishView() {
            AppMethodBeat.i(6029);
            finish();
            AppMethodBeat.o(6029);
        }

        @JavascriptInterface
        public String getUserType() {
            AppMethodBeat.i(6031);
            String userType;
            // Maps the stored user type to the string the page receives: 1 gives "1", 4 gives "2",
            // and any other value, such as 2, gives "4".
            switch (CPVDUserData.getUser(WebViewActivity.this).getUserType()) {
                case 1:
                    userType = "1";
                    break;
                case 4:
                    userType = "2";
                    break;
                default:
                    userType = "4";
                    break;
            }
            AppMethodBeat.o(6031);
            return userType;
        }

        @JavascriptInterface
        public String getVersionName() {
            AppMethodBeat.i(6032);
            // Returns the app's version name from Utils to the calling page script.
            String versionName = Utils.getVersionName(context);
            AppMethodBeat.o(6032);
            return versionName;
        }
    }
}
