/*
 * Shows one knowledge point as a web page inside a WebView, with a native "do exercise" row under
 * it. initPresenter reads the game source, and initView uses it, so initPresenter must run first.
 * initView then has the presenter read the intent, sets up the WebView and builds the page URL
 * from the node URL, the presenter's node id and the user id. Page scripts call back through the
 * "nodePointDetail" bridge, which hands work to the presenter on the UI thread. Load failures and
 * rejected URLs swap the WebView for the empty view, and onDestroy takes the WebView apart before
 * the presenter and base class shut down.
 */
package com.xh.abrustu.math.knowledgegraph.ui.impl;

import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity;
import com.xh.abrustu.math.knowledgegraph.presenter.impl.KnowledgePointDetailPresenter2;
import com.xh.abrustu.math.knowledgegraph.ui.IKnowledgePointDetailView2;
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
 * 知识点详情页面
 */
public class KnowledgePointDetailActivity2 extends BaseDraftBookActivity implements IKnowledgePointDetailView2 {

    @BindView(R.id.webView)
    protected MyWebView webView;

    @BindView(R.id.emptyView)
    protected View emptyView;

    @BindView(R.id.btn_do_exercise)
    Button mBtnDoExercise;
    @BindView(R.id.ll_do_exercise)
    LinearLayout mLLDoExercise;

    @BindView(R.id.ll_do_exercise_line)
    View mDoExerciseLine;

    //星题游戏来源
    private int mKeyGameSource;

    @Override
    public KnowledgePointDetailPresenter2 initPresenter() {
        // Defaults to -1 when the extra is missing; only the value 2 changes behaviour, hiding the
        // exercise row in initView.
        mKeyGameSource = getIntent().getIntExtra("KEY_GAME_SOURCE", -1);
        return new KnowledgePointDetailPresenter2();
    }

    /**
     * The presenter must read the intent here first, because the URL built below uses its
     * getNodeId().
     */
    @Override
    public void initView() {
        ((KnowledgePointDetailPresenter2) presenter).init(getIntent());

        //由星题过来的知识点详情要隐藏做题相关
        if (mKeyGameSource == 2) {
            // Both the row and its divider line are hidden, so no stray separator is left on
            // screen.
            mLLDoExercise.setVisibility(View.GONE);
            mDoExerciseLine.setVisibility(View.GONE);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.supportMultipleWindows();
        webSettings.setSavePassword(false);//不保存密码
        webSettings.setTextZoom(100);
        webView.requestFocusFromTouch();//设置WebView能够获取焦点

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);//启动应用缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);//不阻止加载网络图片

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置混合内容的模式 Android 5.0以上默认不支持,使用此方法支持
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新窗口
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Online, the normal cache rules apply; offline, cached copies are used even if stale, and
        // the network is tried only when no copy exists.
        webSettings.setCacheMode(XHNetworkUtil.isNetworkAvailable(this) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Page JavaScript sees the bridge as the global object nodePointDetail; only its
        // @JavascriptInterface methods can be called, and they run off the UI thread.
        webView.addJavascriptInterface(new WebJsInterface(), "nodePointDetail");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // The domain manager decides which URLs the WebView keeps; the page URL is
                // registered with it before loading.
                return WebViewDomainManager.get().shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Hides the progress shown before loadUrl once the page has loaded.
                hideProgress();
            }

            // This overload is used on API 23 and later and also fires for failed subresources.
            // Only a main-frame failure replaces the whole page with the error view: super passes
            // just that one on to the older overload below.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // Older-API counterpart of the overload above, and the one that shows the error view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgress();
                showErrorView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so the load fails rather than going
                // on.
                handler.cancel();
            }
        });

        // Every path below ends the progress: a load ends in onPageFinished or the error view, and
        // a rejected URL ends in showErrorView.
        showProgress();
        String url = NetConst.getNodeUrl();

        // Only a URL accepted by Utils.isMicroList is loaded; otherwise the error view shows the
        // rejected address.
        if (Utils.isMicroList(url)) {

            // With base BASE, node id N1 and user id 42, the result is
            // "BASE?tagCode=N1&teacherId=42".
            url = String.format("%s?tagCode=%s&teacherId=%s", url, ((KnowledgePointDetailPresenter2) presenter).getNodeId(), UserManager.getInstance().getUserId());
            WebViewDomainManager.get().put(url);
            webView.loadUrl(url);
        } else {
            showErrorView();
            errorText.setText("地址不合法：" + url);
        }
        initListener();
    }

    @BindView(R.id.errorText)
    TextView errorText;

    /**
     * Used both for WebView load errors and for a URL that fails the check in initView.
     */
    private void showErrorView() {
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hideProgress();
    }

    private void initListener() {
        // The click hands the activity to the presenter, which decides what to open.
        mBtnDoExercise.setOnClickListener(v-> {
            ((KnowledgePointDetailPresenter2) presenter).clickOnPlayKnowledgeGraph(this);
        });
    }

    /**
     * An inner class, so its methods can reach the activity and its presenter.
     */
    public class WebJsInterface {

        @JavascriptInterface
        public void showToast(final String msg) {
            runOnUiThread(() -> BrushToastUtil.showToast(KnowledgePointDetailActivity2.this, msg));
        }

        @JavascriptInterface
        public void getLecture(final String lectureStartTime) {
            runOnUiThread(() -> {
                // The bridge call is posted and may run after the presenter has gone, so it is
                // checked again here.
                if (presenter != null) {
                    ((KnowledgePointDetailPresenter2) presenter).clickOnShowLecture(KnowledgePointDetailActivity2.this, lectureStartTime, "DEFAULT_SCIENCE");
                }
            });
        }

        @JavascriptInterface
        public void getHeaderLecture(final String tagLectureUrl) {
            runOnUiThread(() -> {
                if (null != presenter) {
                    // Both start empty, so bad JSON or a missing key leaves one empty and no
                    // lecture is opened.
                    String tagUrl = "";
                    String lectureId = "";
                    try {
                        // Expects an object such as {"lectureId":"7","tagLectureUrl":"U"}, which
                        // leads to clickLecture("DEFAULT_BOOK_ID", "U", "7", 2).
                        JSONObject jsonObject = new JSONObject(tagLectureUrl);
                        lectureId = jsonObject.optString("lectureId");
                        tagUrl = jsonObject.optString("tagLectureUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(lectureId) && !TextUtils.isEmpty(tagUrl)) {
                        ((KnowledgePointDetailPresenter2) presenter).clickLecture("DEFAULT_BOOK_ID", tagUrl, lectureId, 2);
                    }
                }
            });
        }

        @JavascriptInterface
        public void showDraftBook(final String exerciseId) {
            // Posted to the UI thread because bridge calls arrive on another thread.
            runOnUiThread(() -> clickOnShowDraft(exerciseId));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and leaves the activity only when there is
        // none left.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Detaching the WebView from its parent comes first, then loading stops and scripts
            // are turned off before it is destroyed.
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
            // Nulling the field lets the null check in onBackPressed skip a destroyed WebView.
            webView = null;
        }
        if (presenter != null) {
            ((KnowledgePointDetailPresenter2) presenter).onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_point_detail2;
    }

    @Override
    public void jump2Player(String lectureId, String targetUrl, int lectureType) {
        // View callback the presenter uses to start the lecture player.
        Utils.startLecturePlayer(lectureId, targetUrl, lectureType, KnowledgePointDetailActivity2.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter learns of every pause after the base class has handled it.
        if (presenter != null) {
            ((KnowledgePointDetailPresenter2) presenter).onPause();
        }
    }
}
