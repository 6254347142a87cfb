/*
 * Launcher activity that shows the version name and, once file permission is granted, hands
 * start-up work to WelcomePresenter. It then opens whatever intent the presenter supplies. If the
 * launch intent was marked fromScheme, that same intent is re-sent to SchemeActivity after the
 * start. In a dev environment, tapping the version name opens a dev page, and an exit message from
 * the presenter ends the whole app.
 */
package com.xh.abrustu.english.main.ui.impl;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.english.main.presenter.impl.WelcomePresenter;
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
    @BindView(com.xh.abrustu.math.R.id.launcher_image)
    ImageView launcherImage;
    @BindView(com.xh.abrustu.math.R.id.version_name)
    TextView versionName;
    @BindView(R.id.bottom)
    LinearLayout bottom;

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_launcher;
    }

    @Override
    public void initView() {
        // When the schema check on the launch intent reports true, the dev-page hook below is
        // never set up.
        if (checkSchemaUri(getIntent())) {
            return;
        }
        if (presenter.isDevEnvironment()) {
            // The click is reported to the analytics helper after the dev page has been started.
            versionName.setOnClickListener(view -> {
                presenter.startDevPage(this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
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
        // This is the only place presenter is assigned; initView, workAfterFilePermission and
        // onDestroy all dereference it.
        return presenter = new WelcomePresenter();
    }

    @Override
    public void jump2MainActivity(UserInfoBean userInfoBean) {
        presenter.jump2MainActivity(this, userInfoBean);
    }

    @Override
    public void autoOpenSchemaUriView() {
        super.autoOpenSchemaUriView();
        SchemeActivity.Companion.setIState(true);
    }

    @Override
    public boolean isCheckSchemaUri() {
        return true;
    }

    @Override
    public void exit(String content) {
        // The dialog's single button ends the whole app through AppManager.appExit.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提示", content, "退出", (dialogInterface, i) -> AppManager.getAppManager().appExit());
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName.setText(versionName);
    }

    @Override
    public void startAcy(Intent intent) {
        autoOpenSchemaUriView();
        startActivity(intent);
        SchemeActivity.Companion.setIState(true);
        Intent launchIntent = getIntent();
        // setClass keeps the original action, data and extras but redirects the intent to
        // SchemeActivity, so a scheme launch reaches it after the main screen has started.
        if (launchIntent != null && launchIntent.getBooleanExtra("fromScheme", false)) {
            launchIntent.setClass(this, SchemeActivity.class);
            startActivity(launchIntent);
        }
        // Finishing removes the welcome screen, so pressing back does not return to it.
        finish();
    }


    /**
     * The four lifecycle overrides below only add a log line under TAG.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG,"onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG,"onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG,"onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG,"onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class's teardown.
        presenter.onDestroy();
    }

}
