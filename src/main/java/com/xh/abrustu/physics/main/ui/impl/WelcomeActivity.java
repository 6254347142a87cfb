/*
 * Serves as the launch screen and as the view side of a WelcomePresenter. The presenter comes from
 * initPresenter, and its init runs once workAfterFilePermission is called. It reports back through
 * setVersionName, exit, jump2MainActivity and startAcy. startAcy opens the next screen, forwards a
 * scheme launch to SchemeActivity, and finishes this activity. The presenter is also torn down in
 * onDestroy.
 */
package com.xh.abrustu.physics.main.ui.impl;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.physics.main.presenter.impl.WelcomePresenter;
import com.xh.abrustu.physics.main.ui.IWelcomeView;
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
        // When checkSchemaUri returns true for the launching intent, the rest of the view setup is
        // skipped.
        if (checkSchemaUri(getIntent())) return;

        // The version label opens the developer page only in a development environment; otherwise
        // it has no click handler.
        if (((WelcomePresenter) presenter).isDevEnvironment()) {
            versionName.setOnClickListener(v -> {
                ((WelcomePresenter) presenter).startDevPage(this);
            });
        }

    }


    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_launcher;
    }

    @Override
    public void workAfterFilePermission() {
        ((WelcomePresenter) presenter).init();
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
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
    public boolean isCheckSchemaUri() {
        return true;
    }

    @Override
    public void autoOpenSchemaUriView() {
        super.autoOpenSchemaUriView();

        SchemeActivity.Companion.setIState(true);
    }


    @Override
    public void exit(String msg) {
        // The dialog has no cancel option, and its single button shuts down the whole app, not
        // just this screen.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提示", msg, "退出", (dialog, which) -> {
            //退出APP
            AppManager.getAppManager().appExit();
        });
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName.setText(versionName);
    }

    @Override
    public void startAcy(Intent intent) {
        // Steps run in order: base scheme handling, marking SchemeActivity's state, starting the
        // target, marking the state again, forwarding any scheme launch, then finishing.
        autoOpenSchemaUriView();

        startActivity(intent);
        SchemeActivity.Companion.setIState(true);

        Intent schemeIntent = getIntent();
        // setClass keeps the original intent's data and extras, so SchemeActivity gets the same
        // payload this activity was launched with.
        if (schemeIntent != null && schemeIntent.getBooleanExtra("fromScheme", false)) {
            schemeIntent.setClass(this, SchemeActivity.class);
            startActivity(schemeIntent);
        }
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
        // The presenter is released after the base teardown, so callbacks it still holds stop
        // reaching this screen once it is destroyed.
        super.onDestroy();
        ((WelcomePresenter)presenter).onDestroy();
    }
}
