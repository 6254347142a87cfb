/*
 * Shows the help-center page in a WebView and falls back to an error panel when it cannot load.
 * initView configures the WebView and exposes a JavaScript bridge. initListener shows a loader and
 * installs a WebViewClient. initData checks the URL and loads it. The loader is closed by
 * onPageFinished or by showErrorView. showErrorView hides the WebView for good, so one failure
 * leaves the error panel on screen. onDestroy detaches and destroys the WebView and nulls the
 * field.
 */
package com.xh.abrustu.physics.mine.activity;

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
        AppMethodBeat.i(6042);
        super.initView();
        // Settings are applied once. The cache mode below uses the network state at this moment
        // and is not updated if connectivity changes later.
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        // 内容缩放至适应屏幕
        settings.setLoadWithOverviewMode(true);
        //设置文本编码
        settings.setDefaultTextEncodingName("utf-8");
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.supportMultipleWindows();
        webView.requestFocusFromTouch();
        //允许访问文件
        settings.setAllowFileAccess(true);
        //支持应用缓存
        settings.setAppCacheEnabled(true);
        //支持DOM Storage localstorage/sessionstorage等
        settings.setDomStorageEnabled(true);
        // Pins text zoom at 100 percent, so the system font-size setting does not rescale page
        // text.
        settings.setTextZoom(100);
        //支持js
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);//允许加载网络图片
        // Mixed-content modes exist only from API 21, hence the guard. Compatibility mode lets
        // some insecure subresources, such as images, load on a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 允许 JavaScript 自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 无网络时优先使用缓存
        settings.setCacheMode(XHNetworkUtil.isNetworkAvailable(context) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Only the @JavascriptInterface methods of WebJsInterface can be called from page script
        // through this name.
        webView.addJavascriptInterface(new WebJsInterface(), "xuehai");
        AppMethodBeat.o(6042);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(6043);
        super.initListener();
        // The loader opened here is closed by onPageFinished, or by showErrorView when a load
        // fails or the URL is rejected.
        showLoader();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppMethodBeat.i(6034);
                // WebViewDomainManager decides every navigation. A true result stops the WebView
                // from loading the URL itself.
                boolean result = WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
                AppMethodBeat.o(6034);
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppMethodBeat.i(6035);
                super.onPageFinished(view, url);
                // onPageFinished can also fire after a failed load, so the loader is closed on
                // both paths.
                closeLoader();
                AppMethodBeat.o(6035);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                AppMethodBeat.i(6036);
                // Older API levels call only the int-code overload; API 23 and later call this one,
                // whose super passes only a main-frame failure on to the int-code one, which shows
                // the error view.
                super.onReceivedError(view, request, error);
                AppMethodBeat.o(6036);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppMethodBeat.i(6038);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error view is shown after the base handling. Nothing here makes the WebView
                // visible again.
                showErrorView();
                AppMethodBeat.o(6038);
            }

            /**
             * 证书校验失败时取消加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AppMethodBeat.i(6040);
                // Every certificate error aborts the load, whatever the error type; proceed is
                // never called.
                handler.cancel();
                AppMethodBeat.o(6040);
            }
        });
        AppMethodBeat.o(6043);
    }

    /**
     * Puts the screen into its error state: fixed title, WebView gone, empty view shown, loader
     * closed. It runs from the int-code error callback and from initData when the URL is rejected.
     */
    private void showErrorView() {
        AppMethodBeat.i(6044);
        titleText.setText("\u5e2e\u52a9\u4e2d\u5fc3");//因为页面都没加载出来 标题用默认的
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        closeLoader();
        AppMethodBeat.o(6044);
    }

    @Override
    public void initData() {
        AppMethodBeat.i(6046);
        super.initData();
        String helpUrl = NetConst.getHelpCenterRootUrl();
        // Only a URL accepted by Utils.isMicroList is loaded. It is registered with
        // WebViewDomainManager first, the same manager that rules on navigations in
        // shouldOverrideUrlLoading.
        if (Utils.isMicroList(helpUrl)) {
            WebViewDomainManager.get().put(helpUrl);
            webView.loadUrl(helpUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, helpUrl);
        } else {
            showErrorView();
            // This is set after showErrorView, so the fixed prefix plus the rejected URL stays
            // shown. A null URL appears as "null" through concatenation.
            errorText.setText("\u5730\u5740\u4e0d\u5408\u6cd5\uff1a" + helpUrl);
        }
        AppMethodBeat.o(6046);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(6047);
        // Back steps through the WebView history first. The activity closes only when no earlier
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
        if (webView != null) {
            // The WebView is removed from its parent before destroy, because destroy should run on
            // a WebView that is no longer attached. The field is then nulled so later code sees it
            // gone.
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

    /**
     * Bridge object for page script. Its methods are called on a WebView background thread, not
     * the UI thread.
     */
    public class WebJsInterface {

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void finishView() {
            AppMethodBeat.i(6037);
            WebViewActivity.this.finish();
            AppMethodBeat.o(6037);
        }

        /**
         * 获取用户类型
         *
         * @return 1 老师，  2 家长， 4 其他
         */
        @JavascriptInterface
        public String getUserType() {
            AppMethodBeat.i(6039);
            // Maps the stored user type to the page's codes: 1 stays "1", 4 becomes "2", and any
            // other value becomes "4". Example: a stored type of 4 returns "2".
            int ctrlTag = CPVDUserData.getUser(WebViewActivity.this).getUserType();
            switch (ctrlTag) {
                case 1://老师
                    AppMethodBeat.o(6039);
                    return "1";
                case 4://家长
                    AppMethodBeat.o(6039);
                    return "2";
                default:
                    AppMethodBeat.o(6039);
                    return "4";
            }
        }

        /**
         * 获取app版本号
         * @return 版本号
         */
        @JavascriptInterface
        public String getVersionName() {
            AppMethodBeat.i(6041);
            String version = Utils.getVersionName(context);
            AppMethodBeat.o(6041);
            return version;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes are forwarded to the trace library after the normal handling.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
