package com.xh.abrustu.math.main.ui.impl;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.math.bookstore.ui.impl.BookStoreListFragment;
import com.xh.abrustu.math.homework.ui.impl.HomeworkContainerFragment;
import com.xh.abrustu.chinese.main.presenter.impl.MainPresenter;
import com.xh.abrustu.chinese.main.ui.IMainView;
import com.xh.abrustu.math.main.receiver.MainReceiver;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.main.service.MainService;
import com.xh.abrustu.math.mine.ui.impl.MineFragment;
import com.xh.abrustu.networkapi.UserApiImpl;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requestBean.GetUserInfoReqBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.EventMsg;
import com.xh.common.util.UserInfoUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.base.XhBasePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The math app's start and main screen: without a signed-in user it only offers to leave; else a
 * bar of tabs (home: the book list, homework, mine) over the tab's fragment. Each fragment is made when its tab is first shown and kept while the screen lives.
 * The tabs of modules the school has closed are hidden. The jump messages of the other screens
 * select a tab; the homework tab carries a red dot with the count of homework to do.
 */
public class MainActivity extends BaseActivity implements IMainView {

    static final int TAB_HOME = 0;
    static final int TAB_HOMEWORK = 1;
    static final int TAB_RANK = 2;
    static final int TAB_REFEREE = 3;
    static final int TAB_MINE = 4;

    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_homework, R.id.main_tab_rank,
            R.id.main_tab_referee, R.id.main_tab_mine};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private final View[] tabs = new View[TAB_IDS.length];
    private TextView homeworkDot;
    private int currentTab = -1;
    /** The student's own grade, from the user's record (0 while it is not known). */
    private int studentGrade;
    private MainReceiver mainReceiver;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // The app is the signed-in user's: without one it can only be left.
        try {
            Utils.getExternalFilesDir(this);
        } catch (GetUserInfoException e) {
            SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提示", e.getMessage(), "退出",
                    (dialog, which) -> AppManager.getAppManager().appExit());
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            tabs[i] = findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        homeworkDot = findViewById(R.id.main_homework_dot);
        ModuleConfigManager modules = ModuleConfigManager.getInstance();
        showTab(TAB_HOMEWORK, modules.isHomeworkOpen());
        // The math app has no PK rank or referee area screens of its own.
        showTab(TAB_RANK, false);
        showTab(TAB_REFEREE, false);
        // The home lists the student's own grade: it is shown once the user's record (its grade) is in.
        UserApiImpl.getUserApi().getUserInfo(new GetUserInfoReqBean(), new AbstractOnApiListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean user) {
                studentGrade = user == null ? 0 : user.getGradeId();
                showHome();
            }

            @Override
            public void onError(RequestFailBean error) {
                showHome();
            }
        });

        startService(new Intent(this, MainService.class));
        mainReceiver = new MainReceiver();
        IntentFilter filter = new IntentFilter("com.xh.push.message.trans.com.xh.abrustu");
        filter.addAction("com.xh.launcher.exit");
        registerReceiver(mainReceiver, filter);
        ((MainPresenter) presenter).init();
        // The user's configuration (book city filters, teachers...), asked for as the other subjects' welcome screens do.
        new com.xh.abrustu.chinese.main.presenter.impl.WelcomePresenter().exeNetForGetConfig();
    }

    /** Shows the home tab, unless another tab was chosen meanwhile. */
    private void showHome() {
        if (currentTab < 0 && !isDestroyed()) {
            selectTab(TAB_HOME);
        }
    }

    private void showTab(int index, boolean show) {
        tabs[index].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_HOME:
                // The math app's home is its book list: math's books (subject 2) of the grade chosen
                // in the store, else of the student's own grade.
                BookStoreListFragment books = new BookStoreListFragment();
                Bundle arguments = new Bundle();
                arguments.putLong("subjectId", 2);
                arguments.putInt("gradeId", UserInfoUtil.getGrade() > 0 ? UserInfoUtil.getGrade() : studentGrade);
                books.setArguments(arguments);
                return books;
            case TAB_HOMEWORK:
                return new HomeworkContainerFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * Shows the tab's fragment (a hidden tab is not shown) and marks its tab selected.
     */
    void selectTab(int index) {
        if (index == currentTab || tabs[index].getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = manager.findFragmentByTag(String.valueOf(i));
            }
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_container, fragments[index], String.valueOf(index));
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        currentTab = index;
    }

    int getCurrentTab() {
        return currentTab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg msg) {
        if (msg == null || msg.getAction() == null) {
            return;
        }
        switch (msg.getAction()) {
            case "EVENT_JUMP_TO_HOME_PAGE":
                selectTab(TAB_HOME);
                break;
            case "EVENT_JUMP_TO_HOME_WORK":
                selectTab(TAB_HOMEWORK);
                break;
            case "EVENT_JUMP_TO_RANK":
                selectTab(TAB_RANK);
                break;
            case "EVENT_JUMP_TO_REFEREE_AREA":
                selectTab(TAB_REFEREE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing to count before the tabs are up (no user signed in).
        if (homeworkDot != null) {
            ((MainPresenter) presenter).requestHomeworkCount();
        }
    }

    @Override
    public void updateDotView(int count) {
        homeworkDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        homeworkDot.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void onBackPressed() {
        doubleBackClickExist();
    }

    @Override
    protected void onDestroy() {
        if (mainReceiver != null) {
            unregisterReceiver(mainReceiver);
        }
        if (isFinishing()) {
            stopService(new Intent(this, MainService.class));
        }
        super.onDestroy();
    }
}
