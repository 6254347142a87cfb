/*
 * Shows one exam's personalized learning report in a WebView. open starts the screen with the exam
 * id as an extra, and initData builds the report URL from the base URL, that id and the signed-in
 * user's id, then loads it. initView finds the views and sets up the title bar and the page
 * settings, and initListener shows the loader and installs a client that closes it when the page
 * finishes or turns to the error view when the main page fails. initData and showErrorView use the
 * views found in initView, so initView has to run before them. Back steps through the page history
 * first, and onDestroy detaches and destroys the WebView.
 */
package com.xh.abrustu.chinese.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.xh.abrustu.math.R;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.common.constants.NetConst;
import com.xh.common.helper.WebViewDomainManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;

/**
 * The personalized learning report of one exam (extra examId): the report web page of the platform
 * for the signed-in student, shown like the help center, with an error view when it can't load.
 */
public class PersonalizedLearningReportsAct extends BaseBrushActivity {
    private static final String KEY_EXAM_ID = "examId";

    private WebView webView;
    private View emptyView;
    private TextView errorText;

    /**
     * Does nothing for a null context or an empty exam id. A context that is not an Activity has
     * no task of its own, so FLAG_ACTIVITY_NEW_TASK is added to let it start the screen.
     */
    public static void open(Context context, String examId) {
        if (context == null || TextUtils.isEmpty(examId)) {
            return;
        }
        Intent intent = new Intent(context, PersonalizedLearningReportsAct.class);
        intent.putExtra(KEY_EXAM_ID, examId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The report page of the exam for the signed-in student. */
    static String reportUrl(String examId) {
        // appendQueryParameter encodes each value, so exam id 12 gives the base URL plus
        // /h5/exam/personalizedReport?examId=12&studentId= followed by the encoded user id.
        return Uri.parse(NetConst.getBaseUrl() + "/h5/exam/personalizedReport").buildUpon()
                .appendQueryParameter("examId", examId)
                .appendQueryParameter("studentId", UserManager.getInstance().getUserId())
                .build().toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        super.initView();
        webView = findViewById(com.xh.abrutchrank.R.id.webView);
        emptyView = findViewById(R.id.emptyView);
        errorText = findViewById(R.id.errorText);
        ((TextView) findViewById(com.xh.common.R.id.titleText)).setText("个性化学习报告");
        findViewById(com.xh.common.R.id.leftImage).setOnClickListener(v -> finish());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A wide viewport with overview mode lays the page out at its own viewport width and zooms
        // out to fit the screen; text zoom 100 stops the system font size from scaling the page
        // text.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The loader stays up until onPageFinished or showErrorView closes it.
        showLoader();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoader();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main page, or one with no request, turns to the error
                // view; a failed image or script leaves the page visible.
                if (request == null || request.isForMainFrame()) {
                    showErrorView("报告加载失败");
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        String examId = getIntent().getStringExtra(KEY_EXAM_ID);
        // Without an exam id nothing is loaded and the error view shows instead.
        if (TextUtils.isEmpty(examId)) {
            showErrorView("未找到考试");
            return;
        }
        String url = reportUrl(examId);
        // Only a URL that Utils.isMicroList accepts is registered with WebViewDomainManager and
        // loaded; any other URL is shown in the error text.
        if (Utils.isMicroList(url)) {
            WebViewDomainManager.get().put(url);
            webView.loadUrl(url);
        } else {
            showErrorView("地址不合法：" + url);
        }
    }

    private void showErrorView(String message) {
        // The loader is closed here too, so a failure before the page finishes never leaves it
        // spinning.
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        errorText.setText(message);
        closeLoader();
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous report page while there is one and leaves the screen only
        // after that.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is taken out of its parent before destroy, as the WebView documentation
            // asks. Setting the field to null keeps onBackPressed's null check valid afterwards.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
