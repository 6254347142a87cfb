/*
 * Shows a knowledge-point detail page in a WebView whose address is built from the configured node
 * URL, the presenter's node id and the current user id. The page calls back through a JavaScript
 * bridge registered as "nodePointDetail"; each bridge method moves onto the UI thread and then
 * hands lecture or draft requests to the presenter or to clickOnShowDraft. If the node URL is
 * rejected or the main page fails to load, the web view is swapped for an empty view. A game
 * source of 2, taken from the launching intent, hides the exercise bar. On destroy the WebView is
 * detached and destroyed before the presenter is told to shut down.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui.impl;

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
import com.xh.abrustu.englishword.knowledgegraph.presenter.impl.KnowledgePointDetailPresenter2;
import com.xh.abrustu.englishword.knowledgegraph.ui.IKnowledgePointDetailView2;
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

    public class WebJsInterface {
        @JavascriptInterface
        public void showToast(String text) {
            AppMethodBeat.i(5863);
            runOnUiThread(() -> {
                AppMethodBeat.i(5870);
                // The toast needs the activity as its context, so the outer instance is passed
                // rather than the bridge object.
                BrushToastUtil.showToast(KnowledgePointDetailActivity2.this, text);
                AppMethodBeat.o(5870);
            });
            AppMethodBeat.o(5863);
        }

        @JavascriptInterface
        public void getLecture(String lectureJson) {
            AppMethodBeat.i(5864);
            runOnUiThread(() -> {
                AppMethodBeat.i(5869);
                // If no presenter is set, the lecture request is silently dropped.
                if (presenter != null) {
                    ((KnowledgePointDetailPresenter2) presenter).clickOnShowLecture(KnowledgePointDetailActivity2.this, lectureJson, "DEFAULT_SCIENCE");
                }
                AppMethodBeat.o(5869);
            });
            AppMethodBeat.o(5864);
        }

        @JavascriptInterface
        public void getHeaderLecture(String lectureJson) {
            AppMethodBeat.i(5865);
            runOnUiThread(() -> {
                AppMethodBeat.i(5868);
                if (presenter != null) {
                    try {
                        // Malformed JSON goes to the catch below, where it is only logged.
                        // optString returns "" for a missing key, so an absent field falls through
                        // to the emptiness check rather than throwing.
                        JSONObject jsonObject = new JSONObject(lectureJson);
                        String lectureId = jsonObject.optString("lectureId");
                        String url = jsonObject.optString("tagLectureUrl");

                        // Both fields are required: for example {"lectureId":"7"} with no
                        // tagLectureUrl does nothing, while {"lectureId":"7","tagLectureUrl":"u"}
                        // calls clickLecture with type 2.
                        if (!TextUtils.isEmpty(lectureId) && !TextUtils.isEmpty(url)) {
                            ((KnowledgePointDetailPresenter2) presenter).clickLecture("DEFAULT_BOOK_ID", url, lectureId, 2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppMethodBeat.o(5868);
            });
            AppMethodBeat.o(5865);
        }

        @JavascriptInterface
        public void showDraftBook(String json) {
            AppMethodBeat.i(5866);
            runOnUiThread(() -> {
                AppMethodBeat.i(5867);
                // The draft request is passed on as raw JSON, without being parsed here.
                clickOnShowDraft(json);
                AppMethodBeat.o(5867);
            });
            AppMethodBeat.o(5866);
        }
    }

    /**
     * Holds -1 when the intent has no KEY_GAME_SOURCE extra. Only the value 2 changes behaviour,
     * by hiding the exercise bar in initView.
     */
    private int mKeyGameSource;
    /**
     * The web view id comes from a different R class than the other bound views, and the generated
     * binding resolves it in the same way.
     */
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

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(5879);
        // createPresenter also stores KEY_GAME_SOURCE, which initView reads, so that field has to
        // be set before initView runs.
        KnowledgePointDetailPresenter2 presenter = createPresenter();
        AppMethodBeat.o(5879);
        return presenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5871);
        ((KnowledgePointDetailPresenter2) presenter).init(getIntent());
        // Source 2 hides both the exercise button row and the divider line above it, so no empty
        // separator is left behind.
        if (mKeyGameSource == 2) {
            mLLDoExercise.setVisibility(View.GONE);
            mDoExerciseLine.setVisibility(View.GONE);
        }

        WebSettings localWebSettings = this.webView.getSettings();
        localWebSettings.setSupportZoom(false);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setDefaultTextEncodingName("utf-8");
        localWebSettings.setLoadsImagesAutomatically(true);
        localWebSettings.supportMultipleWindows();
        localWebSettings.setSavePassword(false);
        // A fixed text zoom of 100 keeps the page's font size independent of the system font scale
        // setting.
        localWebSettings.setTextZoom(100);
        this.webView.requestFocusFromTouch();

        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setAppCacheEnabled(true);
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources. The setting
            // only exists from Lollipop onward, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // When there is no network, a cached copy is used even if it is stale, and the network is
        // tried only when no cached copy exists.
        localWebSettings.setCacheMode(XHNetworkUtil.isNetworkAvailable(this) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // The page must call these methods on a global object named "nodePointDetail". Every
        // public @JavascriptInterface method of WebJsInterface becomes reachable from the page.
        this.webView.addJavascriptInterface(new WebJsInterface(), "nodePointDetail");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppMethodBeat.i(5849);
                // The decision on in-page navigation is left to WebViewDomainManager, the same
                // object that is given the start URL before loading.
                boolean should = WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
                AppMethodBeat.o(5849);
                return should;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppMethodBeat.i(5851);
                super.onPageFinished(view, url);
                // This ends the progress indicator that was started just before loading.
                hideProgress();
                AppMethodBeat.o(5851);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                AppMethodBeat.i(5853);
                // This overload is used from API 23 and is also reported for subresources; super
                // passes only a failed main page on to the older overload below, which replaces it
                // with the error view. That overload also covers earlier API levels.
                super.onReceivedError(view, request, error);
                AppMethodBeat.o(5853);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppMethodBeat.i(5854);
                // A main-page error replaces the page with the empty view; showErrorView also
                // hides the progress indicator.
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgress();
                showErrorView();
                AppMethodBeat.o(5854);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AppMethodBeat.i(5856);
                handler.cancel(); // 证书无效时不继续加载
                AppMethodBeat.o(5856);
            }
        });

        // The progress indicator stays up until either onPageFinished or showErrorView hides it.
        showProgress();

        String bookUrl = NetConst.getNodeUrl();
        if (Utils.isMicroList(bookUrl)) {
            String url = String.format("%s?tagCode=%s&teacherId=%s",
                    bookUrl, ((KnowledgePointDetailPresenter2) presenter).getNodeId(), UserManager.getInstance().getUserId());
            WebViewDomainManager.get().put(url);

            MyWebView myWebView = this.webView;
            myWebView.loadUrl(url);
            // The same URL is reported to the Sensors Data helper after the real load has been
            // started.
            SensorsDataAutoTrackHelper.loadUrl2(myWebView, url);
        } else {
            showErrorView();
            // This runs after showErrorView, so the text shown on the empty view names the
            // rejected address.
            errorText.setText("地址不合法：" + bookUrl);
        }

        initListener();
        AppMethodBeat.o(5871);
    }

    /**
     * Calling this repeatedly is harmless, since it only sets visibilities and hides progress.
     */
    private void showErrorView() {
        AppMethodBeat.i(5872);
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hideProgress();
        AppMethodBeat.o(5872);
    }

    private void initListener() {
        AppMethodBeat.i(5873);
        mBtnDoExercise.setOnClickListener(v -> {
            AppMethodBeat.i(5880);
            ((KnowledgePointDetailPresenter2) presenter).clickOnPlayKnowledgeGraph(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5880);
        });
        AppMethodBeat.o(5873);
    }

    /**
     * Besides constructing the presenter, this records the game source from the intent, defaulting
     * to -1 when the extra is absent.
     */
    public KnowledgePointDetailPresenter2 createPresenter() {
        AppMethodBeat.i(5874);
        mKeyGameSource = getIntent().getIntExtra("KEY_GAME_SOURCE", -1);
        KnowledgePointDetailPresenter2 pres = new KnowledgePointDetailPresenter2();
        AppMethodBeat.o(5874);
        return pres;
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(5875);
        // Back steps through the page's own history first and leaves the activity only when there
        // is nothing to go back to. The null check covers the period after onDestroy has cleared
        // the field.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
        AppMethodBeat.o(5875);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5876);

        // 将WebView清空
        if (webView != null) {
            // The view is removed from its parent before being destroyed, because a WebView that
            // is still attached should not be destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            // Loading is stopped and JavaScript turned off before destroy, so the page cannot
            // start new bridge calls during teardown.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            // The field is nulled so later null checks, such as the one in onBackPressed, skip the
            // destroyed instance.
            webView = null;
        }

        // The presenter is shut down only after the WebView has been torn down.
        if (presenter != null) {
            ((KnowledgePointDetailPresenter2) presenter).onDestroy();
        }
        super.onDestroy();
        AppMethodBeat.o(5876);
    }

    @Override
    public void jump2Player(String bookId, String lectureUrl, int type) {
        AppMethodBeat.i(5877);
        // This is the view-interface callback through which the presenter opens the lecture player
        // for a chosen lecture.
        Utils.startLecturePlayer(bookId, lectureUrl, type, this);
        AppMethodBeat.o(5877);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_point_detail2;
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(5878);
        // The base class pauses first, then the presenter is notified.
        super.onPause();

        if (presenter != null) {
            ((KnowledgePointDetailPresenter2) presenter).onPause();
        }
        AppMethodBeat.o(5878);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus change is passed to AppMethodBeat along with this activity.
        AppMethodBeat.at(this, hasFocus);
    }
}
