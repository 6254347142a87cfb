/*
 * Shows the help-center page in a WebView. initView sets up the WebView settings and registers a
 * JavaScript bridge. initListener shows the loader and installs a client that closes it when the
 * page finishes and switches to an error view on failure. initData checks the root URL, registers
 * it with WebViewDomainManager and loads it; after that, every navigation is decided by that
 * manager. Back steps through the WebView history before leaving, and onDestroy detaches and
 * destroys the WebView.
 */
package com.xh.abrustu.chinesebasic.mine.activity;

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

/**
 * @desc WebView activity
 */
public class WebViewActivity extends BaseBrushActivity {

    /**
     * These fields are filled and cleared by WebViewActivity_ViewBinding, not by this class.
     */
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.errorText)
    TextView errorText;
    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;


    @BindView(com.xh.abrutchrank.R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5972);
        super.initView();

        WebSettings webSettings = webView.getSettings();

        //设置不能缩放
        webSettings.setSupportZoom(false);
        //将图片调至适合web
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSettings.setLoadsImagesAutomatically(true);
        webView.getSettings().supportMultipleWindows();
        webView.requestFocusFromTouch();
        webSettings.setAllowFileAccess(true);
        // Enable Application Caches
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A fixed text zoom of 100 percent stops page text from following the system font scale.
        webSettings.setTextZoom(100);

        // JavaScript must be on for page script to call the xuehai bridge added below.
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The cache mode is chosen once, at setup. Online, the normal cache rules apply; offline,
        // cached copies are used even when stale, with the network as a fallback.
        webSettings.setCacheMode(XHNetworkUtil.isNetworkAvailable(context) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Page script reaches WebJsInterface as window.xuehai, and can call only its
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(new WebJsInterface(), "xuehai");
        AppMethodBeat.o(5972);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(5973);
        super.initListener();
        // The loader shown here is closed either by onPageFinished or by showErrorView.
        showLoader();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppMethodBeat.i(5956);
                // Navigation is left entirely to WebViewDomainManager; when it returns true, the
                // WebView does not load the URL itself.
                boolean isIntercept = WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
                AppMethodBeat.o(5956);
                return isIntercept;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppMethodBeat.i(5957);
                super.onPageFinished(view, url);
                closeLoader();
                AppMethodBeat.o(5957);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                AppMethodBeat.i(5958);
                super.onReceivedError(view, request, error);
                AppMethodBeat.o(5958);
            }

            // This is the older error callback. The overload above reaches it through super for a
            // main-frame failure only, so only such a failure shows the error view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppMethodBeat.i(5959);
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorView();
                AppMethodBeat.o(5959);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AppMethodBeat.i(5960);
                // On any SSL certificate error the request is cancelled. This callback does not
                // show the error view itself.
                handler.cancel();
                AppMethodBeat.o(5960);
            }
        });
        AppMethodBeat.o(5973);
    }

    /**
     * Sets the help-center title, hides the WebView, shows the empty view and closes the loader
     * that initListener opened.
     */
    private void showErrorView() {
        AppMethodBeat.i(5974);
        titleText.setText("帮助中心");
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        closeLoader();
        AppMethodBeat.o(5974);
    }

    @Override
    public void initData() {
        AppMethodBeat.i(5975);
        super.initData();
        String rootUrl = NetConst.getHelpCenterRootUrl();
        // The page loads only if Utils.isMicroList accepts the root URL. Otherwise the error view
        // shows the rejected address; a null URL, for example, makes the text end in the word
        // null.
        if (Utils.isMicroList(rootUrl)) {
            // The URL is registered before loading, so the manager already holds it when
            // navigations from the page reach shouldOverrideUrlLoading.
            WebViewDomainManager.get().put(rootUrl);
            webView.loadUrl(rootUrl);
            // Passes the WebView and the loaded URL to the Sensors Data auto-tracking helper.
            SensorsDataAutoTrackHelper.loadUrl2(webView,rootUrl);
        } else {
            showErrorView();
            errorText.setText("地址不合法：" + rootUrl);
        }
        AppMethodBeat.o(5975);
    }


    @Override
    public void onBackPressed() {
        AppMethodBeat.i(5976);
        // Back first walks the page history; the activity closes only when no earlier page is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
        AppMethodBeat.o(5976);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5978);
        if (webView != null) {
            // The WebView is detached from its parent, stopped, stripped of JavaScript and cleared
            // before destroy() runs. The field is then set to null so later code can see the
            // WebView is gone.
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
        AppMethodBeat.o(5978);
    }


    /**
     * The title bar's left image closes the screen; WebViewActivity_ViewBinding attaches this
     * handler.
     */
    @OnClick(com.xh.common.R.id.leftImage)
    protected void onClick(View view) {
        AppMethodBeat.i(5979);
        finish();
        AppMethodBeat.o(5979);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * The bridge object that page script sees as xuehai. Its methods are called on a WebView
     * background thread, not on the main thread.
     */
    public class WebJsInterface {
        //关闭页面
        @JavascriptInterface
        public void finishView() {
            AppMethodBeat.i(5963);
            finish();
            AppMethodBeat.o(5963);
        }

        @JavascriptInterface
        public String getUserType() {
            AppMethodBeat.i(5964);
            // Maps the stored user type to the code returned to the page: type 4 gives 2, type 1
            // gives 1, and any other type keeps the default 4.
            String ucState = "4";
            int userType = CPVDUserData.getUser(WebViewActivity.this).getUserType();
            switch (userType) {
                case 4:
                    ucState = "2";
                    break;
                case 1:
                    ucState = "1";
                    break;
            }
            AppMethodBeat.o(5964);
            return ucState;
        }

        @JavascriptInterface
        public String getVersionName() {
            AppMethodBeat.i(5966);
            // Returns the app version name as Utils.getVersionName reports it for this activity's
            // context.
            String versionName = Utils.getVersionName(context);
            AppMethodBeat.o(5966);
            return versionName;
        }

    }
}
