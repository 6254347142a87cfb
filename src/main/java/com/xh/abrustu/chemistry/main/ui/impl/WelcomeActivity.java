/*
 * Launcher screen that shows the version name and hands startup logic to WelcomePresenter, which
 * calls back through the IWelcomeView methods. initPresenter creates the presenter and keeps it in
 * a field, and the methods that use it rely on that having run first. presenter.init runs only in
 * workAfterFilePermission. startAcy starts the given intent, optionally forwards the original
 * intent to SchemeActivity, then finishes this screen.
 */
package com.xh.abrustu.chemistry.main.ui.impl;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.chemistry.main.presenter.impl.WelcomePresenter;
import com.xh.abrustu.chinese.main.ui.IWelcomeView;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.view.R;
import com.xuehai.service.control.ControlRealTimeManager;

public class WelcomeActivity extends BaseActivity implements IWelcomeView, ControlRealTimeManager.SkipCheckControl {
    private WelcomePresenter presenter;
    private static final String TAG = "WelcomeActivity";
    /**
     * 底部版本号
     */
    @BindView(com.xh.abrustu.math.R.id.version_name)
    TextView versionName;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(com.xh.abrustu.math.R.id.launcher_image)
    ImageView launcherImage;

    @Override
    public boolean isCheckSchemaUri() {
        return true;
    }

    @Override
    public void initView() {
        // When checkSchemaUri returns true, initView stops here and the dev-page click is never
        // wired.
        if (checkSchemaUri(getIntent())) return;

        // Only in the dev environment does tapping the version label open the dev page.
        if (presenter.isDevEnvironment()) {
            versionName.setOnClickListener(view -> {
                presenter.startDevPage(WelcomeActivity.this);
            });
        }
    }

    @Override
    public void workAfterFilePermission() {
        presenter.init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public WelcomePresenter initPresenter() {
        // The assignment inside the return both hands back the presenter and keeps it for later
        // calls.
        return presenter = new WelcomePresenter();
    }

    @Override
    public void jump2MainActivity(UserInfoBean user) {
        presenter.jump2MainActivity(this,user);
    }

    @Override
    public void autoOpenSchemaUriView() {
        super.autoOpenSchemaUriView();
        SchemeActivity.Companion.setIState(true);
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_launcher;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void exit(String message) {
        // The dialog has no cancel button; its only button exits the whole app through AppManager.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(WelcomeActivity.this,
                "提示",
                message,
                "退出",
                (dialog, which) -> AppManager.getAppManager().appExit());
    }

    @Override
    public void setVersionName(String name) {
        versionName.setText(name);
    }


    @Override
    public void startAcy(Intent intent) {
        // autoOpenSchemaUriView already sets IState to true, and it is set again after
        // startActivity.
        autoOpenSchemaUriView();
        startActivity(intent);
        SchemeActivity.Companion.setIState(true);

        Intent fromIntent = getIntent();
        if(fromIntent != null){
            // The original intent is reused with its extras and data, retargeted at
            // SchemeActivity, and started after the main target.
            boolean isFromScheme = fromIntent.getBooleanExtra("fromScheme", false);
            if(isFromScheme){
                fromIntent.setClass(WelcomeActivity.this, SchemeActivity.class);
                startActivity(fromIntent);
            }
        }
        // Finishing removes this screen, so Back from the started activity does not return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown.
        presenter.onDestroy();
    }
}
