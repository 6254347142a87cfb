/*
 * Shows the help-center web page in a WebView and falls back to an error panel when the page can't
 * be loaded. initView configures the WebView and registers a JavaScript bridge named xuehai.
 * initListener shows the loader and installs a client that closes the loader when a page finishes,
 * or swaps in the error panel when a load fails. initData checks the root URL before loading it.
 * Back presses walk the WebView history first, and onDestroy detaches and destroys the WebView
 * before the activity's own teardown.
 */
package com.xh.abrustu.englishword.mine.activity;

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
    /**
     * emptyView is the error panel that showErrorView makes visible in place of the WebView, and
     * errorText carries the invalid-address message set in initData.
     */
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.errorText)
    TextView errorText;
    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;

    @Override
    public void initView() {
        AppMethodBeat.i(6040);
        super.initView();
        WebSettings setting = webView.getSettings();
        setting.setSupportZoom(false);      //支持缩放，默认为true。
        setting.setUseWideViewPort(true);   //将图片调整到适合webView的大小
        setting.setLoadWithOverviewMode(true);
        setting.setDefaultTextEncodingName("utf-8");
        //自动加载图片
        setting.setLoadsImagesAutomatically(true);
        setting.supportMultipleWindows();
        webView.requestFocusFromTouch();
        setting.setAllowFileAccess(true); //设置可以访问文件
        setting.setAppCacheEnabled(true);//设置开启缓存
        setting.setDomStorageEnabled(true);
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        //如果页面中包含http图片请求，而webview又加载https图片，可能出现图片失败问题（图片叉。）
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        // With a network, the WebView follows normal cache rules; offline, it uses cached copies
        // even when stale and goes to the network only for what is not cached. The choice is made
        // once, when the view is set up.
        setting.setCacheMode(XHNetworkUtil.isNetworkAvailable(context) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Page scripts reach WebJsInterface as window.xuehai, and only its methods marked
        // @JavascriptInterface are exposed.
        webView.addJavascriptInterface(new WebJsInterface(), "xuehai");
        AppMethodBeat.o(6040);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(6041);
        super.initListener();
        // The loader is shown before the client is installed, and it is closed by onPageFinished
        // or by showErrorView.
        showLoader();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppMethodBeat.i(6032);
                // WebViewDomainManager decides whether this WebView handles a URL itself; initData
                // registers the root URL with it before loading.
                boolean shouldOverrideUrlLoading = WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
                AppMethodBeat.o(6032);
                return shouldOverrideUrlLoading;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppMethodBeat.i(6034);
                super.onPageFinished(view, url);
                closeLoader();
                AppMethodBeat.o(6034);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                AppMethodBeat.i(6035);
                // This overload only runs the default handling; the error panel is shown from the
                // four-argument overload below.
                super.onReceivedError(view, request, error);
                AppMethodBeat.o(6035);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppMethodBeat.i(6037);
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorView();
                AppMethodBeat.o(6037);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AppMethodBeat.i(6039);
                // 证书校验失败时不继续加载
                handler.cancel();
                AppMethodBeat.o(6039);
            }
        });
        AppMethodBeat.o(6041);
    }

    private void showErrorView() {
        AppMethodBeat.i(6042);
        // The title is fixed to the help-center label, and the WebView is set to GONE so the panel
        // takes its space.
        titleText.setText("帮助中心");
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        closeLoader();
        AppMethodBeat.o(6042);
    }

    @Override
    public void initData() {
        AppMethodBeat.i(6043);
        super.initData();
        String helpCenterRootUrl = NetConst.getHelpCenterRootUrl();
        // Only a root URL that Utils.isMicroList accepts is registered and loaded; otherwise the
        // error panel is shown, with the rejected address appended to the message.
        if (Utils.isMicroList(helpCenterRootUrl)) {
            WebViewDomainManager.get().put(helpCenterRootUrl);
            webView.loadUrl(helpCenterRootUrl);
            // The same URL is also passed to the Sensors analytics helper.
            SensorsDataAutoTrackHelper.loadUrl2(webView, helpCenterRootUrl);
        } else {
            showErrorView();
            errorText.setText("地址不合法：" + helpCenterRootUrl);
        }
        AppMethodBeat.o(6043);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(6044);
        // Back first steps through pages visited inside the WebView, and only when there is no
        // history does the activity handle it and close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
        AppMethodBeat.o(6044);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(6045);
        // The WebView is removed from its parent and has loading stopped and JavaScript turned off
        // before destroy(), and the field is nulled so this block runs only once per instance.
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
        // The activity's own teardown runs last, after the WebView is gone.
        super.onDestroy();
        AppMethodBeat.o(6045);
    }

    /**
     * Methods called from page script through the xuehai bridge; Android runs them on a WebView
     * background thread, not the UI thread.
     */
    public class WebJsInterface {

        @JavascriptInterface
        public String getVersionName() {
            AppMethodBeat.i(6038);
            String versionName = Utils.getVersionName(context);
            AppMethodBeat.o(6038);
            return versionName;
        }

        @JavascriptInterface
        public String getUserType() {
            AppMethodBeat.i(6036);
            CPVDUserData cpvdUserData = CPVDUserData.getUser(WebViewActivity.this);
            // Maps the stored user type to the code returned to the page: type 1 gives "1", type 4
            // gives "2", and any other type, such as 2, gives "4". Each branch calls
            // AppMethodBeat.o before returning, so the trace is closed on every path.
            switch (cpvdUserData.getUserType()) {
                case 1:
                    AppMethodBeat.o(6036);
                    return "1";
                case 4:
                    AppMethodBeat.o(6036);
                    return "2";
                default:
                    AppMethodBeat.o(6036);
                    return "4";
            }
        }

        @JavascriptInterface
        public void finishView() {
            AppMethodBeat.i(6033);
            // Lets the page close this activity.
            finish();
            AppMethodBeat.o(6033);
        }
    }

    /**
     * The left title-bar image closes the activity at once, without walking the WebView history
     * the way the back key does.
     */
    @OnClick(com.xh.common.R.id.leftImage)
    protected void onClick(View view) {
        AppMethodBeat.i(6046);
        finish();
        AppMethodBeat.o(6046);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to the Matrix tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
