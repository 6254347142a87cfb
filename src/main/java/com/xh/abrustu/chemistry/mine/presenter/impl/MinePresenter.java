/*
 * Serves the "mine" page: it fills in the user name and the extra judge mode from stored user
 * data, tells whether the logged-in user's environment is the development one, loads the badge
 * image, and opens the page's sub-screens by starting their activities. Each navigation method
 * takes the caller's activity and starts a new one, adding an extra only for the knowledge
 * strengthen entry.
 */
package com.xh.abrustu.chemistry.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.chemistry.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.chemistry.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.chemistry.mine.model.IMineModel;
import com.xh.abrustu.chemistry.mine.model.impl.MineModel;
import com.xh.abrustu.chemistry.mine.presenter.IMinePresenter;
import com.xh.abrustu.chemistry.mine.ui.IMineView;
import com.xh.abrustu.chemistry.mine.ui.impl.AboutActivity;
import com.xh.abrustu.chemistry.mine.ui.impl.ClearActivity;
import com.xh.abrustu.chemistry.mine.ui.impl.DevActivity;
import com.xh.abrustu.chemistry.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.abrustu.math.mine.ui.impl.QuestionViewTextSizeSettingActivity;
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

    public MinePresenter(){
        iMineModel =  new MineModel(this);
    }

    /**
     * Calls the view without a null check, so it must only run while the view is attached.
     */
    @Override
    public void loadUserInfo() {
        String userName = UserManager.getInstance().getUserName();
        mView.setUserName(userName);

        //加载审核权限
        List<UserInfoBean> userInfoBeans = DBUtil.getUserInfoTable().queryAll();
        // Only the first row of the user info table is checked. An empty table leaves the judge
        // mode off, and a justice value of 1 turns it on.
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
        activity.startActivity(new Intent(activity,AboutActivity.class));
    }

    @Override
    public boolean isDevEnvironment() {
        //用来判断是否是开发环境(3)
        CPVDUser userLoginInfo = UserManager.getInstance().getUser();
        if (userLoginInfo != null){
            return userLoginInfo.getEnvironment() == 3;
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

    /**
     * Reuses the exercise history screen, with KEY_GAME_TYPE set to 2 to pick what it shows.
     */
    @Override
    public void startKnowledgeStrengthen(Activity activity) {
        Intent jumpIntent = new Intent(activity, DoExerciseHistoryActivity.class);
        jumpIntent.putExtra("KEY_GAME_TYPE", 2);
        activity.startActivity(jumpIntent);
    }

    @Override
    public void startClearActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ClearActivity.class));
    }

    @Override
    public void startTextSizeSetting(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, QuestionViewTextSizeSettingActivity.class));
    }

    /**
     * Gets the URL by asking PkUtils with argument 1 and hands it to the view if the view is still
     * attached.
     */
    public void loadBadgeUrl() {
        String bade = PkUtils.getPkHeadOrBadgeUrl(1);
        if (mView != null) {
            mView.loadBadge(bade);
        }
    }
}
