/*
 * Serves as the launch screen, and passes its work to a WelcomePresenter through casts of the
 * presenter field. initView returns early when checkSchemaUri handles the intent. Otherwise, in a
 * dev environment, a tap on the version text opens the presenter's dev page. The presenter's init
 * starts only in workAfterFilePermission. The IWelcomeView callbacks show the version, show a
 * blocking exit dialog, hand the jump to the presenter, or start the next activity. onDestroy
 * passes on to the presenter after the base teardown.
 */
package com.xh.abrustu.englishword.main.ui.impl;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.englishword.main.presenter.impl.WelcomePresenter;
import com.xh.abrustu.chinese.main.ui.IWelcomeView;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.view.R;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xuehai.service.control.ControlRealTimeManager;

public class WelcomeActivity extends BaseActivity implements  IWelcomeView, ControlRealTimeManager.SkipCheckControl {
    private static final String TAG = "WelcomeActivity";
    @BindView(com.xh.abrustu.math.R.id.version_name)
    TextView versionName;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(com.xh.abrustu.math.R.id.launcher_image)
    ImageView launcherImage;

    public WelcomeActivity() {
    }

    @Override
    public XhBasePresenter initPresenter() {
        // Every cast of presenter to WelcomePresenter in this class depends on this returning one.
        // An override of initWelcomePresenter must therefore return a WelcomePresenter.
        return initWelcomePresenter();
    }

    @Override
    public void initView() {
        // When the schema URI check returns true, the dev-page click is never wired.
        if (checkSchemaUri(getIntent())) {
            return;
        }

        if (((WelcomePresenter) presenter).isDevEnvironment()) {
            this.versionName.setOnClickListener((View v) -> {
                ((WelcomePresenter) presenter).startDevPage(this);
            });


        }

    }

    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_launcher;
    }

    @Override
    public void workAfterFilePermission() {
        ((WelcomePresenter) presenter).init();
    }

    public WelcomePresenter initWelcomePresenter() {
        return new WelcomePresenter();
    }


    @Override
    public void jump2MainActivity(UserInfoBean userBean) {
        ((WelcomePresenter) presenter).jump2MainActivity(this, userBean);
    }

    @Override
    public void autoOpenSchemaUriView() {
        super.autoOpenSchemaUriView();
        SchemeActivity.Companion.setIState(true);
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void exit(String message) {
        // The dialog offers no cancel, and its only button ends the whole app through AppManager.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提示", message, "退出", (dialogInterface, button) -> {
            AppManager.getAppManager().appExit();
        });
    }

    @Override
    public void setVersionName(String version) {
        versionName.setText(version);
    }

    @Override
    public void startAcy(Intent intent) {
        // autoOpenSchemaUriView, as overridden here, also sets SchemeActivity's state to true, so
        // the flag is set both before and after the target starts.
        autoOpenSchemaUriView();
        startActivity(intent);
        SchemeActivity.Companion.setIState(true);
        Intent realIntent = getIntent();
        if (realIntent != null) {
            boolean fromScheme = realIntent.getBooleanExtra("fromScheme", false);
            if (fromScheme) {
                // setClass keeps the launching intent's extras and data but retargets it, so
                // SchemeActivity receives what this activity was opened with.
                realIntent.setClass(this, SchemeActivity.class);
                startActivity(realIntent);
            }
        }

        // Finishing removes the launch screen from the back stack, so Back from the next screen
        // does not return here.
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
    public boolean isCheckSchemaUri() {
        return true;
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onDestroy() {
        // The base teardown runs before the presenter's onDestroy.
        super.onDestroy();
        ((WelcomePresenter) presenter).onDestroy();
    }
}
