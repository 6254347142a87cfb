/*
 * Builds the personal-center tab: it sizes a placeholder to the status bar, shows the avatar, name
 * and badge, and decides which menu cells are visible. MinePresenter loads the user name and badge
 * URL and answers through setUserName and loadBadge, and the badge is requested again on every
 * onResume. Each menu cell click is dispatched by view id in onClick, mostly to a presenter method
 * that starts another screen from the hosting activity.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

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
import com.xh.abrustu.chinesebasic.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.chinesebasic.mine.activity.WebViewActivity;
import com.xh.abrustu.chinesebasic.mine.presenter.impl.MinePresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IMineView;
import com.xh.abrustu.physics.mine.view.MineCellView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.DataPointsBuriedUtils;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.KotlinUtils;
import com.xh.common.widget.RefereeTipDialog;

/**
 * @Description: 个人中心
 */
public class MineFragment extends BaseFragment implements IMineView {

    @BindView(R.id.head_portrait)
    ImageView headPortrait;

    @BindView(R.id.studyCell)
    MineCellView studyCell;

    @BindView(R.id.strengthCell)
    MineCellView strengthCell;

    @BindView(R.id.layout_exam_analysis)
    ViewGroup llExamAnalysis;

    @BindView(R.id.iv_badge)
    ImageView ivBadge;

    @BindView(com.xh.common.R.id.tv_name)
    TextView tvName;

    @BindView(R.id.devCellLayout)
    View devCellLayout;

    @BindView(R.id.status_bar_view)
    View statusBarView;


    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //状态栏占位视图高度与系统状态栏一致
        int height = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found the id
        // is 0 and the placeholder keeps its layout height.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getActivity().getResources().getDimensionPixelSize(resourceId);
            // The width stays MATCH_PARENT; only the height is set to the status bar's pixel size.
            statusBarView.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    @Override
    protected void initView() {
        // The avatar is set only when UserManager holds a user; the name arrives separately
        // through setUserName after loadUserInfo.
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(headPortrait, UserManager.getInstance().getAvatarPath(),
                    UserManager.getInstance().getAvatarMd5(), true);
        }
        ((MinePresenter) presenter).loadUserInfo();
        // The developer cell is only ever made visible here, when the presenter reports a
        // development environment; otherwise it keeps its layout visibility.
        boolean isDev = ((MinePresenter) presenter).isDevEnvironment();
        if (isDev) {
            devCellLayout.setVisibility(View.VISIBLE);
        }
        ModuleConfigManager.getInstance().isKnowledgeGraphOpen();
        // The study and strengthen cells are always hidden, and each separator copies its cell's
        // visibility so no lone divider line remains.
        studyCell.setVisibility(View.GONE);
        mRootView.findViewById(R.id.split_line_study).setVisibility(studyCell.getVisibility());
        ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled();
        strengthCell.setVisibility(View.GONE);
        mRootView.findViewById(R.id.split_line_strength).setVisibility(strengthCell.getVisibility());
        // The exam-analysis entry is shown or hidden by its module switch.
        llExamAnalysis.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);

        // For users where isSchoolFabricated is true, the referee cell and the help row are
        // hidden.
        if(UserManager.getInstance().isSchoolFabricated()){
            mRootView.findViewById(R.id.refereCell).setVisibility(View.GONE);
            mRootView.findViewById(R.id.ll_help).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // The badge is reloaded each time the tab resumes, so a changed badge URL is picked up
        // without rebuilding the view.
        super.onResume();
        ((MinePresenter) presenter).loadBadgeUrl();
    }

    @Override
    public void loadBadge(String badgeUrl) {
        // A null or empty URL hides the badge with INVISIBLE, which keeps its space so the layout
        // around it does not shift.
        if (!TextUtils.isEmpty(badgeUrl)) {
            ivBadge.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithBox(badgeUrl, ivBadge, null, true);
        } else {
            ivBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setJudgePortraits() {
        // Replaces the avatar with a bundled mipmap image, loaded through Glide tied to this
        // fragment's lifecycle.
        Glide.with(this).load(R.mipmap.img_paizi_daojishi_one).into(headPortrait);
    }

    /**
     * An id added to this list also needs a case below; otherwise its clicks reach only the
     * default branch's log line.
     */
    @OnClick({R.id.clearCell, R.id.booksCell, R.id.devCell, R.id.fontSizeCell, R.id.aboutCell, R.id.studyCell, R.id.helpCell, R.id.strengthCell, R.id.layout_exam_analysis, R.id.refereCell})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearCell:
                ((MinePresenter) presenter).startClearActivity(getActivity());
                break;
            case R.id.booksCell:
                ((MinePresenter) presenter).startMineDownloadBooks(getActivity());
                break;
            case R.id.devCell:
                ((MinePresenter) presenter).startDevPage(getActivity());
                break;
            case R.id.fontSizeCell:
                ((MinePresenter) presenter).startTextSizeSetting(getActivity());
                break;
            case R.id.aboutCell:
                ((MinePresenter) presenter).startAbout(getActivity());
                break;
            case R.id.studyCell:
                // Records a usage data point before the presenter opens the study page.
                DataPointsBuriedUtils.INSTANCE.setNormalBury(1000, "我的学情-我的");
                ((MinePresenter) presenter).startMyStudyInfo(getActivity());
                break;
            case R.id.helpCell:
                // The help and exam-analysis entries start their activities directly rather than
                // through the presenter.
                startActivity(new Intent(getActivity(), WebViewActivity.class));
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

    }

    @Override
    public void setUserName(String userName) {
        tvName.setText(userName);
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }
}
