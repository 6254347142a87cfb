/*
 * Shows a knowledge-point page in a WebView and routes the page's JavaScript calls back into the
 * presenter. initView asks the presenter to read the launch intent and configures the WebView. It
 * then registers a JavaScript bridge named nodePointDetail and loads a URL built from the
 * configured node URL, the presenter's node id and the current user id. An invalid base URL shows
 * the empty view with the rejected address instead. Bridge callbacks are posted with runOnUiThread
 * before they touch views or the presenter, and onDestroy tears down the WebView and then the
 * presenter.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui.impl;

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
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity;
import com.xh.abrustu.chemistry.knowledgegraph.presenter.impl.KnowledgePointDetailPresenter2;
import com.xh.abrustu.chemistry.knowledgegraph.ui.IKnowledgePointDetailView2;
import com.xh.abrustu.math.R;
import com.xh.brush.util.BrushToastUtil;
import com.xh.common.constants.NetConst;
import com.xh.common.helper.WebViewDomainManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.common.widget.MyWebView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHNetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgePointDetailActivity2 extends BaseDraftBookActivity implements IKnowledgePointDetailView2 {

    @BindView(R.id.ll_do_exercise_line) View mDoExerciseLine;
    @BindView(R.id.btn_do_exercise) Button mBtnDoExercise;
    @BindView(R.id.ll_do_exercise) LinearLayout mLLDoExercise;
    /**
     * Launch source from the KEY_GAME_SOURCE extra, set only in initPresenter. The hide check in
     * initView reads it, so it depends on initPresenter having run first.
     */
    private int mKeyGameSource;
    /**
     * This id comes from a different R class than the other bound views, and the view binding uses
     * the same one.
     */
    @BindView(com.xh.abrutchrank.R.id.webView)
    protected MyWebView webView;
    //空数据视图
    @BindView(R.id.emptyView)
    protected View emptyView;
    @BindView(R.id.errorText)
    TextView errorText;

    @Override
    public void initView() {
        // Every method here brackets its body with AppMethodBeat.i and AppMethodBeat.o for Matrix
        // tracing, each with its own number.
        AppMethodBeat.i(5863);
        ((KnowledgePointDetailPresenter2) presenter).init(getIntent());

        // 来源为2时隐藏做题入口
        if (mKeyGameSource == 2) {
            // Both the button row and its separator are hidden. Any other value, including the -1
            // default, leaves them visible.
            mLLDoExercise.setVisibility(View.GONE);
            mDoExerciseLine.setVisibility(View.GONE);
        }

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        //当加载的页面的宽度比屏幕宽,缩小内容以符合屏幕宽度,
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);    //支持自动加载图片
        settings.supportMultipleWindows();
        settings.setSavePassword(false);
        settings.setTextZoom(100);
        webView.requestFocusFromTouch();
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Online, normal cache rules apply. Offline, cached copies are used even if stale, and the
        // network is tried only when nothing is cached.
        settings.setCacheMode(XHNetworkUtil.isNetworkAvailable(this) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //给js对象取别名，对应js的nodePointDetail对象
        webView.addJavascriptInterface(new WebJsInterface(), "nodePointDetail");
        // Every main-frame load failure ends in the empty view, and finish or such a failure hides
        // the progress shown before loadUrl.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppMethodBeat.i(5836);
                // The domain manager decides, and returning true stops the WebView from loading
                // the url itself.
                boolean overriding = WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
                AppMethodBeat.o(5836);
                return overriding;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                AppMethodBeat.i(5838);
                super.onPageFinished(webView, url);
                // Also runs after a failed load, so progress is cleared on both paths.
                hideProgress();
                AppMethodBeat.o(5838);
            }

            //webView加载失败回调
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                AppMethodBeat.i(5839);
                // This overload is only delivered on API 23 and above; super passes only a
                // main-frame failure on to the deprecated one below, which also covers older
                // devices.
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                AppMethodBeat.o(5839);
            }

            //已过时
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppMethodBeat.i(5842);
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgress();
                showErrorView();
                AppMethodBeat.o(5842);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AppMethodBeat.i(5843);
                // Cancelling makes any certificate error stop the load instead of proceeding.
                handler.cancel();
                AppMethodBeat.o(5843);
            }
        });
        // Progress is shown before the URL check, so the invalid-address branch relies on
        // showErrorView to hide it again.
        showProgress();
        String nodeUrl = NetConst.getNodeUrl();
        if (Utils.isMicroList(nodeUrl)) {
            // Example: with base node URL base, node id 7 and user id 9, the page loaded is
            // base?tagCode=7&teacherId=9.
            String urlStr = String.format("%s?tagCode=%s&teacherId=%s", nodeUrl, ((KnowledgePointDetailPresenter2) presenter).getNodeId(), UserManager.getInstance().getUserId());
            // The URL is registered with the same manager that answers shouldOverrideUrlLoading,
            // before loading starts.
            WebViewDomainManager.get().put(urlStr);
            MyWebView webViewHtml = this.webView;
            webViewHtml.loadUrl(urlStr);
            SensorsDataAutoTrackHelper.loadUrl2(webViewHtml, urlStr);
        } else {
            showErrorView();
            // Set after showErrorView, so the empty view shows the rejected address.
            errorText.setText("地址不合法："+nodeUrl);
        }

        initListener();
        AppMethodBeat.o(5863);
    }

    /**
     * Shared by the invalid-address path and the page error callback. It hides progress itself, so
     * callers need not.
     */
    private void showErrorView() {
        AppMethodBeat.i(5864);
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hideProgress();
        AppMethodBeat.o(5864);
    }

    private void initListener() {
        AppMethodBeat.i(5865);
        // The exercise button hands off to the presenter with this activity as context, then
        // records the click for analytics.
        mBtnDoExercise.setOnClickListener(v -> {
            AppMethodBeat.i(5875);
            ((KnowledgePointDetailPresenter2) presenter).clickOnPlayKnowledgeGraph(KnowledgePointDetailActivity2.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5875);
        });
        AppMethodBeat.o(5865);
    }

    @Override
    public KnowledgePointDetailPresenter2 initPresenter() {
        AppMethodBeat.i(5866);
        // A missing extra yields -1, which never matches the hide value 2.
        mKeyGameSource = getIntent().getIntExtra("KEY_GAME_SOURCE", -1);
        KnowledgePointDetailPresenter2 presenter2 = new KnowledgePointDetailPresenter2();
        AppMethodBeat.o(5866);
        return presenter2;
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(5867);
        // Steps back through page history first. The activity closes only when there is no history
        // or the view was already released in onDestroy.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
        AppMethodBeat.o(5867);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5869);
        if (webView != null) {
            // The view is detached from its parent first, and stopping, disabling JavaScript and
            // clearing content all come before destroy, since the view can't be used after it.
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
            // The null checks here and in onBackPressed rely on this field being cleared.
            webView = null;
        }
        // The presenter gets its own teardown before the base class runs.
        if (presenter != null) {
            ((KnowledgePointDetailPresenter2) presenter).onDestroy();
        }
        super.onDestroy();
        AppMethodBeat.o(5869);
    }

    @Override
    public void jump2Player(String id, String url, int playerCourseType) {
        AppMethodBeat.i(5870);
        // Called by the presenter through IKnowledgePointDetailView2; it starts the lecture player
        // with this activity as context.
        Utils.startLecturePlayer(id, url, playerCourseType, this);
        AppMethodBeat.o(5870);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(5871);
        super.onPause();
        if (presenter != null) {
            ((KnowledgePointDetailPresenter2) presenter).onPause();
        }
        AppMethodBeat.o(5871);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_point_detail2;
    }

    public class WebJsInterface {

        //根据业务需求定制化开发相应方法
        @JavascriptInterface
        public void showToast(final String message) {
            AppMethodBeat.i(5850);
            runOnUiThread(() -> {
                AppMethodBeat.i(5862);
                BrushToastUtil.showToast(KnowledgePointDetailActivity2.this, message);
                AppMethodBeat.o(5862);
            });
            AppMethodBeat.o(5850);
        }

        @JavascriptInterface
        public void getLecture(String lectureId) {
            AppMethodBeat.i(5852);
            runOnUiThread(() -> {
                AppMethodBeat.i(5860);
                // Forwards the page's lecture id together with the fixed DEFAULT_SCIENCE value. A
                // null presenter drops the call.
                if (presenter != null) {
                    ((KnowledgePointDetailPresenter2) presenter).clickOnShowLecture(KnowledgePointDetailActivity2.this,lectureId,"DEFAULT_SCIENCE");
                }
                AppMethodBeat.o(5860);
            });
            AppMethodBeat.o(5852);
        }

        @JavascriptInterface
        public void getHeaderLecture(String headerLecture) {
            AppMethodBeat.i(5853);
            runOnUiThread(() -> {
                AppMethodBeat.i(5859);
                if (presenter != null) {
                    try {
                        // Expects an object such as {"lectureId":"12","tagLectureUrl":"u"}, which
                        // leads to clickLecture("DEFAULT_BOOK_ID", "u", "12", 2). optString gives
                        // an empty string for a missing key, and if either value is empty the call
                        // is skipped.
                        JSONObject object = new JSONObject(headerLecture);
                        String lectureId = object.optString("lectureId");
                        String url = object.optString("tagLectureUrl");
                        if (!TextUtils.isEmpty(lectureId)&&!TextUtils.isEmpty(url)){
                            ((KnowledgePointDetailPresenter2)presenter).clickLecture("DEFAULT_BOOK_ID", url, lectureId, 2);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the page gets no reply.
                        e.printStackTrace();
                    }
                }
                AppMethodBeat.o(5859);
            });
            AppMethodBeat.o(5853);
        }

        @JavascriptInterface
        public void showDraftBook(String detail) {
            AppMethodBeat.i(5855);
            runOnUiThread(() -> {
                AppMethodBeat.i(5857);
                // The page's raw detail string goes to clickOnShowDraft from the base activity
                // unchanged.
                clickOnShowDraft(detail);
                AppMethodBeat.o(5857);
            });
            AppMethodBeat.o(5855);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports focus changes to Matrix tracing after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
