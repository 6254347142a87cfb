/*
 * Builds the "mine" tab: the user's name, avatar and badge, plus entry cells shown according to
 * the dev environment, module configuration and school mode. MinePresenter loads the user info and
 * badge URL and answers through setUserName, loadBadge and setJudgePortraits. One annotated click
 * handler sends each cell either to a presenter navigation method or to a direct activity start,
 * then reports the click to analytics. The badge is fetched again on every onResume.
 */
package com.xh.abrustu.biology.mine.ui.impl;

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
import com.xh.abrustu.biology.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.biology.mine.activity.WebViewActivity;
import com.xh.abrustu.biology.mine.presenter.impl.MinePresenter;
import com.xh.abrustu.biology.mine.ui.IMineView;
import com.xh.abrustu.physics.mine.view.MineCellView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.DataPointsBuriedUtils;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.KotlinUtils;
import com.xh.common.widget.RefereeTipDialog;

public class MineFragment extends BaseFragment implements IMineView {

    @BindView(com.xh.common.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.head_portrait)
    ImageView headPortrait;
    @BindView(R.id.layout_exam_analysis)
    ViewGroup llExamAnalysis;
    @BindView(R.id.devCellLayout)
    View devCellLayout;
    @BindView(R.id.ivBadge)
    ImageView ivBadge;
    @BindView(R.id.strengthCell)
    MineCellView strengthCell;
    @BindView(R.id.studyCell)
    MineCellView studyCell;
    @BindView(R.id.statusBarView)
    View statusBarView;

    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取状态栏高度。
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform resource is absent. The status bar placeholder
        // then keeps the height from its layout.
        if (resourceId > 0) {
            int statusHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
            // 重新设置顶部状态栏布局的高度。
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
            this.statusBarView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // The avatar is set only when a user is present. Otherwise the view keeps its layout image
        // until setJudgePortraits replaces it.
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(headPortrait, UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(), true);
        }

        // 加载用户信息。
        ((MinePresenter) presenter).loadUserInfo();

        // 只有开发环境下才显示开发者入口.
        if (((MinePresenter) presenter).isDevEnvironment()) {
            this.devCellLayout.setVisibility(View.VISIBLE);
        }

        // 我的学情入口，始终隐藏.
        ModuleConfigManager.getInstance().isKnowledgeGraphOpen();
        // The split line copies the cell's visibility, so divider and cell are hidden together.
        this.studyCell.setVisibility(8);
        this.mRootView.findViewById(R.id.split_line_study).setVisibility(this.studyCell.getVisibility());

        // 知识点强化入口，始终隐藏.
        ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled();
        // Same pairing for the strength cell and its divider.
        this.strengthCell.setVisibility(8);
        this.mRootView.findViewById(R.id.split_line_strength).setVisibility(this.strengthCell.getVisibility());

        // 考试分析入口.
        this.llExamAnalysis.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);

        // 学校场景、不展示裁判入口、不展示帮助入口.
        if (UserManager.getInstance().isSchoolFabricated()) {
            // In school mode the referee and help entries are removed with GONE, so they take no
            // space.
            this.mRootView.findViewById(R.id.refereCell).setVisibility(View.GONE);
            this.mRootView.findViewById(R.id.ll_help).setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.helpCell, R.id.layout_exam_analysis, R.id.refereCell, R.id.strengthCell, R.id.devCell, R.id.clearCell,
            R.id.fontSizeCell, R.id.booksCell, R.id.aboutCell, R.id.studyCell})
    public void onClick(View view) {
        // Each id listed in the annotation has its own branch. The default branch only logs.
        switch (view.getId()) {
            case R.id.refereCell:
                new RefereeTipDialog().showDialog(getActivity());
                break;
            case R.id.booksCell:
                ((MinePresenter) presenter).startMineDownloadBooks(getActivity());
                break;
            case R.id.fontSizeCell:
                ((MinePresenter) presenter).startTextSizeSetting(getActivity());
                break;
            case R.id.devCell:
                ((MinePresenter) presenter).startDevPage(getActivity());
                break;
            case R.id.clearCell:
                ((MinePresenter) presenter).startClearActivity(getActivity());
                break;
            case R.id.aboutCell:
                ((MinePresenter) presenter).startAbout(getActivity());
                break;
            case R.id.layout_exam_analysis:
                startActivity(new Intent(getActivity(), ExamAnalysisActivity.class));
                break;
            case R.id.studyCell: {
                // An analytics point is recorded before the study-info page opens.
                DataPointsBuriedUtils.INSTANCE.setNormalBury(1000, "我的学情-我的");
                ((MinePresenter) presenter).startMyStudyInfo(getActivity());
                break;
            }
            case R.id.helpCell:
                startActivity(new Intent(getActivity(), WebViewActivity.class));
                break;
            case R.id.strengthCell:
                ((MinePresenter) presenter).startKnowledgeStrengthen(getActivity());
                break;
            default:
                Log.e("TAG", "测试代码");
        }
        // Runs after every branch, including the default, so each handled click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setUserName(String userName) {
        tvName.setText(userName);
    }

    @Override
    public void loadBadge(String url) {
        // A null or empty URL hides the badge with INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(url)) {
            this.ivBadge.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithBox(url, this.ivBadge, null, true);
        } else {
            this.ivBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        // The badge is reloaded on each resume, so a badge earned on another screen shows when the
        // user returns.
        super.onResume();

        // 获取勋章。
        ((MinePresenter) presenter).loadBadgeUrl();
    }

    @Override
    public void setJudgePortraits() {
        // Replaces whatever avatar is shown with the fixed guide image.
        Glide.with(this).load(com.xh.common.R.mipmap.img_new_user_guide).into(headPortrait);
    }
}
