/*
 * Builds the "me" tab, which shows the avatar, name and badge and a set of cells that open other
 * pages through MinePresenter or direct intents. initView sets the avatar from UserManager, asks
 * the presenter for user info, shows the dev cell in a dev environment, and sets cell visibility
 * from module config and the user's school flag. Each onResume reloads the badge. The presenter
 * answers through setUserName, loadBadge and setJudgePortraits.
 */
package com.xh.abrustu.chemistry.mine.ui.impl;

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
import com.xh.abrustu.chemistry.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.chemistry.mine.activity.WebViewActivity;
import com.xh.abrustu.chemistry.mine.presenter.impl.MinePresenter;
import com.xh.abrustu.chemistry.mine.ui.IMineView;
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
    @BindView(R.id.devCellLayout)
    View devCellLayout;
    @BindView(R.id.head_portrait)
    ImageView headPortrait;
    @BindView(com.xh.common.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.studyCell)
    MineCellView studyCell;
    @BindView(R.id.strengthCell)
    MineCellView strengthCell;
    @BindView(R.id.layout_exam_analysis)
    ViewGroup llExamAnalysis;
    @BindView(R.id.iv_badge)
    ImageView ivBadge;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(6207);
        MinePresenter p = createPresenter();
        AppMethodBeat.o(6207);
        return p;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppMethodBeat.i(6187);
        super.onViewCreated(view, savedInstanceState);
        // Size the spacer view to the system status bar height
        int statusBarHeightId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is not found, and the spacer then keeps its
        // layout height.
        if (statusBarHeightId > 0) {
            // A width of -1 is MATCH_PARENT.
            this.statusBarView.setLayoutParams(new LinearLayout.LayoutParams(-1, getActivity().getResources().getDimensionPixelSize(statusBarHeightId)));
        }
        AppMethodBeat.o(6187);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(6192);
        // The avatar is set only when UserManager holds a user.
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(this.headPortrait, UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(), true);
        }
        ((MinePresenter) this.presenter).loadUserInfo();
        if (((MinePresenter) this.presenter).isDevEnvironment()) {
            // 0 is View.VISIBLE.
            this.devCellLayout.setVisibility(0);
        }
        // The study and strengthen cells stay hidden regardless of the module config
        ModuleConfigManager.getInstance().isKnowledgeGraphOpen();
        // 8 is View.GONE, and each split line copies its cell's visibility so no divider is left
        // behind.
        this.studyCell.setVisibility(8);
        this.mRootView.findViewById(R.id.split_line_study).setVisibility(this.studyCell.getVisibility());
        ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled();
        this.strengthCell.setVisibility(8);
        this.mRootView.findViewById(R.id.split_line_strength).setVisibility(this.strengthCell.getVisibility());
        // The exam analysis entry shows only when module config enables it.
        this.llExamAnalysis.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? 0 : 8);
        // For school-fabricated users the referee and help cells are removed.
        if (UserManager.getInstance().isSchoolFabricated()) {
            this.mRootView.findViewById(R.id.refereCell).setVisibility(8);
            this.mRootView.findViewById(R.id.ll_help).setVisibility(8);
        }
        AppMethodBeat.o(6192);
    }

    /**
     * Every listed cell shares this handler, which chooses by view id.
     */
    @OnClick({R.id.studyCell, R.id.strengthCell, R.id.refereCell, R.id.booksCell, R.id.devCell, R.id.clearCell, R.id.fontSizeCell, R.id.aboutCell, R.id.layout_exam_analysis, R.id.helpCell})
    public void onClick(View view) {
        AppMethodBeat.i(6204);
        switch (view.getId()) {
            case R.id.aboutCell:
                ((MinePresenter) this.presenter).startAbout(getActivity());
                break;
            case R.id.booksCell:
                ((MinePresenter) this.presenter).startMineDownloadBooks(getActivity());
                break;
            case R.id.clearCell:
                ((MinePresenter) this.presenter).startClearActivity(getActivity());
                break;
            case R.id.devCell:
                ((MinePresenter) this.presenter).startDevPage(getActivity());
                break;
            case R.id.fontSizeCell:
                ((MinePresenter) this.presenter).startTextSizeSetting(getActivity());
                break;
            case R.id.helpCell:
                startActivity(new Intent(getActivity(), WebViewActivity.class));
                break;
            case R.id.layout_exam_analysis:
                startActivity(new Intent(getActivity(), ExamAnalysisActivity.class));
                break;
            case R.id.refereCell:
                new RefereeTipDialog().showDialog(getActivity());
                break;
            case R.id.strengthCell:
                ((MinePresenter) this.presenter).startKnowledgeStrengthen(getActivity());
                break;
            case R.id.studyCell:
                // Records data point 1000 before the study page opens.
                DataPointsBuriedUtils.INSTANCE.setNormalBury(1000, "我的学情-我的");
                ((MinePresenter) this.presenter).startMyStudyInfo(getActivity());
                break;
            default:
                // An id not handled above is only logged.
                Log.e("TAG", "测试代码");
                break;
        }
        // Each handled click is reported to analytics after its branch runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        AppMethodBeat.o(6204);
    }

    @Override
    public void setUserName(String userName) {
        AppMethodBeat.i(6205);
        this.tvName.setText(userName);
        AppMethodBeat.o(6205);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(6195);
        super.onResume();
        ((MinePresenter) this.presenter).loadBadgeUrl();
        AppMethodBeat.o(6195);
    }

    @Override
    public void loadBadge(String deviceUrl) {
        AppMethodBeat.i(6198);
        // A null or empty URL hides the badge as INVISIBLE (4), which keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(deviceUrl)) {
            this.ivBadge.setVisibility(0);
            GlideUtils.loadImageWithBox(deviceUrl, this.ivBadge, null, true);
        } else {
            this.ivBadge.setVisibility(4);
        }
        AppMethodBeat.o(6198);
    }

    @Override
    public void setJudgePortraits() {
        AppMethodBeat.i(6200);
        // Replaces the avatar with a bundled image resource.
        Glide.with(this).load(Integer.valueOf(R.mipmap.img_mengceng_lichenbei)).into(this.headPortrait);
        AppMethodBeat.o(6200);
    }

    public MinePresenter createPresenter() {
        AppMethodBeat.i(6201);
        MinePresenter minePresenter = new MinePresenter();
        AppMethodBeat.o(6201);
        return minePresenter;
    }

    @Override
    protected void getBundleData() {
    }
}
