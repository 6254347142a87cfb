/*
 * Builds the "mine" tab, showing the avatar, name, badge and a column of menu cells. initView
 * loads the avatar and asks MinePresenter for user info, then sets which cells are visible from
 * the dev environment, module config and account type. The presenter answers through setUserName,
 * loadBadge and setJudgePortraits. onClick sends most cells to presenter methods, while a few open
 * activities or a dialog directly.
 */
package com.xh.abrustu.english.mine.ui.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.xh.abrustu.english.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.math.mine.activity.WebViewActivity;
import com.xh.abrustu.english.mine.presenter.impl.MinePresenter;
import com.xh.abrustu.english.mine.ui.IMineView;
import com.xh.abrustu.physics.mine.view.MineCellView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.DataPointsBuriedUtils;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.KotlinUtils;
import com.xh.common.widget.RefereeTipDialog;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * The lint check is suppressed because onClick switches over R.id values.
 */
@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseFragment implements IMineView {

	@BindView(R.id.head_portrait)
	ImageView headPortrait;

	@BindView(R.id.strengthCell)
	MineCellView strengthCell;

	@BindView(R.id.studyCell)
	MineCellView studyCell;

	@BindView(R.id.devCellLayout)
	View devCellLayout;

	@BindView(com.xh.common.R.id.tv_name)
	TextView tvName;

	@BindView(R.id.status_bar_view)
	View statusBarView;

	//检测记录
	@BindView(R.id.layout_exam_analysis)
	ViewGroup llExamAnalysis;

	@BindView(R.id.iv_badge)
	ImageView ivBadge;

	@Override
	protected int layoutId() {
		return R.layout.fragment_mine;
	}

	@Override
	protected void getBundleData() {
	}

	@Override
	public XhBasePresenter initPresenter() {
		return createPresenter();
	}

	@Override
	public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		// Looks up the platform's status_bar_height dimen by name. A result of 0 means it was not
		// found, and statusBarView then keeps its layout height.
		int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			int statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
			statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
		}
	}

	@Override
	protected void initView() {
		// The avatar is loaded only when a user exists. The name arrives separately through
		// setUserName after loadUserInfo.
		if (UserManager.getInstance().getUser() != null) {
			KotlinUtils.setImageAvatar(headPortrait, UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(), true);
		}

		((MinePresenter) presenter).loadUserInfo();
		// Here the dev cell is only ever shown, so outside the dev environment its layout default
		// decides whether it appears.
		if (((MinePresenter) presenter).isDevEnvironment()) {
			devCellLayout.setVisibility(View.VISIBLE);
		}

		// study and strength entries stay hidden whatever the module config says
		ModuleConfigManager.getInstance().isKnowledgeGraphOpen();
		studyCell.setVisibility(View.GONE);
		// The split line copies the cell's visibility, so it is hidden together with the cell.
		mRootView.findViewById(R.id.split_line_study).setVisibility(studyCell.getVisibility());

		ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled();
		strengthCell.setVisibility(View.GONE);
		mRootView.findViewById(R.id.split_line_strength).setVisibility(strengthCell.getVisibility());

		//是否展示"检测记录"入口
		llExamAnalysis.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);

		if (UserManager.getInstance().isSchoolFabricated()) {
			//体验账号，隐藏 “问题反馈” 和 “专属裁判”
			mRootView.findViewById(R.id.refereCell).setVisibility(View.GONE);
			mRootView.findViewById(R.id.ll_help).setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		// The badge is fetched again on every resume, so changes made on other screens show when
		// the user returns to this tab.
		super.onResume();
		((MinePresenter) presenter).loadBadgeUrl();
	}

	@Override
	public void loadBadge(String imgUrl) {
		// A null or empty url makes the badge INVISIBLE rather than GONE, so it keeps its space in
		// the layout.
		if (!TextUtils.isEmpty(imgUrl)) {
			ivBadge.setVisibility(View.VISIBLE);
			GlideUtils.loadImageWithBox(imgUrl, ivBadge, null, true);
		} else {
			ivBadge.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setJudgePortraits() {
		// Replaces whatever avatar is in headPortrait with a fixed mipmap image.
		int judgePortraits = R.mipmap.img_paizi_daojishi_two;
		Glide.with(this).load(judgePortraits).into(headPortrait);
	}

	public MinePresenter createPresenter() {
		return new MinePresenter();
	}

	/**
	 * Each id listed here is bound to this handler. An id without a matching case only logs
	 * through the default branch.
	 */
	@OnClick({R.id.helpCell, R.id.clearCell, R.id.strengthCell, R.id.booksCell, R.id.devCell, R.id.aboutCell, R.id.layout_exam_analysis, R.id.studyCell, R.id.fontSizeCell, R.id.refereCell})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.studyCell:
				DataPointsBuriedUtils.INSTANCE.setNormalBury(1000, "我的学情-我的");
				((MinePresenter) presenter).startMyStudyInfo(getActivity());
				break;
			case R.id.strengthCell:
				((MinePresenter) presenter).startKnowledgeStrengthen(getActivity());
				break;
			case R.id.booksCell:
				((MinePresenter) presenter).startMineDownloadBooks(getActivity());
				break;
			case R.id.aboutCell:
				((MinePresenter) presenter).startAbout(getActivity());
				break;
			case R.id.helpCell:
				// Opens WebViewActivity with no extras.
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				startActivity(intent);
				break;
			case R.id.devCell:
				((MinePresenter) presenter).startDevPage(getActivity());
				break;
			case R.id.clearCell:
				((MinePresenter) presenter).startClearActivity(getActivity());
				break;
			case R.id.layout_exam_analysis:
				// Opens the exam-analysis screen directly rather than through the presenter. Its
				// entry shows only when isExamAnalysisOpen returned true.
				startActivity(new Intent(getActivity(), ExamAnalysisActivity.class));
				break;
			case R.id.fontSizeCell:
				((MinePresenter) presenter).startTextSizeSetting(getActivity());
				break;
			case R.id.refereCell:
				// A new dialog instance is created on each click.
				new RefereeTipDialog().showDialog(getActivity());
				break;
			default:
				Log.e("TAG", "测试代码");
				break;
		}
	}

	@Override
	public void setUserName(String name) {
		// Called back by the presenter after loadUserInfo.
		tvName.setText(name);
	}

}
