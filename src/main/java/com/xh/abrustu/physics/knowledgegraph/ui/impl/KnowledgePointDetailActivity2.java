/*
 * Shows a knowledge-point detail page in a WebView and passes page actions back to the presenter.
 * initView first initializes the presenter from the launch intent. It then configures the WebView
 * and registers the JavaScript bridge "nodePointDetail". Finally it loads the node URL, built from
 * NetConst, the presenter's node id and the current user id, or shows the error view if that URL
 * is rejected. Bridge methods post their work to the UI thread and forward it to the presenter or
 * to the inherited draft-book handler. onDestroy tears down the WebView before releasing the
 * presenter.
 */
package com.xh.abrustu.physics.knowledgegraph.ui.impl;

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
import com.xh.abrustu.math.R;
import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity;
import com.xh.abrustu.physics.knowledgegraph.presenter.impl.KnowledgePointDetailPresenter2;
import com.xh.abrustu.physics.knowledgegraph.ui.IKnowledgePointDetailView2;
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

/**
 * Implements IKnowledgePointDetailView2 so the presenter can call jump2Player on this activity;
 * presenter is an inherited field and is cast to KnowledgePointDetailPresenter2 everywhere it is
 * used.
 */
public class KnowledgePointDetailActivity2 extends BaseDraftBookActivity implements IKnowledgePointDetailView2 {
    /**
     * This id comes from a different R class than the other views, and the binding class uses that
     * same R class for it.
     */
    @BindView(com.xh.abrutchrank.R.id.webView)
    protected MyWebView webView;
    /**
     * Made visible by showErrorView in place of the WebView; errorText inside it gets text only
     * when the URL check fails.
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
    /**
     * Written only in createPresenter and read only in initView.
     */
    private int mKeyGameSource;


    /**
     * Touches the bound view fields, so the views must already be bound; the presenter is
     * initialized from the intent before getNodeId is used to build the URL below.
     */
    @Override
    public void initView() {
        AppMethodBeat.i(5855);

        ((KnowledgePointDetailPresenter2) presenter).init(getIntent());
        // mKeyGameSource is set in createPresenter from the intent, so it must run before
        // initView. A value of 2 hides the exercise bar and its divider; a missing extra gives -1
        // and keeps them.
        if (mKeyGameSource == 2) {
            mLLDoExercise.setVisibility(View.GONE);
            mDoExerciseLine.setVisibility(View.GONE);
        }
        // 配置webview
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false); // 关闭web网页的放大缩小功能
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//设置此属性，可任意比例缩放,显示全部内容
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.supportMultipleWindows();
        // Stops the WebView from offering to save form passwords typed into the page.
        webSettings.setSavePassword(false);
        webSettings.setTextZoom(100);
        webView.requestFocusFromTouch();
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        // JavaScript must be on for the page to call the nodePointDetail bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        //设置允许https和http同时显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Compatibility mode lets an HTTPS page still load some HTTP subresources instead of
            // blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//setMixedContentMode 更改webview中混合内容的行为
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Renders the WebView in a software layer instead of a hardware layer.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 建议：提高渲染的优先级
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 建议：缓存策略
        boolean network = XHNetworkUtil.isNetworkAvailable(this);
        // Online, normal HTTP caching applies; offline, cached copies are used even when stale,
        // and the network is tried only when nothing is cached.
        webSettings.setCacheMode(network ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Page script reaches WebJsInterface as window.nodePointDetail; the WebView calls these
        // methods on its own background thread, not the UI thread.
        webView.addJavascriptInterface(new WebJsInterface(), "nodePointDetail");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppMethodBeat.i(5833);
                // Link handling is delegated to the shared domain manager, which is the same
                // object the page URL is put into before loading.
                boolean shouldOverride = WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
                AppMethodBeat.o(5833);
                return shouldOverride;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppMethodBeat.i(5834);
                super.onPageFinished(view, url);
                // Ends the progress indicator shown just before loadUrl.
                hideProgress();
                AppMethodBeat.o(5834);
            }

