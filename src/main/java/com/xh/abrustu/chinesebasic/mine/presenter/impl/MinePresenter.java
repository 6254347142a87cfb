/*
 * Backs the personal page: it fills in the user name and judge portrait, loads the badge image,
 * reports whether the user is in environment 3, and opens the related activities. Each `start*`
 * method only builds an explicit intent for one activity and starts it from the given activity,
 * with a single fixed extra for the exercise-history page.
 */
package com.xh.abrustu.chinesebasic.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.chinesebasic.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.chinesebasic.mine.model.IMineModel;
import com.xh.abrustu.chinesebasic.mine.model.impl.MineModel;
import com.xh.abrustu.chinesebasic.mine.presenter.IMinePresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IMineView;
import com.xh.abrustu.chinesebasic.mine.ui.impl.AboutActivity;
import com.xh.abrustu.chinesebasic.mine.ui.impl.ClearActivity;
import com.xh.abrustu.chinesebasic.mine.ui.impl.DevActivity;
import com.xh.abrustu.chinesebasic.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.abrustu.chinesebasic.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xuehai.provider.core.dto.CPVDUser;

import java.util.List;

/**
 * 配置的presenter
 */
public class MinePresenter extends XhBasePresenter<IMineView> implements IMinePresenter {
    IMineModel iMineModel;

    public MinePresenter() {
        // The model receives this presenter as its callback target.
        iMineModel = new MineModel(this);
    }

    @Override
    public void loadUserInfo() {
        //设置用户名
        String userName = UserManager.getInstance().getUserName();
        // `mView` is used without a null check here, so this must only be called while a view is
        // attached.
        mView.setUserName(userName);

        //设置出题人图像
        List<UserInfoBean> userInfoBeans = DBUtil.getUserInfoTable().queryAll();
        // Only the first row of the user info table is read; the portrait is set only when its
        // `getJustice` is 1, and otherwise the view is not touched.
        if (!Utils.isListEmpty(userInfoBeans)) {
            if (userInfoBeans.get(0).getJustice() == 1) {
                mView.setJudgePortraits();
            }
        }

    }

    @Override
    public void startMineDownloadBooks(Activity activity) {
        Intent intent = new Intent(activity, MineDownloadBooksActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void startAbout(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDevEnvironment() {
        // Returns true only when a user exists and its environment equals 3; with no user it
        // returns false.
        CPVDUser cpvdUser = UserManager.getInstance().getUser();
        if (cpvdUser != null) {
            return cpvdUser.getEnvironment() == 3;
        } else {
            return false;
        }
    }

    @Override
    public void startDevPage(FragmentActivity activity) {
        Intent intent = new Intent(activity, DevActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void startMyStudyInfo(Activity activity) {
        Intent intent = new Intent(activity, MyStudyInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void startKnowledgeStrengthen(Activity activity) {
        Intent intent = new Intent(activity, DoExerciseHistoryActivity.class);
        // Opens the exercise history with game type 2 as its only extra.
        intent.putExtra("KEY_GAME_TYPE", 2);
        activity.startActivity(intent);
    }

    @Override
    public void startClearActivity(Activity activity) {
        Intent intent = new Intent(activity, ClearActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void startTextSizeSetting(FragmentActivity activity) {
        Intent intent = new Intent(activity, QuestionViewTextSizeSettingActivity.class);
        activity.startActivity(intent);
    }

    public void loadBadgeUrl() {
        // The badge URL comes from `PkUtils` with argument 1, and is dropped if the view has
        // detached.
        String pkHeadOrBadgeUrl = PkUtils.getPkHeadOrBadgeUrl(1);
        if (mView != null) {
            mView.loadBadge(pkHeadOrBadgeUrl);
        }
    }
}
