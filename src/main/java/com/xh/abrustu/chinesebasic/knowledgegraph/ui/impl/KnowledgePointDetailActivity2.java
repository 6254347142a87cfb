/*
 * Shows a knowledge-graph page for one node in a WebView and lets the page call back into the app.
 * initView passes the launching intent to the presenter and configures the WebView. It then builds
 * the page URL from the presenter's node id and the current user id and loads it, or shows the
 * error view when the URL is rejected. The page talks back through the nodePointDetail JavaScript
 * bridge, which moves each call onto the UI thread and forwards it to the presenter or to the
 * inherited draft-book handling. Back presses walk the WebView history first, and onDestroy tears
 * the WebView down before the presenter.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl;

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity;
import com.xh.abrustu.chinesebasic.knowledgegraph.presenter.impl.KnowledgePointDetailPresenter2;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.IKnowledgePointDetailView2;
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
 * 知识图谱
 *
 */

public class KnowledgePointDetailActivity2 extends BaseDraftBookActivity implements IKnowledgePointDetailView2 {

    @BindView(com.xh.abrutchrank.R.id.webView)
    protected MyWebView webView;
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

    /**
     * Game source read from the launch intent in initPresenter, -1 when the extra is absent; the
     * value 2 hides the do-exercise bar and its divider in initView.
     */
    private int mKeyGameSource;


    @Override
    public void initView() {
        ((KnowledgePointDetailPresenter2) presenter).init(getIntent());
        if (mKeyGameSource == 2) {
            mLLDoExercise.setVisibility(View.GONE);
            mDoExerciseLine.setVisibility(View.GONE);
        }

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.supportMultipleWindows();
        settings.setSavePassword(false);
        settings.setTextZoom(100);
        webView.requestFocusFromTouch();
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//自动打开窗口
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With a network the normal cache rules apply; offline, cached copies are used when
        // present so a previously seen page can still open.
        settings.setCacheMode(XHNetworkUtil.isNetworkAvailable(this) ? WebSettings
                .LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Exposes a WebJsInterface instance to page scripts as the global object nodePointDetail;
        // its annotated method names are what the page calls.
        webView.addJavascriptInterface(new WebJsInterface(), "nodePointDetail");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Leaves the decision to WebViewDomainManager, the same object the page URL is
                // registered with just before loading.
                return WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the spinner that was started before loadUrl.
                hideProgress();
            }

            // This overload is used from API 23; super passes only a main-frame failure on to the
            // one below, which also handles older versions. That one ends the spinner and swaps in
            // the empty view.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgress();
                showErrorView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the request rather than letting the load proceed.
                handler.cancel();
            }
        });
        showProgress();

        String url = NetConst.getNodeUrl();
        if (Utils.isMicroList(url)) {
            // For a node id N1 and user id 42 this appends ?tagCode=N1&teacherId=42 to the base
            // node URL; the values are inserted as they are, without URL encoding.
            url = String.format("%s?tagCode=%s&teacherId=%s", url,
                    ((KnowledgePointDetailPresenter2) presenter).getNodeId(), UserManager.getInstance().getUserId());
            WebViewDomainManager.get().put(url);
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        } else {
            // A URL rejected by Utils.isMicroList is never loaded; the error text shows the
            // rejected address after the fixed prefix.
            showErrorView();
            errorText.setText("地址不合法：" + url);
        }

        initListener();
    }

    /**
     * Swaps the WebView for the empty view and stops the spinner; used both for load errors and
     * for a rejected URL.
     */
    private void showErrorView() {
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hideProgress();
    }

    private void initListener(){
        mBtnDoExercise.setOnClickListener(view -> ((KnowledgePointDetailPresenter2) presenter).clickOnPlayKnowledgeGraph(this));
    }

    /**
     * Methods marked JavascriptInterface run on a WebView background thread, so each one posts its
     * work to the UI thread before touching views or the presenter.
     */
    public class WebJsInterface {
        @JavascriptInterface
        public void showToast(String msg) {
            runOnUiThread(()->{
                BrushToastUtil.showToast(KnowledgePointDetailActivity2.this, msg);
            });
        }

        @JavascriptInterface
        public void getLecture(String lectureId){
            runOnUiThread(()->{
                if(presenter != null){
                    ((KnowledgePointDetailPresenter2) presenter).clickOnShowLecture(KnowledgePointDetailActivity2.this, lectureId, "DEFAULT_SCIENCE");
                }
            });
        }

        @JavascriptInterface
        public void getHeaderLecture(String params){
            runOnUiThread(()-> {
                if (presenter != null) {
                    try {
                        // For {"lectureId":"7","tagLectureUrl":"u"} this calls
                        // clickLecture("DEFAULT_BOOK_ID", "u", "7", 2); a missing key yields an
                        // empty string, and then nothing is opened.
                        JSONObject object = new JSONObject(params);
                        String bookId = object.optString("lectureId");
                        String url = object.optString("tagLectureUrl");
                        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(url)) {
                            ((KnowledgePointDetailPresenter2) presenter).clickLecture("DEFAULT_BOOK_ID", url, bookId, 2);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged; the call then does nothing.
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void showDraftBook(String bookId) {
            runOnUiThread(()-> {
                // Hands the book id from the page to the inherited clickOnShowDraft.
                clickOnShowDraft(bookId);
            });
        }
    }


    @Override
    public KnowledgePointDetailPresenter2 initPresenter() {
        mKeyGameSource = getIntent().getIntExtra("KEY_GAME_SOURCE", -1);
        return new KnowledgePointDetailPresenter2();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_point_detail2;
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView before leaving the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent first, then stopped, its scripts disabled
            // and its history cleared before destroy.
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
            // Clearing the field makes the null checks in onBackPressed and here skip the
            // destroyed view.
            webView = null;
        }

        if (null != presenter) {
            ((KnowledgePointDetailPresenter2) presenter).onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void jump2Player(String lectureId, String lectureUrl, int source) {
        // Opens the lecture player with the id, URL and source that the presenter supplies.
        Utils.startLecturePlayer(lectureId, lectureUrl, source, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != presenter) {
            ((KnowledgePointDetailPresenter2) presenter).onPause();
        }
    }
}
