/*
 * Launcher screen that hands its logic to a WelcomePresenter and acts on that presenter's
 * callbacks. initView stops early when checkSchemaUri handles the intent. Otherwise, in a dev
 * environment, it makes the version label open a dev page. workAfterFilePermission starts the
 * presenter's init, and the presenter then calls back through setVersionName, jump2MainActivity,
 * exit and startAcy. startAcy launches the next screen, forwards a scheme launch to SchemeActivity
 * when flagged, and closes this one, while onDestroy passes teardown on to the presenter.
 */
package com.xh.abrustu.biology.main.ui.impl;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.biology.main.presenter.impl.WelcomePresenter;
import com.xh.abrustu.chinese.main.ui.IWelcomeView;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.view.R;
import com.xuehai.service.control.ControlRealTimeManager;

public class WelcomeActivity extends BaseActivity implements IWelcomeView, ControlRealTimeManager.SkipCheckControl {

    private static final String TAG = "WelcomeActivity";
    @BindView(com.xh.abrustu.math.R.id.version_name)
    TextView versionName;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(com.xh.abrustu.math.R.id.launcher_image)
    ImageView launcherImage;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_launcher;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public boolean isCheckSchemaUri() {
        return true;
    }

    @Override
    public void initView() {
        // When the schema check returns true, the dev-page listener is never set up.
        if (checkSchemaUri(getIntent())) {
            return;
        }
        // The casts in this class depend on initPresenter returning a WelcomePresenter.
        if (((WelcomePresenter) presenter).isDevEnvironment()) {
            versionName.setOnClickListener(v -> {
                ((WelcomePresenter) presenter).startDevPage(this);
            });
        }
    }

    @Override
    public void workAfterFilePermission() {
        ((WelcomePresenter) presenter).init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public WelcomePresenter initPresenter() {
        return new WelcomePresenter();
    }

    @Override
    public void jump2MainActivity(UserInfoBean userInfoBean) {
        ((WelcomePresenter) presenter).jump2MainActivity(this, userInfoBean);
    }

    @Override
    public void autoOpenSchemaUriView() {
        super.autoOpenSchemaUriView();
        SchemeActivity.Companion.setIState(true);
    }

    @Override
    public void exit(String msg) {
        // The dialog has no cancel choice, so its one button, which exits the whole app, is the
        // only way out.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提示", msg, "退出", (dialog, which) -> {
            AppManager.getAppManager().appExit();
        });
    }

    @Override
    public void setVersionName(String versionNameText) {
        versionName.setText(versionNameText);
    }

    @Override
    public void startAcy(Intent intent) {

        // autoOpenSchemaUriView sets SchemeActivity's state before the target starts, and the
        // state is set again just after.
        autoOpenSchemaUriView();
        startActivity(intent);
        SchemeActivity.Companion.setIState(true);
        Intent intent1 = getIntent();
        // A launch marked fromScheme is sent again as the same intent with its extras, retargeted
        // to SchemeActivity, after the main target has been started.
        if (intent1 != null && intent1.getBooleanExtra("fromScheme", false)) {
            intent1.setClass(this, SchemeActivity.class);
            startActivity(intent1);
        }
        // Finishing removes the welcome screen once its successors have been started.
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
        // The base teardown runs before the presenter's own onDestroy.
        super.onDestroy();
        ((WelcomePresenter) presenter).onDestroy();
    }
}
