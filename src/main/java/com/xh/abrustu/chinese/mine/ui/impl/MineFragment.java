/*
 * Builds the "mine" tab: the user's avatar, name and badge, a spacer sized to the system status
 * bar, and menu cells whose taps go to MinePresenter or straight to an activity. initView shows
 * the avatar only when a user is logged in, calls loadUserInfo, and reveals the developer cell
 * when isDevEnvironment is true. The study and strength cells are always hidden together with
 * their divider lines. Exam analysis follows the module config, and the referee and help entries
 * are hidden when isSchoolFabricated is true. The header is filled through the IMineView callbacks
 * setUserName, loadBadge and setJudgePortraits, and the badge is reloaded on every onResume.
 */
package com.xh.abrustu.chinese.mine.ui.impl;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.chinese.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.chinese.mine.activity.WebViewActivity;
import com.xh.abrustu.chinese.mine.presenter.impl.MinePresenter;
import com.xh.abrustu.chinese.mine.ui.IMineView;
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

public class MineFragment extends BaseFragment implements IMineView {
    @BindView(R.id.head_portrait)
    ImageView headPortrait;
    @BindView(R.id.layout_exam_analysis)
    ViewGroup llExamAnalysis;
    @BindView(R.id.iv_badge)
    ImageView ivBadge;
    @BindView(com.xh.common.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.studyCell)
    MineCellView studyCell;
    @BindView(R.id.strengthCell)
    MineCellView strengthCell;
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
    public XhBasePresenter initPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getIdentifier returns 0 when the platform defines no such dimen, and the spacer then
        // keeps the height from its layout.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            int statusHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
            // LinearLayout.LayoutParams requires the spacer's parent to be a LinearLayout; the
            // height is the status bar height in pixels.
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
        }
    }

    @Override
    protected void initView() {
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(headPortrait, UserManager.getInstance().getAvatarPath(),
                    UserManager.getInstance().getAvatarMd5(), true);

        }

        ((MinePresenter) presenter).loadUserInfo();
        if (((MinePresenter) presenter).isDevEnvironment()) {
            devCellLayout.setVisibility(View.VISIBLE);
        }
        ModuleConfigManager moduleConfigManager = ModuleConfigManager.getInstance();
        //知识点图谱入口始终隐藏
        moduleConfigManager.isKnowledgeGraphOpen();
        studyCell.setVisibility(View.GONE);
        // Each divider copies its cell's visibility, so it stays hidden whenever the cell is
        // hidden.
        mRootView.findViewById(R.id.split_line_study).setVisibility(studyCell.getVisibility());
        //知识点训练入口始终隐藏
        moduleConfigManager.isKnowledgeNodeTrainingEnabled();
        strengthCell.setVisibility(View.GONE);
        mRootView.findViewById(R.id.split_line_strength).setVisibility(strengthCell.getVisibility());
        //是否展示考试分析
        llExamAnalysis.setVisibility(moduleConfigManager.isExamAnalysisOpen() ? View.VISIBLE : View.GONE);
        if (UserManager.getInstance().isSchoolFabricated()) {
            mRootView.findViewById(R.id.refereCell).setVisibility(View.GONE);
            mRootView.findViewById(R.id.ll_help).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MinePresenter) presenter).loadBadgeUrl();
    }

    @Override
    public void loadBadge(String picUrl) {
        // An empty or null URL makes the badge INVISIBLE rather than GONE, so it still takes up
        // its space in the header.
        if (!TextUtils.isEmpty(picUrl)) {
            ivBadge.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithBox(picUrl, ivBadge, null, true);
        } else {
            ivBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setJudgePortraits() {
        Glide.with(this)
                .load(com.xh.common.R.mipmap.img_ok_rukou_two)
                .into(headPortrait);
    }

    public MinePresenter newPresenter() {
        return new MinePresenter();
    }

    /**
     * A single handler serves every listed cell, and each click is reported to the Sensors Data
     * tracker after the switch, whichever branch ran.
     */
    @OnClick({R.id.booksCell, R.id.fontSizeCell, R.id.helpCell, R.id.clearCell, R.id.studyCell, R.id.devCell, R.id.aboutCell, R.id.strengthCell, R.id.refereCell, R.id.layout_exam_analysis})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.booksCell:
                ((MinePresenter) presenter).startMineDownloadBooks(getActivity());
                break;
            case R.id.fontSizeCell:
                ((MinePresenter) presenter).startTextSizeSetting(getActivity());
                break;
            case R.id.helpCell:
                startActivity(new Intent(getActivity(), WebViewActivity.class));
                break;
            case R.id.clearCell:
                ((MinePresenter) presenter).startClearActivity(getActivity());
                break;
            case R.id.studyCell:
                // Records a data point before the study page opens.
                DataPointsBuriedUtils.INSTANCE.setNormalBury(1000, "我的学情-我的");
                ((MinePresenter) presenter).startMyStudyInfo(getActivity());
                break;
            case R.id.devCell:
                ((MinePresenter) presenter).startDevPage(getActivity());
                break;
            case R.id.aboutCell:
                ((MinePresenter) presenter).startAbout(getActivity());
                break;
            case R.id.strengthCell:
                ((MinePresenter) presenter).startKnowledgeStrengthen(getActivity());
                break;
            case R.id.refereCell:
                new RefereeTipDialog().showDialog(getActivity());
                break;
            case R.id.layout_exam_analysis:
                startActivity(new Intent(getActivity(), ExamAnalysisActivity.class));
                break;
            default:
                Log.e("TAG", "测试代码");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setUserName(String userName) {
        tvName.setText(userName);
    }
}
