/*
 * Shows a knowledge-point detail page in a WebView and sends the page's actions to
 * KnowledgePointDetailPresenter2. initView gives the launching intent to the presenter and sets up
 * the WebView. It then loads the node URL with the presenter's node id and the current user id
 * appended, or shows the empty view with the rejected address. The page calls back through
 * WebJsInterface under the name nodePointDetail, and each callback moves to the UI thread before
 * it touches the presenter or the draft view. Back presses step through WebView history first, and
 * onDestroy detaches and destroys the WebView before the presenter cleans up.
 */
package com.xh.abrustu.biology.knowledgegraph.ui.impl;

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

import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity;
import com.xh.abrustu.biology.knowledgegraph.presenter.impl.KnowledgePointDetailPresenter2;
import com.xh.abrustu.biology.knowledgegraph.ui.IKnowledgePointDetailView2;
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

public class KnowledgePointDetailActivity2 extends BaseDraftBookActivity implements IKnowledgePointDetailView2 {

    @BindView(R.id.emptyView)
    protected View emptyView;
    @BindView(com.xh.abrutchrank.R.id.webView)
    protected MyWebView webView;
    @BindView(R.id.btn_do_exercise)
    Button mBtnDoExercise;
    @BindView(R.id.ll_do_exercise)
    LinearLayout mLLDoExercise;
    @BindView(R.id.ll_do_exercise_line)
    View mDoExerciseLine;
    @BindView(R.id.errorText)
    TextView errorText;

    /**
     * Launch source from the KEY_GAME_SOURCE intent extra, -1 when the extra is absent; the value
     * 2 hides the exercise button row and its divider line.
     */
    private int mKeyGameSource;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_point_detail2;
    }

    @Override
    public void initView() {
        ((KnowledgePointDetailPresenter2) presenter).init(getIntent());
        if (mKeyGameSource == 2) {
            mLLDoExercise.setVisibility(View.GONE);
            mDoExerciseLine.setVisibility(View.GONE);
        }
        WebSettings ws = webView.getSettings();
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        ws.setDefaultTextEncodingName("utf-8");//设置编码格式
        ws.setLoadsImagesAutomatically(true); //支持自动加载图片
        ws.supportMultipleWindows();
        ws.setSavePassword(false);//关闭密码保存提醒功能
        ws.setTextZoom(100);
        webView.requestFocusFromTouch();
        ws.setAllowFileAccess(true);  //设置可以访问文件
        ws.setAppCacheEnabled(true);//是否保存数据到本地
        ws.setDomStorageEnabled(true);//是打开 DOM 缓存
        ws.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);//允许加载网络图片
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Online, pages use normal HTTP caching; offline, cached copies are served even if stale,
        // and the network is tried only when nothing is cached.
        int cacheMode = XHNetworkUtil.isNetworkAvailable(this) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK;
        ws.setCacheMode(cacheMode);

        // Script on the page reaches WebJsInterface as window.nodePointDetail; only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new KnowledgePointDetailActivity2.WebJsInterface(),"nodePointDetail");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Every link decision goes to WebViewDomainManager, the same manager the initial
                // URL is registered with before loading.
                return WebViewDomainManager.get().shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                hideProgress();
            }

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
                // 证书无效时拒绝加载
                handler.cancel();
            }
        });


        // The progress indicator stays up until onPageFinished, a load error or the
        // invalid-address branch hides it.
        showProgress();
        String url = NetConst.getNodeUrl();
        // Only URLs accepted by Utils.isMicroList are loaded; a base X becomes X?tagCode=<node
        // id>&teacherId=<user id>.
        if (Utils.isMicroList(url)) {
            url = String.format("%s?tagCode=%s&teacherId=%s", url, ((KnowledgePointDetailPresenter2) presenter).getNodeId(), UserManager.getInstance().getUserId());
            WebViewDomainManager.get().put(url);
            webView.loadUrl(url);
        } else {
            showErrorView();
            // The message shows the rejected address after the prefix, in place of the page.
            errorText.setText("地址不合法：" + url);
        }

        initListener();
    }

    /**
     * Hides the progress indicator too, so error paths need not call hideProgress separately.
     */
    private void showErrorView(){
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hideProgress();
    }

    private void initListener() {
        // The exercise button passes this activity to the presenter's clickOnPlayKnowledgeGraph.
        mBtnDoExercise.setOnClickListener(view -> {
            ((KnowledgePointDetailPresenter2) presenter).clickOnPlayKnowledgeGraph(KnowledgePointDetailActivity2.this);
        });
    }

    @Override
    public KnowledgePointDetailPresenter2 initPresenter() {
        // Stored beside presenter creation; initView later compares it with 2.
        mKeyGameSource = getIntent().getIntExtra("KEY_GAME_SOURCE", -1);
        return new KnowledgePointDetailPresenter2();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


    }

    @Override
    public void onBackPressed() {
        // The null check covers calls after onDestroy has set the field to null.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * WebView calls these methods on a background thread, so each one posts its work to the UI
     * thread with runOnUiThread.
     */
    public class WebJsInterface {

        @JavascriptInterface
        public void showToast(String text) {
            runOnUiThread(() -> BrushToastUtil.showToast(KnowledgePointDetailActivity2.this, text));
        }

        @JavascriptInterface
        public void getLecture(String jsonObjStr) {
            runOnUiThread(() -> {
                // Checked inside the posted block because it runs later; the raw JSON string goes
                // to the presenter unparsed, tagged DEFAULT_SCIENCE.
                if (presenter != null) {
                    ((KnowledgePointDetailPresenter2) presenter).clickOnShowLecture(KnowledgePointDetailActivity2.this, jsonObjStr, "DEFAULT_SCIENCE");
                }
            });
        }

        @JavascriptInterface
        public void getHeaderLecture(String jsonObjStr) {
            runOnUiThread(() -> {
                if (presenter != null) {
                    JSONObject jsonObject;
                    try {
                        // Expects JSON such as {"lectureId":"7","tagLectureUrl":"u"}; malformed
                        // input only prints a stack trace and opens nothing.
                        jsonObject = new JSONObject(jsonObjStr);
                        String lectureId = jsonObject.optString("lectureId");
                        String lectureUrl = jsonObject.optString("tagLectureUrl");
                        // optString returns an empty string for missing keys, so a lecture opens
                        // only when both id and URL are present, with book id DEFAULT_BOOK_ID and
                        // from-type 2.
                        if (!TextUtils.isEmpty(lectureId) && !TextUtils.isEmpty(lectureUrl)) {
                            ((KnowledgePointDetailPresenter2) presenter).clickLecture("DEFAULT_BOOK_ID", lectureUrl, lectureId, 2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void showDraftBook(String draftId) {
            // clickOnShowDraft is inherited, since this class does not declare it.
            runOnUiThread(() -> clickOnShowDraft(draftId));
        }
    }

    @Override
    public void jump2Player(String lectureId, String bookId, int fromType) {
        // Implements IKnowledgePointDetailView2 by passing the lecture, book and from-type
        // straight to Utils.startLecturePlayer.
        Utils.startLecturePlayer(lectureId, bookId, fromType, KnowledgePointDetailActivity2.this);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // 先从父布局移除，再销毁
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            // Loading and script are stopped before history and content are cleared and the view
            // destroyed; the field is then nulled, which onBackPressed checks.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // The presenter is released after the WebView and before the superclass teardown.
        if (presenter != null) {
            ((KnowledgePointDetailPresenter2) presenter).onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter pauses after the superclass has handled onPause.
        if (presenter != null) {
            ((KnowledgePointDetailPresenter2) presenter).onPause();
        }
    }
}
