/*
 * Drives the "mine" page. It fills in the user name, shows the judge portrait when the first
 * stored user row has justice 1, and loads the badge URL. It also opens each page reachable from
 * this one, starting one activity per call; only the knowledge strengthen page gets an extra.
 */
package com.xh.abrustu.physics.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.physics.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.physics.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.physics.mine.model.IMineModel;
import com.xh.abrustu.physics.mine.model.impl.MineModel;
import com.xh.abrustu.physics.mine.presenter.IMinePresenter;
import com.xh.abrustu.physics.mine.ui.IMineView;
import com.xh.abrustu.physics.mine.ui.impl.AboutActivity;
import com.xh.abrustu.physics.mine.ui.impl.ClearActivity;
import com.xh.abrustu.physics.mine.ui.impl.DevActivity;
import com.xh.abrustu.physics.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.abrustu.physics.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xuehai.provider.core.dto.CPVDUser;

import java.util.List;

public class MinePresenter extends XhBasePresenter<IMineView>
		implements IMinePresenter {

	IMineModel iMineModel;

	public MinePresenter() {
		iMineModel = new MineModel(this);
	}

	/**
	 * description: 获取用户信息
	 *
	 * @return void
	 */
	@Override
	public void loadUserInfo() {
		String userName = UserManager.getInstance().getUserName();
		mView.setUserName(userName);

		List<UserInfoBean> list = DBUtil.getUserInfoTable().queryAll();
		if (!Utils.isListEmpty(list)) {
			// Only the first user-info row is checked. An empty table leaves the portrait as it
			// was.
			if (list.get(0).getJustice() == 1) {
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
		boolean dev = false;
		// Returns true only when a user exists and its environment equals 3. With no user it
		// returns false.
		CPVDUser cpvdUser = UserManager.getInstance().getUser();
		if (cpvdUser != null) {
			dev = (cpvdUser.getEnvironment() == 3);
		}
		return dev;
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
		// Opens the exercise history page with game type 2.
		intent.putExtra("KEY_GAME_TYPE", 2);
		activity.startActivity(intent);
	}

	@Override
	public void startClearActivity(Activity activity){
		activity.startActivity(new Intent(activity, ClearActivity.class));
	}

	@Override
	public void startTextSizeSetting(FragmentActivity activity) {
		activity.startActivity(new Intent(activity, QuestionViewTextSizeSettingActivity.class));
	}

	public void loadBadgeUrl() {
		// The URL is fetched with argument 1. The view is null-checked because this may run after
		// it detaches.
		String badgeUrl = PkUtils.getPkHeadOrBadgeUrl(1);
		if (mView != null) mView.loadBadge(badgeUrl);
	}
}
