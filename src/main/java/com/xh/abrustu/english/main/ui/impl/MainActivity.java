/*
 * Builds the tab bar in initView and sends every tab change through selectTab: clicks, the first
 * selection, a sticky link read at start, and jump events. Fragments are tagged by their index, so
 * after the activity is recreated they are found again rather than added twice. initView also
 * starts MainService and registers MainReceiver, and onDestroy undoes both. onResume asks the
 * presenter for the homework count, and the answer comes back through updateDotView.
 */
package com.xh.abrustu.english.main.ui.impl;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.english.highschool.ui.HighSchoolHomePageFragment;
import com.xh.abrustu.english.homepage.ui.impl.HomePageFragment;
import com.xh.abrustu.english.homework.ui.impl.HomeworkContainerFragment;
import com.xh.abrustu.chinese.main.presenter.impl.MainPresenter;
import com.xh.abrustu.chinese.main.ui.IMainView;
import com.xh.abrustu.english.mine.ui.impl.MineFragment;
import com.xh.abrustu.english.pk.PKRankContainerFragment;
import com.xh.abrustu.english.refereearea.ui.impl.RefereeAreaFragment;
import com.xh.abrustu.english.main.receiver.MainReceiver;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.main.service.MainService;
import com.xh.common.base.BaseActivity;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.EventMsg;
import com.xh.xhcore.common.base.XhBasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: a bar of tabs (home, homework, PK rank, referee area, mine) over the tab's
 * fragment. Each fragment is made when its tab is first shown and kept while the screen lives.
 * The tabs of modules the school has closed are hidden. The jump messages of the other screens
 * select a tab; the homework tab carries a red dot with the count of homework to do.
 */
public class MainActivity extends BaseActivity implements IMainView {

    /**
     * These indices address TAB_IDS, tabs and fragments alike, and String.valueOf of an index is
     * that fragment's tag. They must keep the order of TAB_IDS.
     */
    static final int TAB_HOME = 0;
    static final int TAB_HOMEWORK = 1;
    static final int TAB_RANK = 2;
    static final int TAB_REFEREE = 3;
    static final int TAB_MINE = 4;

    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_homework, R.id.main_tab_rank,
            R.id.main_tab_referee, R.id.main_tab_mine};

    /**
     * A slot stays null until selectTab first shows that tab or finds its fragment by tag.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private final View[] tabs = new View[TAB_IDS.length];
    private TextView homeworkDot;
    /**
     * The value -1 means no tab is shown yet, so the first selectTab(TAB_HOME) is not mistaken for
     * a repeat.
     */
    private int currentTab = -1;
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
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            tabs[i] = findViewById(TAB_IDS[i]);
            // The listener captures the final copy index, because the loop variable i changes on
            // each pass.
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        homeworkDot = findViewById(R.id.main_homework_dot);
        ModuleConfigManager modules = ModuleConfigManager.getInstance();
        // Visibility is set before any selection, because selectTab refuses a tab that is not
        // VISIBLE. A later jump to a closed module therefore does nothing. The home and mine tabs
        // keep the visibility the layout gives them.
        showTab(TAB_HOMEWORK, modules.isHomeworkOpen());
        showTab(TAB_RANK, modules.isRankOpen());
        showTab(TAB_REFEREE, modules.isRefereeOpen());
        selectTab(TAB_HOME);
        // onEventMsg is not a sticky subscriber, so a sticky EventMsg posted before this screen
        // existed would not reach it without this manual read.
        EventMsg link = EventBus.getDefault().getStickyEvent(EventMsg.class); // a link opened before this screen
        if (link != null) {
            onEventMsg(link);
        }

        // The filter holds exactly the two actions MainReceiver handles. The receiver is
        // unregistered in onDestroy.
        startService(new Intent(this, MainService.class));
        mainReceiver = new MainReceiver();
        IntentFilter filter = new IntentFilter("com.xh.push.message.trans.com.xh.abrustu");
        filter.addAction("com.xh.launcher.exit");
        registerReceiver(mainReceiver, filter);
        ((MainPresenter) presenter).init();
    }

    private void showTab(int index, boolean show) {
        tabs[index].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_HOME:
                // The home variant is chosen once, when the fragment is first made. Because the
                // fragment is then kept, it is not swapped later while the screen lives.
                return UserManager.getInstance().isHighSchool() ? new HighSchoolHomePageFragment() : new HomePageFragment();
            case TAB_HOMEWORK:
                return new HomeworkContainerFragment();
            case TAB_RANK:
                // its pages copy the fragment's arguments into their own: an empty set (the current season, by stars)
                Fragment rank = new PKRankContainerFragment();
                rank.setArguments(new Bundle());
                return rank;
            case TAB_REFEREE:
                return new RefereeAreaFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * Shows the tab's fragment (a hidden tab is not shown) and marks its tab selected.
     */
    void selectTab(int index) {
        // Both checks return before any transaction. For example, EVENT_JUMP_TO_RANK with the rank
        // module closed leaves the current tab as it is.
        if (index == currentTab || tabs[index].getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // After recreation the FragmentManager has already restored the fragments tagged
                // "0" to "4", but this array starts empty. Looking them up by tag reuses them and
                // avoids stacking a second copy.
                fragments[i] = manager.findFragmentByTag(String.valueOf(i));
            }
            if (i != index && fragments[i] != null) {
                // The other fragments are hidden, not removed, so their views and state survive
                // switching tabs.
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_container, fragments[index], String.valueOf(index));
        } else {
            transaction.show(fragments[index]);
        }
        // Committing with state loss allowed lets a switch caused by an event after
        // onSaveInstanceState go through instead of throwing. Such a change may then be missing
        // when the state is restored.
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
        // Every action passes this point, including unknown ones, so any matching sticky message
        // is cleared even when no tab changes.
        EventBus.getDefault().removeStickyEvent(msg); // a link's page is shown once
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

    /**
     * The count is fetched again on every resume, so the dot reflects homework done in other
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((MainPresenter) presenter).requestHomeworkCount();
    }

    @Override
    public void updateDotView(int count) {
        // A count of 0 hides the dot, 7 shows "7", and 150 shows "99+". The text is set even while
        // the dot is hidden.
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
        // isFinishing is false when the activity is only being recreated, for example on a
        // configuration change. In that case MainService keeps running and only the receiver is
        // unregistered, and initView registers a new one.
        if (isFinishing()) {
            stopService(new Intent(this, MainService.class));
        }
        super.onDestroy();
    }
}
