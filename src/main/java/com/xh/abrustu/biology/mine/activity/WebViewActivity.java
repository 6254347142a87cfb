/*
 * Shows the help center page in a WebView. initView configures the settings and attaches a
 * JavaScript bridge named xuehai. initListener shows the loader and installs a WebViewClient; its
 * page-finished callback and its legacy error callback close the loader. initData checks the help
 * center root URL, registers it with WebViewDomainManager and loads it, or shows the error view if
 * the check fails. Back presses walk the page history before leaving, and onDestroy tears the
 * WebView down.
 */
package com.xh.abrustu.biology.mine.activity;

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
     * Views bound by id from activity_webview. emptyView, errorText and titleText are changed only
     * by showErrorView and by the failure branch of initData.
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
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5984);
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
        // A text zoom of 100 renders page text at its natural size, whatever the system text zoom
        // setting.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices keep the WebView default
        // for mixed content.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The cache mode is chosen once, here. Online it uses LOAD_DEFAULT; offline it uses cached
        // copies even when stale and falls back to the network.
        settings.setCacheMode(XHNetworkUtil.isNetworkAvailable(context) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Page scripts reach WebJsInterface as window.xuehai, and only its methods marked
        // @JavascriptInterface are visible to them.
        webView.addJavascriptInterface(new WebJsInterface(), "xuehai");
        AppMethodBeat.o(5984);
    }

    /**
     * Methods the page can call through the bridge: one closes the activity and the others return
     * strings about the user and the app.
     */
    public class WebJsInterface {
        @JavascriptInterface
        public void finishView() {
            AppMethodBeat.i(5981);
            finish();
            AppMethodBeat.o(5981);
        }

        /**
         * Maps the stored user type to the code the page expects: 1 gives "1", 4 gives "2", and
         * any other value (for example 2) gives "4".
         */
        @JavascriptInterface
        public String getUserType() {
            AppMethodBeat.i(5982);
            String userType;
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
            AppMethodBeat.o(5982);
            return userType;
        }

        @JavascriptInterface
        public String getVersionName() {
            AppMethodBeat.i(5983);
            String versionName = Utils.getVersionName(context);
            AppMethodBeat.o(5983);
            return versionName;
        }
    }
    @Override
    public void initListener() {
        AppMethodBeat.i(5985);
        super.initListener();
        // The loader stays up until onPageFinished or showErrorView closes it.
        showLoader();
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppMethodBeat.i(5976);
                // Link handling is delegated to WebViewDomainManager, which holds the root URL
                // registered in initData.
                boolean shouldOverrideUrlLoading = WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
                AppMethodBeat.o(5976);
                return shouldOverrideUrlLoading;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                AppMethodBeat.i(5977);
                super.onPageFinished(view, url);
                closeLoader();
                AppMethodBeat.o(5977);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                AppMethodBeat.i(5978);
                super.onReceivedError(view, request, error);
                AppMethodBeat.o(5978);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppMethodBeat.i(5979);
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorView();
                AppMethodBeat.o(5979);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AppMethodBeat.i(5980);
                // Any certificate error cancels the load instead of proceeding with it.
                handler.cancel();
                AppMethodBeat.o(5980);
            }
        });
        AppMethodBeat.o(5985);
    }

    /**
     * Hides the WebView, shows the empty view, sets the help-center title and closes the loader;
     * initData additionally fills errorText when the URL is rejected.
     */
    private void showErrorView() {
        AppMethodBeat.i(5987);
        titleText.setText("帮助中心");
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        closeLoader();
        AppMethodBeat.o(5987);
    }

    @Override
    public void initData() {
        AppMethodBeat.i(5988);
        super.initData();
        String helpCenterRootUrl = NetConst.getHelpCenterRootUrl();
        // Only URLs that Utils.isMicroList accepts are loaded. The domain is registered before
        // loadUrl so that shouldOverrideUrlLoading already recognises it.
        if (Utils.isMicroList(helpCenterRootUrl)) {
            //地址校验通过后加入域名管理并加载
            WebViewDomainManager.get().put(helpCenterRootUrl);
            webView.loadUrl(helpCenterRootUrl);
            // Reports the same load to the Sensors analytics helper.
            SensorsDataAutoTrackHelper.loadUrl2(webView, helpCenterRootUrl);
        } else {
            showErrorView();
            errorText.setText("地址不合法：" + helpCenterRootUrl);
        }
        AppMethodBeat.o(5988);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(5989);
        // Back first steps through the page's history, and the activity closes only when no
        // history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
        AppMethodBeat.o(5989);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5990);
        // The WebView is removed from its parent before it is stopped and destroyed. The field is
        // then nulled so nothing touches the destroyed view, and super.onDestroy runs last.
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
        AppMethodBeat.o(5990);
    }

    @OnClick(com.xh.common.R.id.leftImage)
    protected void onClick(View view) {
        AppMethodBeat.i(5991);
        finish();
        AppMethodBeat.o(5991);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Passes each focus change on to AppMethodBeat.at.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
