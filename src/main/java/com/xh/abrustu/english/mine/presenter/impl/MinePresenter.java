/*
 * Backs the personal page: it fills in the user's name, a judge portrait when the local user table
 * marks one, and a badge image, and starts the page's sub-screens. Nearly every start method opens
 * one activity with an explicit intent from the caller's activity. The knowledge-strengthen entry
 * opens the exercise history page with a game type of 2. A model is built in the constructor with
 * this presenter passed in.
 */
package com.xh.abrustu.english.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.english.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.english.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.english.mine.model.IMineModel;
import com.xh.abrustu.english.mine.model.impl.MineModel;
import com.xh.abrustu.math.mine.presenter.IMinePresenter;
import com.xh.abrustu.english.mine.ui.IMineView;
import com.xh.abrustu.english.mine.ui.impl.AboutActivity;
import com.xh.abrustu.english.mine.ui.impl.ClearActivity;
import com.xh.abrustu.english.mine.ui.impl.DevActivity;
import com.xh.abrustu.english.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.abrustu.english.mine.ui.impl.QuestionViewTextSizeSettingActivity;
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

    @Override
    public void loadUserInfo() {
        //设置姓名
        String userName = UserManager.getInstance().getUserName();
        mView.setUserName(userName);
        //设置裁判认证头像
        List<UserInfoBean> infoBeans = DBUtil.getUserInfoTable().queryAll();
        if(!Utils.isListEmpty(infoBeans)){
            if (infoBeans.get(0).getJustice() == 1) {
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
        // With no signed-in user this returns false; otherwise it is true only when the user's
        // environment value is 3.
        CPVDUser user = UserManager.getInstance().getUser();
        if(user != null){
            return user.getEnvironment() == 3;
        }
        return false;
    }

    @Override
    public void startDevPage(FragmentActivity activity) {
        Intent intent = new Intent(activity,DevActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转学习信息页
     * @param activity
     */
    @Override
    public void startMyStudyInfo(Activity activity) {
        Intent intent = new Intent(activity, MyStudyInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开知识强化记录
     * @param activity
     */
    @Override
    public void startKnowledgeStrengthen(Activity activity) {
        Intent intent = new Intent(activity, DoExerciseHistoryActivity.class);
        // Passes game type 2 so the history page opens with the knowledge-strengthen records.
        intent.putExtra("KEY_GAME_TYPE", 2);
        activity.startActivity(intent);
    }

    /**
     * 跳转清除缓存页面
     * @param activity
     */
    @Override
    public void startClearActivity(Activity activity) {
        Intent intent = new Intent(activity, ClearActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转启动文字大小设置页面
     * @param activity
     */
    @Override
    public void startTextSizeSetting(FragmentActivity activity) {
        Intent intent = new Intent(activity, QuestionViewTextSizeSettingActivity.class);
        activity.startActivity(intent);
    }

    public void loadBadgeUrl() {
        // The badge URL is requested with argument 1 and passed to the view only while one is
        // attached.
        String pkHeadOrBadgeUrl = PkUtils.getPkHeadOrBadgeUrl(1);
        if (mView!=null) {
            mView.loadBadge(pkHeadOrBadgeUrl);
        }
    }

    public MinePresenter() {
        iMineModel = new MineModel(this);
    }
}
