/*
 * Builds the "mine" tab: user name, avatar, badge and a set of cells that open other pages through
 * MinePresenter or directly. initView fills the avatar, asks the presenter for user info (returned
 * through setUserName) and sets each cell's visibility from environment, module config and user
 * type. onResume re-requests the badge, which comes back through loadBadge. onClick routes each
 * tapped cell to its page.
 */
package com.xh.abrustu.englishword.mine.ui.impl;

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
import com.xh.abrustu.englishword.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.englishword.mine.activity.WebViewActivity;
import com.xh.abrustu.englishword.mine.presenter.impl.MinePresenter;
import com.xh.abrustu.englishword.mine.ui.IMineView;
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
    @BindView(R.id.strengthCell)
    MineCellView strengthCell;
    @BindView(R.id.studyCell)
    MineCellView studyCell;
    @BindView(R.id.layout_exam_analysis)
    ViewGroup llExamAnalysis;
    @BindView(com.xh.common.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.head_portrait)
    ImageView headPortrait;
    @BindView(R.id.devCellLayout)
    View devCellLayout;
    @BindView(R.id.iv_badge)
    ImageView ivBadge;

    public MinePresenter createMinePresenter() {
        return new MinePresenter();
    }

    @Override
    public XhBasePresenter initPresenter() {
        return createMinePresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * The fragment reads no arguments.
     */
    @Override
    protected void getBundleData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the platform status_bar_height dimen; if the id is 0 the spacer keeps its
        // layout height, otherwise it is sized to the status bar. The LinearLayout params assume
        // the spacer sits inside a LinearLayout.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
    }

    @Override
    protected void initView() {

        // The avatar is set only when a user is present; the name still comes from loadUserInfo
        // either way.
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(headPortrait, UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(), true);
        }
        ((MinePresenter)presenter).loadUserInfo();

        // Outside the dev environment the dev cell keeps whatever visibility the layout gives it.
        if (((MinePresenter)presenter).isDevEnvironment()) {
            devCellLayout.setVisibility(View.VISIBLE);
        }

        //知识图谱，入口始终隐藏
        ModuleConfigManager.getInstance().isKnowledgeGraphOpen();
        studyCell.setVisibility(View.GONE);
        // The divider copies the cell's visibility, so the cell must be set first; the same
        // pattern applies to the strength cell below.
        mRootView.findViewById(R.id.split_line_study).setVisibility(studyCell.getVisibility());

        //知识点专项训练，入口始终隐藏
        ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled();
        strengthCell.setVisibility(View.GONE);
        mRootView.findViewById(R.id.split_line_strength).setVisibility(strengthCell.getVisibility());
        //考试分析
        llExamAnalysis.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);

        // Users for whom isSchoolFabricated is true lose both the referee cell and the help
        // section.
        if (UserManager.getInstance().isSchoolFabricated()) {
            mRootView.findViewById(R.id.refereCell).setVisibility(View.GONE);
            mRootView.findViewById(R.id.ll_help).setVisibility(View.GONE);
        }
    }

    /**
     * Every id listed here has its own case, so the default branch runs only if this method is
     * called with some other view.
     */
    @OnClick({R.id.studyCell, R.id.strengthCell, R.id.fontSizeCell, R.id.booksCell, R.id.layout_exam_analysis, R.id.devCell, R.id.aboutCell, R.id.clearCell, R.id.refereCell,
            R.id.helpCell})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.studyCell:
                DataPointsBuriedUtils.INSTANCE.setNormalBury(1000, "我的学情-我的");
                ((MinePresenter)presenter).startMyStudyInfo(getActivity());
                break;
            case R.id.strengthCell:
                ((MinePresenter)presenter).startKnowledgeStrengthen(getActivity());
                break;
            case R.id.fontSizeCell:
                ((MinePresenter)presenter).startTextSizeSetting(getActivity());
                break;
            case R.id.booksCell:
                ((MinePresenter)presenter).startMineDownloadBooks(getActivity());
                break;
            case R.id.layout_exam_analysis:
                startActivity(new Intent(getActivity(), ExamAnalysisActivity.class));
                break;
            case R.id.aboutCell:
                ((MinePresenter)presenter).startAbout(getActivity());
                break;
            case R.id.clearCell:
                ((MinePresenter)presenter).startClearActivity(getActivity());
                break;
            case R.id.refereCell:
                new RefereeTipDialog().showDialog(getActivity());
                break;
            case R.id.helpCell:
                startActivity(new Intent(getActivity(), WebViewActivity.class));
                break;
            case R.id.devCell:
                ((MinePresenter)presenter).startDevPage(getActivity());
                break;
            default: {
                String result = "测试代码";
                Log.e("TAG", result);
            }
        }

    }

    @Override
    public void setUserName(String userName) {
        tvName.setText(userName);
    }

    /**
     * The badge is requested on every resume rather than once, so a badge earned on another page
     * shows when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MinePresenter)presenter).loadBadgeUrl();
    }

    @Override
    public void loadBadge(String badgeUrl) {
        // TextUtils.isEmpty covers both null and "", and INVISIBLE keeps the badge's space in the
        // layout.
        if (!TextUtils.isEmpty(badgeUrl)) {
            ivBadge.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithBox(badgeUrl, ivBadge, null, true);
        } else {
            ivBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces the user's avatar with a bundled drawable.
     */
    @Override
    public void setJudgePortraits() {
        Glide.with(this).load(R.mipmap.img_paizi_daojishi_otwo).into(headPortrait);
    }
}
