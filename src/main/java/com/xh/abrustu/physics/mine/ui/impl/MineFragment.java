/*
 * Builds the "mine" tab: the avatar, name and badge, a spacer sized to the status bar, and menu
 * rows shown or hidden by user, module config and environment. Taps on rows go through one onClick
 * switch, mostly to MinePresenter navigation methods and sometimes straight to an activity.
 * Loading is started through the presenter, and results are rendered by this fragment's IMineView
 * methods.
 */
package com.xh.abrustu.physics.mine.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.physics.mine.activity.WebViewActivity;
import com.xh.abrustu.physics.mine.presenter.impl.MinePresenter;
import com.xh.abrustu.physics.mine.ui.IMineView;
import com.xh.abrustu.physics.mine.view.MineCellView;
import com.xh.common.base.BaseFragment;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.DataPointsBuriedUtils;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.KotlinUtils;
import com.xh.common.widget.RefereeTipDialog;

public class MineFragment extends BaseFragment implements IMineView {


  @BindView(R.id.head_portrait)
  ImageView headPortrait;
  @BindView(com.xh.common.R.id.tv_name)
  TextView tvName;
  @BindView(R.id.iv_badge)
  ImageView ivBadge;
  @BindView(R.id.layout_exam_analysis)
  ViewGroup llExamAnalysis;
  @BindView(R.id.strengthCell)
  MineCellView strengthCell;
  @BindView(R.id.studyCell)
  MineCellView studyCell;
  @BindView(R.id.view_1)
  View statusBarView;
  /**
   * 开发者入口
   */
  @BindView(R.id.devCellLayout)
  View devCellLayout;

  @Override
  protected int layoutId() {
    return R.layout.fragment_mine;
  }


  @Override
  protected void getBundleData() {
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // getIdentifier returns 0 when the platform dimen is missing, and in that case the spacer
    // keeps its layout height.
    int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      int height = getActivity().getResources().getDimensionPixelSize(resourceId);
      // These params suit a LinearLayout parent: full width, with a height equal to the status bar
      // in pixels.
      statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
  }

  @Override
  protected void initView() {
    // The avatar is set only when a user exists, but loadUserInfo runs in either case.
    if (UserManager.getInstance().getUser() != null) {
      KotlinUtils.setImageAvatar(headPortrait, UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(), true);
    }
    ((MinePresenter) presenter).loadUserInfo();

    // The developer row is made visible only here; otherwise it keeps the visibility the layout
    // gives it.
    if (((MinePresenter) presenter).isDevEnvironment()) {
      devCellLayout.setVisibility(View.VISIBLE);
    }

    ModuleConfigManager.getInstance().isKnowledgeGraphOpen();
    // The study row is hidden here whatever the config call returns. Its divider copies the row's
    // visibility, so both disappear together.
    studyCell.setVisibility(View.GONE);
    mRootView.findViewById(R.id.split_line_study).setVisibility(studyCell.getVisibility());

    ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled();
    // Same pattern as the study row: the strength row is hidden, and its divider follows it.
    strengthCell.setVisibility(View.GONE);
    mRootView.findViewById(R.id.split_line_strength).setVisibility(strengthCell.getVisibility());

    if (ModuleConfigManager.getInstance().isExamAnalysisOpen()) {
      llExamAnalysis.setVisibility(View.VISIBLE);
    } else {
      llExamAnalysis.setVisibility(View.GONE);
    }

    // For school-fabricated users the referee and help rows are hidden; for other users they keep
    // their layout visibility.
    if (UserManager.getInstance().isSchoolFabricated()) {
      mRootView.findViewById(R.id.refereCell).setVisibility(View.GONE);//裁判
      mRootView.findViewById(R.id.ll_help).setVisibility(View.GONE);//使用帮助
    }
  }

  @Override
  public void onResume() {
    // The badge is reloaded each time the fragment resumes, so a change made on another screen
    // shows on return.
    super.onResume();
    ((MinePresenter) presenter).loadBadgeUrl();
  }

  @Override
  public void loadBadge(String url) {
    if (!TextUtils.isEmpty(url)) {
      ivBadge.setVisibility(View.VISIBLE);
      GlideUtils.loadImageWithBox(url, ivBadge, null, true);
    } else {
      // INVISIBLE rather than GONE keeps the badge's space, so the header does not shift when
      // there is no badge.
      ivBadge.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public MinePresenter initPresenter() {
    return new MinePresenter();
  }

  @OnClick({R.id.booksCell, R.id.strengthCell, R.id.refereCell, R.id.helpCell, R.id.clearCell, R.id.fontSizeCell,
      R.id.devCell, R.id.aboutCell, R.id.layout_exam_analysis, R.id.studyCell})
  public void onClick(View view) {
    // Each of the ten bound ids has its own case, so default is reached only by some other view
    // id.
    switch (view.getId()) {

      case R.id.booksCell:
        ((MinePresenter) presenter).startMineDownloadBooks(getActivity());
        break;
      case R.id.refereCell:
        new RefereeTipDialog().showDialog(getActivity());
        break;
      case R.id.helpCell:
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        startActivity(intent);
        break;
      case R.id.clearCell:
        ((MinePresenter) presenter).startClearActivity(getActivity());
        break;
      case R.id.fontSizeCell:
        ((MinePresenter) presenter).startTextSizeSetting(getActivity());
        break;
      case R.id.devCell:
        ((MinePresenter) presenter).startDevPage(getActivity());
        break;
      case R.id.aboutCell:
        ((MinePresenter) presenter).startAbout(getActivity());
        break;
      case R.id.layout_exam_analysis:
        startActivity(new Intent(getActivity(), ExamAnalysisActivity.class));
        break;
      case R.id.studyCell:
        // Records a data point before opening the study page.
        DataPointsBuriedUtils.INSTANCE.setNormalBury(1000, "我的学情-我的");
        ((MinePresenter) presenter).startMyStudyInfo(getActivity());
        break;
      case R.id.strengthCell:
        ((MinePresenter) presenter).startKnowledgeStrengthen(getActivity());
        break;
      default:
        Log.e("TAG", "测试代码");
        break;
    }
  }

  @Override
  public void setUserName(String name) {
    tvName.setText(name);
  }

  @Override
  public void setJudgePortraits() {
    // Replaces whatever avatar initView loaded with a fixed image.
    Glide.with(this).load(R.mipmap.img_kong_one).into(headPortrait);
  }


}