            // The request-based error callback only passes to super and leaves the views as they
            // are.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                AppMethodBeat.i(5836);
                super.onReceivedError(view, request, error);
                AppMethodBeat.o(5836);
            }

            // The int-code error callback replaces the page with the empty view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppMethodBeat.i(5837);
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgress();

                showErrorView();
                AppMethodBeat.o(5837);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                AppMethodBeat.i(5839);
                // 证书无效时不继续加载
                handler.cancel();
                AppMethodBeat.o(5839);
            }

        });

        // Progress stays up until onPageFinished, the int-code error callback or showErrorView
        // hides it.
        showProgress();
        // 加载地址
        String url = NetConst.getNodeUrl();
        // Only a URL accepted by Utils.isMicroList is loaded; for example, a base U with node id
        // 12 and user 7 becomes U?tagCode=12&teacherId=7.
        if (Utils.isMicroList(url)) {
            // A single "?" is appended, so the base URL is expected to carry no query string of
            // its own.
            url = String.format("%s?tagCode=%s&teacherId=%s", url, ((KnowledgePointDetailPresenter2) presenter).getNodeId(), UserManager.getInstance().getUserId());
            // Put into the domain manager before the load starts.
            WebViewDomainManager.get().put(url);
            webView.loadUrl(url);
            // Reports the same URL to the analytics helper after the real loadUrl call.
            SensorsDataAutoTrackHelper.loadUrl2(webView,url);
        } else {
            showErrorView();
            // Set after showErrorView so the empty view shows the rejected URL.
            errorText.setText("地址不合法：" + url);
        }
        // The exercise-button listener is attached even when source 2 has hidden the exercise bar.
        initListener();
        AppMethodBeat.o(5855);
    }

    /**
     * Hides the WebView itself, not just its content, and nothing in this class makes it visible
     * again; it also ends the progress indicator.
     */
    private void showErrorView() {
        AppMethodBeat.i(5857);

        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hideProgress();
        AppMethodBeat.o(5857);
    }

    private void initListener() {
        AppMethodBeat.i(5859);

        // Each click asks the presenter to start the knowledge-graph exercise with this activity
        // as context, then reports the click for analytics.
        mBtnDoExercise.setOnClickListener(view -> {
            AppMethodBeat.i(5872);
            ((KnowledgePointDetailPresenter2) presenter).clickOnPlayKnowledgeGraph(KnowledgePointDetailActivity2.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(5872);
        });
        AppMethodBeat.o(5859);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Builds the presenter and also reads the launch source; initPresenter calls this, so that
     * call is where mKeyGameSource gets its value.
     */
    public KnowledgePointDetailPresenter2 createPresenter() {
        AppMethodBeat.i(5861);

        mKeyGameSource = getIntent().getIntExtra("KEY_GAME_SOURCE", -1);
        KnowledgePointDetailPresenter2 knowledgePointDetailPresenter2 = new KnowledgePointDetailPresenter2();
        AppMethodBeat.o(5861);
        return knowledgePointDetailPresenter2;
    }


    /**
     * Steps back through the page history first; the activity closes only when the WebView has no
     * history or has already been destroyed.
     */
    @Override
    public void onBackPressed() {
        AppMethodBeat.i(5864);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
        AppMethodBeat.o(5864);
    }

    /**
     * Detaches the WebView from its parent before destroy, stops loading and turns JavaScript off.
     * The field is then nulled so the null check in onBackPressed skips it afterward.
     */
    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5866);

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

        // The presenter is released after the WebView is gone and before the superclass finishes
        // destroying the activity.
        if (null != presenter) {
            ((KnowledgePointDetailPresenter2) presenter).onDestroy();
        }
        super.onDestroy();

        AppMethodBeat.o(5866);
    }

    /**
     * Called back by the presenter; it opens the lecture player with the uuid, URL and lecture
     * type the presenter chose.
     */
    @Override
    public void jump2Player(String uuid, String url, int lectureType) {
        AppMethodBeat.i(5867);
        Utils.startLecturePlayer(uuid, url, lectureType, this);
        AppMethodBeat.o(5867);
    }

    /**
     * The superclass pauses first, then the presenter is told.
     */
    @Override
    protected void onPause() {
        AppMethodBeat.i(5869);
        super.onPause();
        if (null != presenter) {
            ((KnowledgePointDetailPresenter2) presenter).onPause();
        }
        AppMethodBeat.o(5869);
    }

    /**
     * Delegates to createPresenter so the intent extra is read at the same time the presenter is
     * created.
     */
    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(5870);
        KnowledgePointDetailPresenter2 knowledgePointDetailPresenter2 = createPresenter();
        AppMethodBeat.o(5870);
        return knowledgePointDetailPresenter2;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_point_detail2;
    }

    /**
     * An inner class, so bridge methods can reach presenter and the activity; each one hands its
     * work to runOnUiThread instead of touching views on the bridge thread.
     */
    public class WebJsInterface {
        /**
         * web 调用 getLectuer接口，打开讲题
         *
         * @param lectureId 讲题动作ID
         */
        @JavascriptInterface
        public void getLecture(String lectureId) {
            AppMethodBeat.i(5842);
            // presenter is checked inside the posted task, at the time it runs, and the lecture is
            // opened with the fixed tag "DEFAULT_SCIENCE".
            runOnUiThread(() -> {
                AppMethodBeat.i(5852);
                if (null != presenter) {
                    ((KnowledgePointDetailPresenter2) presenter).clickOnShowLecture(KnowledgePointDetailActivity2.this, lectureId, "DEFAULT_SCIENCE");
                }
                AppMethodBeat.o(5852);
            });
            AppMethodBeat.o(5842);
        }

        /**
         * 显示提示内容
         *
         * @param msg 提示内容
         */
        @JavascriptInterface
        public void showToast(String msg) {
            AppMethodBeat.i(5840);
            runOnUiThread(() -> {
                AppMethodBeat.i(5854);
                // Uses the activity as context, so the toast is tied to this screen.
                BrushToastUtil.showToast(KnowledgePointDetailActivity2.this, msg);
                AppMethodBeat.o(5854);
            });
            AppMethodBeat.o(5840);
        }

        /**
         * 显示H5传进来的讲题
         *
         * @param jsonStr 讲题json串
         */
        @JavascriptInterface
        public void getHeaderLecture(String jsonStr) {
            AppMethodBeat.i(5845);
            runOnUiThread(() -> {
                AppMethodBeat.i(5850);
                if (null != presenter) {
                    try {
                        // Malformed JSON is logged and ignored. optString gives "" for a missing
                        // key, so a payload such as {"lectureId":"a1"} without tagLectureUrl opens
                        // nothing.
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String lectureId = jsonObject.optString("lectureId");
                        String lectureUrl = jsonObject.optString("tagLectureUrl");

                        if (!TextUtils.isEmpty(lectureId) && !TextUtils.isEmpty(lectureUrl)) {
                            ((KnowledgePointDetailPresenter2) presenter).clickLecture("DEFAULT_BOOK_ID", lectureUrl, lectureId, 2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppMethodBeat.o(5850);
            });
            AppMethodBeat.o(5845);
        }

        /**
         * web 调用 showDraftBook接口，显示草稿本
         *
         * @param draftBookId 草稿本参数
         */
        @JavascriptInterface
        public void showDraftBook(String draftBookId) {
            AppMethodBeat.i(5847);
            runOnUiThread(() -> {
                AppMethodBeat.i(5848);
                // clickOnShowDraft is inherited from the draft-book base activity and runs on the
                // UI thread like the other bridge calls.
                clickOnShowDraft(draftBookId);
                AppMethodBeat.o(5848);
            });
            AppMethodBeat.o(5847);
        }
    }
}
