/*
 * Shows the help-center web page in a WebView and exposes a small JavaScript bridge to it.
 * initView configures the WebView and registers the bridge under the name "xuehai". initListener
 * shows the loader and installs a client that closes the loader when a page finishes, or switches
 * to the error view on failure. initData checks the root URL and loads it. Back presses step
 * through page history before leaving the screen, and onDestroy detaches and destroys the WebView.
 */
package com.xh.abrustu.math.mine.activity;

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
import com.xh.abrustu.math.R;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.common.constants.NetConst;
import com.xh.common.helper.WebViewDomainManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.util.XHNetworkUtil;
import com.xuehai.provider.core.db.CPVDUserData;

/**
 * 加载练习App的Web页面
 */
public class WebViewActivity extends BaseBrushActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.errorText)
    TextView errorText;
    @BindView(R.id.titleText)
    TextView titleText;

    @Override
    public void initView() {
        super.initView();
        //声明WebSettings子类
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        // Wide viewport plus overview mode lays the page out at its own viewport width and then
        // scales it to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //使用默认字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.supportMultipleWindows();
        //获取触摸焦点
        webView.requestFocusFromTouch();
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Fixed at 100 so the system font-size setting does not rescale the page text.
        webSettings.setTextZoom(100);
        //支持JS
        webSettings.setJavaScriptEnabled(true);
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 无网络时优先使用缓存
        int mode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
        // With a connection the normal cache rules apply. Without one, cached content is served
        // even if it is stale, and the network is tried only on a cache miss.
        if (XHNetworkUtil.isNetworkAvailable(this.context)) {
            mode = WebSettings.LOAD_DEFAULT;
        }
        webSettings.setCacheMode(mode);
        // Page scripts reach the WebJsInterface methods through a global object with this name, so
        // they must use this exact string.
        webView.addJavascriptInterface(new WebJsInterface(), "xuehai");
    }

    @Override
    public void initListener() {
        super.initListener();
        //在当前界面加载H5页面
        showLoader();
        // The loader shown just above stays on screen until onPageFinished or showErrorView closes
        // it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Link navigation is decided by WebViewDomainManager, which initData seeds with
                // the root URL before loading.
                return WebViewDomainManager.get().shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoader();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                showErrorView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时中止加载
                handler.cancel();
            }
        });
    }

    /**
     * Sets the fixed help-center title, swaps the WebView for the empty view and closes the
     * loader, so it works whether or not loading has started.
     */
    private void showErrorView() {
        titleText.setText("帮助中心");
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        closeLoader();
    }

    @Override
    public void initData() {
        super.initData();
        String url = NetConst.getHelpCenterRootUrl();
        // Only URLs accepted by Utils.isMicroList are loaded. Any other URL shows the error view
        // with the rejected URL appended after "地址不合法：".
        if (Utils.isMicroList(url)) {
            // The URL is registered before loadUrl so the domain manager already knows the root
            // when shouldOverrideUrlLoading first runs.
            WebViewDomainManager.get().put(url);
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        } else {
            showErrorView();
            errorText.setText("地址不合法：" + url);
        }
    }

    public class WebJsInterface {
        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void finishView() {
            WebViewActivity.this.finish();
        }

        /**
         * 获取用户类型：用户类型1返回"1"，用户类型4返回"2"，其余返回"4"
         */
        @JavascriptInterface
        public String getUserType() {
            String userType;
            //此处对接html，规定给出的userType数字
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
            return userType;
        }

        /**
         * 获取APP version
         */
        @JavascriptInterface
        public String getVersionName() {
            String versionName = Utils.getVersionName(context);
            return versionName;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the activity handles it and closes only when there is
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is removed from its parent first, then loading is stopped and its state
            // cleared before destroy. The field is set to null so later code in this activity
            // finds no WebView.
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
    }

    /**
     * The title-bar back arrow closes the activity directly, without walking the WebView history
     * as the system back key does.
     */
    @OnClick({R.id.leftImage})
    protected void onClick(View view) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }
}
