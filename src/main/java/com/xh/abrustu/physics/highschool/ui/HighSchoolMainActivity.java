/*
 * Main screen of the high school section, with no head view or bar of its own and a default
 * presenter. onCreate registers it as the main activity and sets a transparent status bar with
 * dark text. The back and home keys never close it directly: they go either through a confirm
 * dialog or through the double-press exit.
 */
package com.xh.abrustu.physics.highschool.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.R;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.DefPresenter;
import com.xh.common.base.IBasicView;
import com.xh.common.util.Utils;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.module.doquestion.DoQuestionConfigFactory;
import com.xh.response.libcommon.AppActivityLifecycleManager;
import com.xh.xhcore.common.base.XhBasePresenter;

public class HighSchoolMainActivity extends BaseActivity implements IBasicView {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_high_school_main;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return new DefPresenter<>();
    }

    @Override
    public void initView() {

    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    protected boolean needBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityLifecycleManager.Companion.getInstance().setMainActName(this);
        // keyboardEnable lets the layout move for the soft keyboard, and fitsSystemWindows keeps
        // content from being drawn under the transparent status bar.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).navigationBarDarkIcon(false).fitsSystemWindows(true).statusBarColor(android.R.color.transparent).init();
    }

    /**
     * Back or Home while BatchDownloadService is running opens a confirm dialog: cancel keeps the
     * app open, and confirm exits the whole app through AppManager. With no download running, the
     * same keys go to doubleBackClickExist. Both paths return true, so the key is consumed; any
     * other key goes on to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否有课程包在刷新，有刷新先提示用户，确定再退出程序
        if (((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))
                && Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            SelectQuestionJudgeDialog.showCustomDialog(this, "教辅更新中", "教辅正在批量更新，退出将会中断，是否仍要退出?"
                    , "取消", "继续退出",
                    new SelectQuestionJudgeDialog.Callback() {
                        @Override
                        public void onCancel() {
                        }


                        @Override
                        public void onConfirm() {

                            AppManager.getAppManager().appExit();
                        }

                    });

            return true;
        } else {
            //返回键或Home键需双击才退出
            if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
                doubleBackClickExist();
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so an engine setting changed elsewhere is checked again
        // whenever the user returns to this screen.
        DoQuestionConfigFactory.get().checkRecognitionEngine(getApplicationContext());// 检查识别引擎是否为用户设置的引擎
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes each focus change on to AppMethodBeat's trace.
        AppMethodBeat.at(this, hasFocus);
    }
}
