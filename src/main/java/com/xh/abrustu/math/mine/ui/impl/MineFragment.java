/*
 * Runs the "mine" tab: avatar, user name, badge and a column of entry cells. The presenter loads
 * the user info and badge URL and answers through setUserName, loadBadge and setJudgePortraits.
 * initView sets cell visibility once, from the user and module configuration, while the badge is
 * fetched again on every onResume. One click handler sends each cell to a presenter navigation
 * method or starts an activity directly.
 */
package com.xh.abrustu.math.mine.ui.impl;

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
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.math.mine.activity.WebViewActivity;
import com.xh.abrustu.math.mine.presenter.impl.MinePresenter;
import com.xh.abrustu.math.mine.ui.IMineView;
import com.xh.abrustu.physics.mine.view.MineCellView;
import com.xh.common.base.BaseFragment;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.DataPointsBuriedUtils;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.KotlinUtils;
import com.xh.common.widget.RefereeTipDialog;
import com.xh.xhcore.common.base.XhBasePresenter;

public class MineFragment extends BaseFragment implements IMineView {

    @BindView(R.id.devCellLayout)
    View devCellLayout;

    @BindView(R.id.head_portrait)
    ImageView headPortrait;

    /**
     * Bound with an id from the common module's R class, not this app's R.
     */
    @BindView(com.xh.common.R.id.tv_name)
    TextView tvName;

    @BindView(R.id.studyCell)
    MineCellView studyCell;

    @BindView(R.id.strengthCell)
    MineCellView strengthCell;

    @BindView(R.id.iv_badge)
    ImageView ivBadge;

    @BindView(R.id.layout_exam_analysis)
    ViewGroup llExamAnalysis;

    @BindView(R.id.status_bar_view)
    View statusBarView;

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(6203);
        MinePresenter presenter = createPresenter();
        AppMethodBeat.o(6203);
        return presenter;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppMethodBeat.i(6194);
        super.onViewCreated(view, savedInstanceState);

        // Looks up the system status-bar height by resource name. The id is 0 when no such
        // resource exists, and then the view keeps its layout height. The params are
        // LinearLayout's, which fits only when statusBarView sits in a LinearLayout.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int heightWeb = getActivity().getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightWeb);
            statusBarView.setLayoutParams(params);
        }
        AppMethodBeat.o(6194);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(6195);
        // The avatar is drawn only when a user exists, but loadUserInfo runs either way.
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(headPortrait, UserManager.getInstance().getAvatarPath(),
                    UserManager.getInstance().getAvatarMd5(), true);
        }
        ((MinePresenter) presenter).loadUserInfo();
        // Outside the dev environment the dev cell keeps whatever visibility the layout gives it.
        if (((MinePresenter) presenter).isDevEnvironment()) {
            devCellLayout.setVisibility(View.VISIBLE);
        }
        ModuleConfigManager.getInstance().isKnowledgeGraphOpen();
        studyCell.setVisibility(View.GONE);
        // Each split line copies its cell's visibility, so a divider never shows without its cell.
        mRootView.findViewById(R.id.split_line_study).setVisibility(studyCell.getVisibility());
        ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled();
        strengthCell.setVisibility(View.GONE);
        mRootView.findViewById(R.id.split_line_strength).setVisibility(strengthCell.getVisibility());

        llExamAnalysis.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);

        // For these users the referee and help entries are hidden on top of the rules above.
        if (UserManager.getInstance().isSchoolFabricated()) {
            mRootView.findViewById(R.id.refereCell).setVisibility(View.GONE);
            mRootView.findViewById(R.id.ll_help).setVisibility(View.GONE);
        }
        AppMethodBeat.o(6195);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(6196);
        super.onResume();
        ((MinePresenter) presenter).loadBadgeUrl();
        AppMethodBeat.o(6196);
    }

    @Override
    public void loadBadge(String url) {
        AppMethodBeat.i(6197);
        // A null or empty URL sets INVISIBLE rather than GONE, so the badge keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(url)) {
            ivBadge.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithBox(url, ivBadge, null, true);
        } else {
            ivBadge.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(6197);
    }

    @Override
    public void setJudgePortraits() {
        AppMethodBeat.i(6199);
        // Replaces whatever avatar initView loaded with a bundled image.
        Glide.with(this).load(R.mipmap.img_judge_portraits).into(headPortrait);
        AppMethodBeat.o(6199);
    }

    public MinePresenter createPresenter() {
        AppMethodBeat.i(6200);
        MinePresenter presenter = new MinePresenter();
        AppMethodBeat.o(6200);
        return presenter;
    }

    /**
     * Only the listed ids reach this handler. Help and exam analysis start activities directly,
     * and the other cells go through the presenter. The default branch only logs.
     */
    @OnClick({R.id.studyCell, R.id.booksCell, R.id.devCell, R.id.helpCell, R.id.fontSizeCell,
            R.id.strengthCell, R.id.aboutCell, R.id.clearCell, R.id.refereCell,
            R.id.layout_exam_analysis})
    public void onClick(View view) {
        AppMethodBeat.i(6201);
        switch (view.getId()) {
            case R.id.devCell:
                ((MinePresenter) presenter).startDevPage(getActivity());
                break;
            case R.id.aboutCell:
                ((MinePresenter) presenter).startAbout(getActivity());
                break;
            case R.id.booksCell:
                ((MinePresenter) presenter).startMineDownloadBooks(getActivity());
                break;
            case R.id.clearCell:
                ((MinePresenter) presenter).startClearActivity(getActivity());
                break;
            case R.id.helpCell:
                startActivity(new Intent(getActivity(), WebViewActivity.class));
                break;
            case R.id.fontSizeCell:
                ((MinePresenter) presenter).startTextSizeSetting(getActivity());
                break;
            case R.id.studyCell:
                // Records a tracking point before the navigation.
                DataPointsBuriedUtils.INSTANCE.setNormalBury(1000, "我的学情-我的");
                ((MinePresenter) presenter).startMyStudyInfo(getActivity());
                break;
            case R.id.strengthCell:
                ((MinePresenter) presenter).startKnowledgeStrengthen(getActivity());
                break;
            case R.id.layout_exam_analysis:
                startActivity(new Intent(getActivity(), ExamAnalysisActivity.class));
                break;
            case R.id.refereCell:
                new RefereeTipDialog().showDialog(getActivity());
                break;
            default:
                Log.e("TAG", "测试代码");
        }

        // Tracks every click, including those that reach the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        AppMethodBeat.o(6201);
    }

    @Override
    public void setUserName(String userName) {
        AppMethodBeat.i(6202);
        tvName.setText(userName);
        AppMethodBeat.o(6202);
    }


}
