/*
 * Backs the "mine" page. It shows the user name, switches the view to judge portraits when the
 * first stored user-info row is flagged, and loads the badge. It also opens each settings and
 * study page with an explicit intent to its activity. The model is created with this presenter but
 * is not called by any method shown.
 */
package com.xh.abrustu.englishword.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.englishword.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.englishword.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.englishword.mine.model.IMineModel;
import com.xh.abrustu.englishword.mine.model.impl.MineModel;
import com.xh.abrustu.englishword.mine.presenter.IMinePresenter;
import com.xh.abrustu.englishword.mine.ui.IMineView;
import com.xh.abrustu.englishword.mine.ui.impl.AboutActivity;
import com.xh.abrustu.englishword.mine.ui.impl.ClearActivity;
import com.xh.abrustu.englishword.mine.ui.impl.DevActivity;
import com.xh.abrustu.englishword.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.abrustu.englishword.mine.ui.impl.QuestionViewTextSizeSettingActivity;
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
        iMineModel = new MineModel(this);
    }

    @Override
    public void loadUserInfo() {
        String name = UserManager.getInstance().getUserName();
        // `mView` is used without a null check, so this must only run while a view is attached.
        mView.setUserName(name);
        List<UserInfoBean> userInfoBeans = DBUtil.getUserInfoTable().queryAll();
        // Only the first row of the user-info table is consulted; `justice` equal to 1 selects
        // judge portraits, and an empty table changes nothing.
        if(!Utils.isListEmpty(userInfoBeans)){
            if(userInfoBeans.get(0).getJustice()==1){
                mView.setJudgePortraits();
            }

        }
    }

    @Override
    public void startMineDownloadBooks(Activity activity) {
        Intent intent = new Intent(activity,MineDownloadBooksActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void startAbout(Activity activity) {
        Intent intent = new Intent(activity,AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDevEnvironment() {
        // No current user counts as not a dev environment.
        CPVDUser user = UserManager.getInstance().getUser();
        if (user != null) {
            // 3: 开发环境
            return user.getEnvironment() == 3;
        }
        return false;
    }

    @Override
    public void startDevPage(FragmentActivity activity) {
        Intent intent = new Intent(activity,DevActivity.class);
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
        // The history page is opened with game type 2.
        intent.putExtra("KEY_GAME_TYPE", 2);
        activity.startActivity(intent);
    }

    @Override
    public void startClearActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ClearActivity.class));
    }

    @Override
    public void startTextSizeSetting(FragmentActivity activity) {
        Intent intent = new Intent(activity, QuestionViewTextSizeSettingActivity.class);
        activity.startActivity(intent);
    }

    public void loadBadgeUrl(){
        // Type 1 is passed to the badge lookup; the URL is dropped if no view is attached.
        String url = PkUtils.getPkHeadOrBadgeUrl(1);
        if (mView != null){
            mView.loadBadge(url);
        }
    }
}
