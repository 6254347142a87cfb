/*
 * Acts as the launcher screen: it hands start-up work to WelcomePresenter and carries out the
 * navigation and dialogs the presenter asks for through IWelcomeView. initView stops early when
 * checkSchemaUri accepts the intent; otherwise, in a dev environment, a tap on the version text
 * opens the dev page. Presenter init runs from workAfterFilePermission. startAcy launches the
 * given intent, forwards the original intent to SchemeActivity when it is flagged fromScheme, and
 * then finishes. The presenter is cast to WelcomePresenter at each use and is told of onDestroy.
 */
package com.xh.abrustu.chinese.main.ui.impl;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.chinese.main.presenter.impl.WelcomePresenter;
import com.xh.abrustu.chinese.main.ui.IWelcomeView;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.view.R;
import com.xuehai.service.control.ControlRealTimeManager;

public class WelcomeActivity extends BaseActivity implements IWelcomeView, ControlRealTimeManager.SkipCheckControl {

    private static final String TAG = "WelcomeActivity";

    @BindView(com.xh.abrustu.math.R.id.launcher_image)
    ImageView launcherImage;
    @BindView(com.xh.abrustu.math.R.id.version_name)
    TextView versionName;
    @BindView(R.id.bottom)
    LinearLayout bottom;

    @Override
    public WelcomePresenter initPresenter() {
        return new WelcomePresenter();
    }

    @Override
    public void initView() {
        // When checkSchemaUri returns true, the dev page listener is never set up.
        if (checkSchemaUri(getIntent())) {
            return;
        }

        // 测试环境显示配置开关
        if (((WelcomePresenter) presenter).isDevEnvironment()) {
            versionName.setOnClickListener(v -> {
                ((WelcomePresenter) presenter).startDevPage(WelcomeActivity.this);
            });
        }
    }

    @Override
    public void workAfterFilePermission() {
        ((WelcomePresenter) presenter).init();
    }

    @Override
    public boolean isCheckSchemaUri() {
        return true;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_launcher;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void jump2MainActivity(UserInfoBean userInfoBean) {
        ((WelcomePresenter) presenter).jump2MainActivity(this, userInfoBean);
    }

    @Override
    public void autoOpenSchemaUriView() {
        super.autoOpenSchemaUriView();
        // SchemeActivity's state is set to true after the base behavior runs.
        SchemeActivity.Companion.setIState(true);
    }

    @Override
    public void exit(String log) {
        // The dialog's only button exits the whole app through AppManager rather than just closing
        // this screen.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(WelcomeActivity.this, "提示", log, "退出",
                (dialog, which) -> AppManager.getAppManager().appExit()
        );
    }

    @Override
    public void setVersionName(String versionNameText) {
        versionName.setText(versionNameText);
    }

    @Override
    public void startAcy(Intent intent) {
        // setIState(true) is applied both inside autoOpenSchemaUriView and again after the target
        // starts.
        autoOpenSchemaUriView();
        startActivity(intent);
        SchemeActivity.Companion.setIState(true);
        Intent localIntent = WelcomeActivity.this.getIntent();
        // The intent that launched this screen is reused with its target switched to
        // SchemeActivity, so its extras carry over; it is started after the main intent.
        if (localIntent != null && localIntent.getBooleanExtra("fromScheme", false)) {
            localIntent.setClass(WelcomeActivity.this, SchemeActivity.class);
            startActivity(localIntent);
        }
        // finish removes the welcome screen so that Back does not return to it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("WelcomeActivity", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("WelcomeActivity", "onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("WelcomeActivity", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("WelcomeActivity", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((WelcomePresenter) presenter).onDestroy();
    }
}
