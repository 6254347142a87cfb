/*
 * Shows a knowledge-point page in a WebView and routes the page's actions back to the presenter.
 * initPresenter reads the game source from the intent and creates the presenter. initView then has
 * the presenter read the intent, hides the exercise entry for source 2, configures the WebView,
 * and either loads a URL built from the presenter's node id and the current user id or shows the
 * error view. The page calls back through a JavaScript object whose methods move to the UI thread
 * and hand lectures, drafts and toasts to the presenter or the activity. Lifecycle overrides
 * handle load errors, back navigation and teardown of the WebView and presenter.
 */
package com.xh.abrustu.english.knowledgegraph.ui.impl;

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
import com.xh.abrustu.english.knowledgegraph.presenter.impl.KnowledgePointDetailPresenter2;
import com.xh.abrustu.english.knowledgegraph.ui.IKnowledgePointDetailView2;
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
    TextView  errorText;

    private int mKeyGameSource;//来源，值为 2 时隐藏做题入口


    @Override
    public XhBasePresenter initPresenter() {
        return initPresenter2();
    }

    /**
     * Depends on initPresenter having run first, because that is where mKeyGameSource is read; if
     * it has not run, the field is still 0 and the exercise entry stays visible.
     */
    @Override
    public void initView() {
        ((KnowledgePointDetailPresenter2) presenter).init(getIntent());
        if (mKeyGameSource == 2){
            mLLDoExercise.setVisibility(View.GONE);
            mDoExerciseLine.setVisibility(View.GONE);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.supportMultipleWindows();
        webSettings.setSavePassword(false);
        webSettings.setTextZoom(100);
        webView.requestFocusFromTouch();
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content modes exist only from Lollipop, so older devices keep their default
            // handling.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // When offline, cached pages are used even if stale, and the network is tried only on a
        // cache miss; when online, normal cache rules apply.
        int cacheModel = XHNetworkUtil.isNetworkAvailable(this) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK;
        webSettings.setCacheMode(cacheModel);
        // The page reaches the methods of WebJsInterface through a global JavaScript object with
        // this name.
        webView.addJavascriptInterface(new WebJsInterface(), "nodePointDetail");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link handling is left to the same WebViewDomainManager that the start URL is
                // registered with below.
                return WebViewDomainManager.get().shouldOverrideUrlLoading(view,url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the progress shown just before loadUrl.
                hideProgress();
            }

            // On API 23 and later super passes only a main-frame failure on to the older overload
            // below, which every API level reaches; it hides the progress and shows the error view.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgress();
                showErrorView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the load on any certificate error, and this path does not
                // show the error view.
                handler.cancel();
            }
        });

        showProgress();
        String plistUrl = NetConst.getNodeUrl();
        // The page is loaded only when Utils.isMicroList accepts the base URL; otherwise the error
        // view shows the rejected address.
        if (Utils.isMicroList(plistUrl)) {
            // For example, base P, node id N1 and user id 42 give P?tagCode=N1&teacherId=42.
            String dstUrl = String.format("%s?tagCode=%s&teacherId=%s", plistUrl, ((KnowledgePointDetailPresenter2) presenter).getNodeId(), UserManager.getInstance().getUserId());
            // Registration comes before loadUrl, so the domain manager already knows this URL when
            // later navigations are checked.
            WebViewDomainManager.get().put(dstUrl);
            webView.loadUrl(dstUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, dstUrl);
        }else {
            showErrorView();
            errorText.setText("地址不合法：" + plistUrl);
        }
        initListener();
    }

    /**
     * Hides the WebView in favour of the empty view and ends any progress, so both load failures
     * and an invalid address end here.
     */
    private void showErrorView() {
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hideProgress();
    }

    private void initListener() {
        mBtnDoExercise.setOnClickListener(v -> ((KnowledgePointDetailPresenter2) presenter).clickOnPlayKnowledgeGraph(KnowledgePointDetailActivity2.this));
    }

    public KnowledgePointDetailPresenter2 initPresenter2() {
        // If the extra is missing, -1 is stored, which leaves the exercise entry visible.
        mKeyGameSource = getIntent().getIntExtra("KEY_GAME_SOURCE", -1);
        return new KnowledgePointDetailPresenter2();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first and leaves the activity only when there is
        // none; the null check covers calls after onDestroy.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        //从父布局移除并销毁 WebView
        if (webView != null) {
            // The WebView is detached from its parent before it is destroyed, and the field is
            // then nulled so later callbacks see it as gone.
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // The presenter is released before the base class finishes destruction.
        if (null != presenter) {
            ((KnowledgePointDetailPresenter2) presenter).onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void jump2Player(String lectureId, String ossUrl,int from) {
        Utils.startLecturePlayer(lectureId, ossUrl,from, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != presenter) {
            ((KnowledgePointDetailPresenter2) presenter).onPause();
        }
    }

    /**
     * JS可以直接调用的函数
     *
     */
    public class WebJsInterface {
        /**
         * JavaScript bridge methods are not called on the UI thread, so each method posts its work
         * with runOnUiThread.
         */
        @JavascriptInterface
        public void showToast(final String msg) {
            runOnUiThread(() -> BrushToastUtil.showToast(KnowledgePointDetailActivity2.this, msg));
        }


        /**
         * 跳转某个讲座
         */
        @JavascriptInterface
        public void getLecture(final String resText) {
            // The raw text from the page goes to the presenter unparsed, with a fixed science key.
            runOnUiThread(() -> {
                if (null != presenter) {
                    ((KnowledgePointDetailPresenter2) presenter).clickOnShowLecture(KnowledgePointDetailActivity2.this, resText,
                            "DEFAULT_SCIENCE");
                }
            });
        }

        /**
         * 跳转到头部 视频
         *
         * @param lectureJson 含 lectureId 与 tagLectureUrl 的 JSON
         */
        @JavascriptInterface
        public void getHeaderLecture(final String lectureJson) {
            runOnUiThread(() -> {
                if (null != presenter) {
                    try {
                        // optString yields an empty string for a missing key, so the call below
                        // runs only when both fields are present and non-empty. For example,
                        // {"lectureId":"7","tagLectureUrl":"u"} leads to
                        // clickLecture("DEFAULT_BOOK_ID", "u", "7", 2), with the URL ahead of the
                        // id. Malformed JSON is only printed.
                        JSONObject jsonObject = new JSONObject(lectureJson);
                        String lectureId = jsonObject.optString("lectureId");
                        String ossUrl = jsonObject.optString("tagLectureUrl");
                        if (!TextUtils.isEmpty(lectureId) && !TextUtils.isEmpty(ossUrl)) {
                            ((KnowledgePointDetailPresenter2) presenter).clickLecture("DEFAULT_BOOK_ID", ossUrl, lectureId
                                    , 2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 跳转到某个Draft
         */
        @JavascriptInterface
        public void showDraftBook(final String lectureJson) {
            runOnUiThread(() -> {
                // Delegates to clickOnShowDraft from BaseDraftBookActivity, without the presenter
                // check that the other bridge methods make.
                clickOnShowDraft(lectureJson);
            });
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_point_detail2;
    }
}
