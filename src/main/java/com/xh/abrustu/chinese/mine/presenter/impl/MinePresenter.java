/*
 * Drives the profile page: loadUserInfo shows the user name and, from the first row of the user
 * info table, decides whether to show judge portraits. The remaining methods mostly start one
 * activity each, some with a fixed extra, and loadBadgeUrl forwards a badge URL from PkUtils to
 * the view while one is attached.
 */
package com.xh.abrustu.chinese.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.chinese.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.chinese.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.chinese.mine.model.IMineModel;
import com.xh.abrustu.chinese.mine.model.impl.MineModel;
import com.xh.abrustu.chinese.mine.presenter.IMinePresenter;
import com.xh.abrustu.chinese.mine.ui.IMineView;
import com.xh.abrustu.chinese.mine.ui.impl.AboutActivity;
import com.xh.abrustu.chinese.mine.ui.impl.ClearActivity;
import com.xh.abrustu.chinese.mine.ui.impl.DevActivity;
import com.xh.abrustu.chinese.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.abrustu.chinese.mine.ui.impl.QuestionViewTextSizeSettingActivity;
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
        String userName = UserManager.getInstance().getUserName();
        mView.setUserName(userName);
        List<UserInfoBean> userInfoBeans = DBUtil.getUserInfoTable().queryAll();
        // Only the first stored row is checked; an empty table or any value other than 1 leaves
        // the portraits unchanged.
        if (!Utils.isListEmpty(userInfoBeans) && userInfoBeans.get(0).getJustice() == 1) {
            mView.setJudgePortraits();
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
        // A missing user yields false; otherwise only an environment value of 3 returns true.
        CPVDUser user = UserManager.getInstance().getUser();
        if (user != null) {
            return user.getEnvironment() == 3;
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
        // The history page is opened with a game type of 2 rather than a separate activity.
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
        // Requests the URL with argument 1 and passes it on only if a view is still attached.
        String pkBadgeUrl = PkUtils.getPkHeadOrBadgeUrl(1);
        if (mView != null) {
            mView.loadBadge(pkBadgeUrl);
        }
    }
}
