/*
 * Backs the "mine" screen by filling in the user name and portrait style from the user manager and
 * the local user table, reporting whether the current user's environment value is 3, and loading a
 * badge URL. It also opens the screens reachable from the page. Each start method simply launches
 * an activity from the one passed in.
 */
package com.xh.abrustu.biology.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.biology.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.biology.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.biology.mine.model.IMineModel;
import com.xh.abrustu.biology.mine.model.impl.MineModel;
import com.xh.abrustu.biology.mine.presenter.IMinePresenter;
import com.xh.abrustu.biology.mine.ui.IMineView;
import com.xh.abrustu.biology.mine.ui.impl.AboutActivity;
import com.xh.abrustu.biology.mine.ui.impl.ClearActivity;
import com.xh.abrustu.biology.mine.ui.impl.DevActivity;
import com.xh.abrustu.biology.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.abrustu.biology.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xuehai.provider.core.dto.CPVDUser;

import java.util.List;

public class MinePresenter extends XhBasePresenter<IMineView> implements IMinePresenter {
    IMineModel iMineModel;

    public MinePresenter() {
        iMineModel = new MineModel(this);
    }
    @Override
    public void loadUserInfo() {
        // 设置姓名
        String userName = UserManager.getInstance().getUserName();
        // mView is used without a null check here, so this must only be called while the view is
        // attached.
        mView.setUserName(userName);

        // 设置头像
        List<UserInfoBean> userInfoBeans = DBUtil.getUserInfoTable().queryAll();
        // Only the first row of the user table is read. A justice value of 1 switches to the judge
        // portrait; any other value, or an empty table, leaves the portrait unchanged.
        if (!Utils.isListEmpty(userInfoBeans)) {
            UserInfoBean userInfoBean = userInfoBeans.get(0);
            if (userInfoBean.getJustice() == 1) {
                mView.setJudgePortraits();
            }
        }
    }

    @Override
    public void startMineDownloadBooks(Activity activity) {
        activity.startActivity(new Intent(activity, MineDownloadBooksActivity.class));
    }

    @Override
    public void startAbout(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    public boolean isDevEnvironment() {
        CPVDUser cpvdUser = UserManager.getInstance().getUser();
        // With no logged-in user this reports false.
        if (cpvdUser != null) {
            return cpvdUser.getEnvironment() == 3;
        }
        return false;
    }

    @Override
    public void startDevPage(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, DevActivity.class));
    }

    @Override
    public void startMyStudyInfo(Activity activity) {
        activity.startActivity(new Intent(activity, MyStudyInfoActivity.class));
    }

    @Override
    public void startKnowledgeStrengthen(Activity activity) {
        Intent intent = new Intent(activity, DoExerciseHistoryActivity.class);
        // The history page is opened with game type 2 in its extras.
        intent.putExtra("KEY_GAME_TYPE", 2);
        activity.startActivity(intent);
    }


    @Override
    public void startClearActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ClearActivity.class));
    }

    @Override
    public void startTextSizeSetting(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, QuestionViewTextSizeSettingActivity.class));
    }

    public void loadBadgeUrl() {
        // Asks PkUtils for the URL with argument 1, and the result is only delivered if the view
        // is still attached.
        String pkHeadOrBadgeUrl = PkUtils.getPkHeadOrBadgeUrl(1);
        if (mView !=null) {
            mView.loadBadge(pkHeadOrBadgeUrl);
        }
    }

}
