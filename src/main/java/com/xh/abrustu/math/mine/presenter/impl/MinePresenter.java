/*
 * Presenter for the "mine" page. It shows the user name, switches to judge portraits when the
 * first stored user is flagged as a judge, and loads the badge image. It reports whether the user
 * is in the development environment and starts each screen the page links to. The model is built
 * with this presenter, but none of the methods shown call it.
 */
package com.xh.abrustu.math.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.math.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.math.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.math.mine.model.IMineModel;
import com.xh.abrustu.math.mine.model.impl.MineModel;
import com.xh.abrustu.math.mine.presenter.IMinePresenter;
import com.xh.abrustu.math.mine.ui.IMineView;
import com.xh.abrustu.math.mine.ui.impl.AboutActivity;
import com.xh.abrustu.math.mine.ui.impl.ClearActivity;
import com.xh.abrustu.math.mine.ui.impl.DevActivity;
import com.xh.abrustu.math.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.abrustu.math.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xuehai.provider.core.dto.CPVDUser;

import java.util.List;

/***
 * 我的
 */
public class MinePresenter extends XhBasePresenter<IMineView> implements IMinePresenter {


    IMineModel iMineModel;

    public MinePresenter() {
        iMineModel = new MineModel(this);
    }

    @Override
    public void loadUserInfo() {
        //加载用户名
        String userName = UserManager.getInstance().getUserName();
        // mView is used here without a null check, so this must only be called while a view is
        // attached.
        mView.setUserName(userName);
        //判断是否为审题老师
        List<UserInfoBean> userList = DBUtil.getUserInfoTable().queryAll();
        // Only the first row of the user-info table is checked; an empty table leaves the normal
        // portraits.
        if (!Utils.isListEmpty(userList) && userList.get(0).getJustice() == 1) { //是审题老师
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

    /**
     * 是否为开发环境
     */
    @Override
    public boolean isDevEnvironment() {
        // With no current user this returns false; otherwise it returns true only when the
        // environment value is 3.
        CPVDUser cpvdUser = UserManager.getInstance().getUser();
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
        // Opens the exercise history page with game type 2 passed as an extra.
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
        activity.startActivity(new Intent(activity, QuestionViewTextSizeSettingActivity.class));
    }


    public void loadBadgeUrl() {
        // Fetches the badge URL for argument 1, and hands it to the view only if one is attached.
        String headOrBadgeUrl = PkUtils.getPkHeadOrBadgeUrl(1);
        if (mView != null) {
            mView.loadBadge(headOrBadgeUrl);
        }
    }

}
