/*
 * Shows a knowledge-point detail page in a WebView and routes the page's actions back into the
 * app. initView hands the launching Intent to the presenter and sets up the WebView. It then loads
 * a URL built from the presenter's node id and the current user id, or shows the error view if the
 * base URL fails the Utils.isMicroList check. Page scripts call WebJsInterface, which moves each
 * call to the UI thread and forwards it to the presenter, the toast helper or the inherited draft
 * handler. initView expects presenter and mKeyGameSource to be set already through initPresenter
 * and createPresenter. Pause and destroy are forwarded to the presenter, and onDestroy tears the
 * WebView down.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui.impl;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity;
import com.xh.abrustu.chinese.knowledgegraph.presenter.impl.KnowledgePointDetailPresenter2;
import com.xh.abrustu.chinese.knowledgegraph.ui.IKnowledgePointDetailView2;
import com.xh.abrustu.math.R;
import com.xh.brush.util.BrushToastUtil;
import com.xh.common.constants.NetConst;
import com.xh.common.helper.WebViewDomainManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.common.widget.MyWebView;
import com.xh.xhcore.common.util.XHNetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 知识点详情页
 */

public class KnowledgePointDetailActivity2 extends BaseDraftBookActivity implements
        IKnowledgePointDetailView2 {

    /**
     * Read once from the "KEY_GAME_SOURCE" intent extra in createPresenter; it is -1 when the
     * extra is absent.
     */
    private int mKeyGameSource;

    /**
     * This id comes from com.xh.abrutchrank.R, while the other bound views use
     * com.xh.abrustu.math.R; the binding class resolves ids the same way.
     */
    @BindView(com.xh.abrutchrank.R.id.webView)
    protected MyWebView webView;
    /**
     * Made visible in place of webView by showErrorView.
     */
    @BindView(R.id.emptyView)
    protected View emptyView;

    @BindView(R.id.btn_do_exercise)
    Button mBtnDoExercise;

    @BindView(R.id.ll_do_exercise)
    LinearLayout mLLDoExercise;

    @BindView(R.id.ll_do_exercise_line)
    View mDoExerciseLine;

    @BindView(R.id.errorText)
    TextView errorText;

    @Override
    public KnowledgePointDetailPresenter2 initPresenter() {
        return createPresenter();
    }

    /**
     * 执行初始化操作
     */
    @Override
    public void initView() {
        // Must come before the URL is built below, which reads ((KnowledgePointDetailPresenter2) presenter).getNodeId().
        ((KnowledgePointDetailPresenter2) presenter).init(getIntent());

        // A value of 2 removes the do-exercise row and its divider from the layout (GONE). Any
        // other value, including the -1 default, leaves them as the layout defines them.
        if (mKeyGameSource == 2) {
            mLLDoExercise.setVisibility(View.GONE);
            mDoExerciseLine.setVisibility(View.GONE);
        }

        // All settings below are applied before loadUrl at the end of initView, so the first load
        // already uses them.
        WebSettings webSettings = webView.getSettings();

        //设置是否支持缩放
        webSettings.setSupportZoom(false);

        //设置webview推荐使用的窗口。使用html的<meta>标签的viewport属性。
        webSettings.setUseWideViewPort(true);

        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片

        webSettings.supportMultipleWindows();

        webSettings.setSavePassword(false);

        webSettings.setTextZoom(100);

        webView.requestFocusFromTouch();

        //设定文件存取
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        //设置DOM Storage
        webSettings.setDomStorageEnabled(true);
        //设定是否支持Javascript
        webSettings.setJavaScriptEnabled(true);

        webView.getSettings().setBlockNetworkImage(false);

        // 在5.0以上的版本需要设置这个值，允许混合模式。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//使用软件渲染
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The cache mode is chosen once, at setup. When online, LOAD_DEFAULT is used; when
        // offline, LOAD_CACHE_ELSE_NETWORK uses cached copies even if they have expired.
        webSettings.setCacheMode(XHNetworkUtil.isNetworkAvailable(this) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Page scripts reach the @JavascriptInterface methods below as
        // window.nodePointDetail.methodName; methods without that annotation are not exposed.
        webView.addJavascriptInterface(new WebJsInterface(), "nodePointDetail");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The navigation decision is left to WebViewDomainManager; returning true stops
                // the WebView from loading the URL itself.
                return WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clears the progress shown before loadUrl on the success path.
                hideProgress();
            }

            // Fires for any failed request, but only a main-frame failure swaps the whole page for
            // the error view: super passes just that one on to the older callback below.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // Older callback signature: called directly on older API levels, and from super above
            // for a main-frame failure on newer ones. It shows the error view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgress();
                // The page is replaced by the empty view; the progress is hidden again inside
                // showErrorView.
                showErrorView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书错误时拒绝加载
            }
        });

        // Shown before the load starts. It is hidden by onPageFinished, by the legacy error
        // callback, or by showErrorView on the invalid-URL path.
        showProgress();

        String url = NetConst.getNodeUrl();
        if (Utils.isMicroList(url)) {
            // For base B, node id 12 and user id 7, this gives B?tagCode=12&teacherId=7. The
            // values are inserted as they are, without URL encoding.
            url = String.format("%s?tagCode=%s&teacherId=%s", url, ((KnowledgePointDetailPresenter2) presenter).getNodeId(), UserManager.getInstance()
                    .getUserId());
            WebViewDomainManager.get().put(url);
            webView.loadUrl(url);
        } else {
            showErrorView();
            // This runs after showErrorView, so the empty view shows the rejected base URL.
            errorText.setText("地址不合法：" + url);
        }

        // The click listener is attached last, after presenter.init, so a click always reaches an
        // initialised presenter.
        initListener();
    }

    /**
     * Shared by load failures and the invalid-URL path: it hides the page, shows emptyView and
     * clears the progress indicator.
     */
    private void showErrorView() {
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hideProgress();
    }

    private void initListener() {
        mBtnDoExercise.setOnClickListener(v -> {
            ((KnowledgePointDetailPresenter2) presenter).clickOnPlayKnowledgeGraph(this);
        });
    }

    public KnowledgePointDetailPresenter2 createPresenter() {

        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing. It is read here because initView needs it, and
        // initView runs after the presenter is created.
        mKeyGameSource = intent.getIntExtra("KEY_GAME_SOURCE", -1);

        return new KnowledgePointDetailPresenter2();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and finishes the activity only when there is
        // nothing to go back to. The null check covers calls made after onDestroy has cleared the
        // field.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // WebView.destroy is meant to be called after the view has been removed from the view
            // hierarchy, so it is detached first.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field makes the later null checks in onBackPressed skip the destroyed
            // view.
            webView = null;
        }
        if (presenter != null) {
            ((KnowledgePointDetailPresenter2) presenter).onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void jump2Player(String lectureUrl, String lectureId, int tagType) {
        Utils.startLecturePlayer(lectureUrl, lectureId, tagType, this);
    }

    public class WebJsInterface {

        @JavascriptInterface
        public void showToast(String msg) {
            // JavascriptInterface methods are called on a WebView background thread, so each one
            // posts its work to the UI thread before touching views or the presenter.
            runOnUiThread(() -> {
                BrushToastUtil.showToast(KnowledgePointDetailActivity2.this, msg);
            });
        }

        @JavascriptInterface
        public void getLecture(String id) {

            runOnUiThread(() -> {
                // The presenter check runs on the UI thread when the posted work runs, not when
                // the script makes the call.
                if (presenter == null) {
                    return;
                }
                ((KnowledgePointDetailPresenter2) presenter).clickOnShowLecture(KnowledgePointDetailActivity2.this, id, "DEFAULT_SCIENCE");
            });
        }

        @JavascriptInterface
        public void getHeaderLecture(String headerInfo) {
            runOnUiThread(() -> {
                if (presenter == null) {
                    return;
                }

                try {
                    // optString returns "" for a missing key. Malformed JSON lands in the catch
                    // below, and nothing is opened.
                    JSONObject jsonObject = new JSONObject(headerInfo);
                    String lectureId = jsonObject.optString("lectureId");
                    String tagLectureUrl = jsonObject.optString("tagLectureUrl");

                    // For example, {"lectureId":"5","tagLectureUrl":"u"} leads to
                    // clickLecture("DEFAULT_BOOK_ID", "u", "5", 2). If either key is missing or
                    // empty, nothing happens.
                    if (!TextUtils.isEmpty(lectureId) && !TextUtils.isEmpty(tagLectureUrl)) {
                        ((KnowledgePointDetailPresenter2) presenter).clickLecture("DEFAULT_BOOK_ID", tagLectureUrl, lectureId, 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        /**
         * 展示画草稿的点击事件
         */
        @JavascriptInterface
        public void showDraftBook(String draft) {
            // clickOnShowDraft is inherited from BaseDraftBookActivity and receives the page's
            // string unchanged.
            runOnUiThread(() -> clickOnShowDraft(draft));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // super.onPause runs before the presenter is told to pause.
        if (presenter != null) {
            ((KnowledgePointDetailPresenter2) presenter).onPause();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_point_detail2;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only passes the call on to the base class.
        super.onWindowFocusChanged(hasFocus);
    }
}
