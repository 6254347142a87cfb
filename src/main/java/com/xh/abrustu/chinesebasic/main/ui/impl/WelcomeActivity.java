/*
 * Launcher screen that hands its work to WelcomePresenter and implements IWelcomeView, so the
 * presenter can call back with a version name, an exit message or an intent to start. Every use of
 * presenter is cast to WelcomePresenter, which holds because initPresenter returns one. Presenter
 * setup begins in workAfterFilePermission, not in initView, and initView stops early when
 * checkSchemaUri handles the launch intent. startAcy ends the screen by starting the next
 * activity, reopening SchemeActivity when asked to, and finishing.
 */
package com.xh.abrustu.chinesebasic.main.ui.impl;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.chinesebasic.main.presenter.impl.WelcomePresenter;
import com.xh.abrustu.chinese.main.ui.IWelcomeView;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.view.R;
import com.xuehai.service.control.ControlRealTimeManager;

public class WelcomeActivity extends BaseActivity implements
        IWelcomeView,
        ControlRealTimeManager.SkipCheckControl {
    private static final String TAG = "WelcomeActivity";
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(com.xh.abrustu.math.R.id.launcher_image)
    ImageView launcherImage;
    @BindView(com.xh.abrustu.math.R.id.version_name)
    TextView versionName;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_launcher;
    }

    @Override
    public void initView() {
        if (checkSchemaUri(getIntent())) {
            // 系统跳转到启动页以后，不做下面逻辑处理，只走跳转到目标界面的逻辑。
            return;
        }
        // Only in the dev environment does tapping the version label open the dev page.
        if (((WelcomePresenter) presenter).isDevEnvironment()) {
            versionName.setOnClickListener(v -> {
                ((WelcomePresenter) presenter).startDevPage(WelcomeActivity.this);
            });
        }
    }

    @Override
    public boolean isCheckSchemaUri() {
        return true;
    }

    @Override
    public void workAfterFilePermission() {
        ((WelcomePresenter) presenter).init();
    }


    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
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
        // The SchemeActivity flag is set only after the base handling has run.
        SchemeActivity.Companion.setIState(true);
    }

    @Override
    public void exit(String msg) {
        // The dialog offers no cancel, and its single button exits the whole app through
        // AppManager.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提示", msg, "退出", (dialog, which) -> {
            AppManager.getAppManager().appExit();
        });
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName.setText(versionName);
    }

    @Override
    public void startAcy(Intent intent) {
        // autoOpenSchemaUriView already sets the SchemeActivity flag, and the flag is set once
        // more after the target activity starts.
        autoOpenSchemaUriView();
        startActivity(intent);
        SchemeActivity.Companion.setIState(true);
        Intent intent2 = getIntent();
        // The launch intent is reused with its class switched to SchemeActivity, so its extras and
        // data carry over and it is started after the target. finish then takes this screen off
        // the back stack.
        if (intent2 != null && intent2.getBooleanExtra("fromScheme", false)) {
            intent2.setClass(this, SchemeActivity.class);
            startActivity(intent2);
        }
        finish();
    }

    /**
     * 当Activity呈现在前台的时候，回调onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    /**
     * 当Activity又回到后台，但并不结束its stop state is still retained时，回调此函数
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");

    }

    /**
     * 当Activity对用户可见时，下列回调函数较常见
     */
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
        // The presenter is told to clean up only after the base class has handled destruction.
        super.onDestroy();
        ((WelcomePresenter) presenter).onDestroy();
    }
}
