/*
 * Shows a user's mastery of top-level knowledge-graph nodes as a radar chart and lets the user
 * filter it by subject, term and book version through a dialog. Lifecycle events, clicks and
 * dialog callbacks go to MyStudyInfoPresenter, which sends results back through the
 * IMyStudyInfoView methods such as bindNodeData, setTitles, updateSubjectRange and showRadarChart.
 * Inside the filter dialog, each pick is stored in the presenter as a temporary position and
 * rechecks which items of the dependent lists stay enabled. Only the confirm button commits the
 * picks and reloads the data. Role checks for student and high school hide the training button and
 * the range filter.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui.impl;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.englishword.knowledgegraph.presenter.impl.MyStudyInfoPresenter;
import com.xh.abrustu.englishword.knowledgegraph.ui.IMyStudyInfoView;
import com.xh.abrutchrank.R;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.user.UserManager;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.DepthStudyUtil;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.common.widget.radarview.RadarData;
import com.xh.common.widget.radarview.RadarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p/>
 * 知识点学习情况详情界面
 *
 */
public class MyStudyInfoActivity extends BaseActivity implements IMyStudyInfoView, CheckBoxLayout.ChildAdapterListener, View.OnClickListener {

    /**
     * Item-type codes passed to the presenter's enable checks and reset calls so it knows which
     * filter list a position belongs to; onBindChild leaves the type at 0 for a layout id it does
     * not recognise.
     */
    public final static int DIALOG_ITEM_SUBJECT = 1;
    public final static int DIALOG_ITEM_TERM = 2;
    public final static int DIALOG_ITEM_BOOK_VERSION = 3;

    @BindView(com.xh.brush.R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.xh.abrustu.math.R.id.tv_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.radar_view)
    RadarView mStudyAbilityChart;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.xh.abrustu.math.R.id.tv_weak_spot_training)
    TextView mTvWeakSpotTraining;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;
    @BindView(R.id.iv_select_triangle)
    ImageView mIvSelectTriangle;
    @BindView(com.xh.abrustu.math.R.id.layout_range)
    LinearLayout mLayoutRange;
    @BindView(R.id.iv_empty_data)
    ImageView mIvEmptyData;
    @BindView(com.xh.abrustu.math.R.id.tv_check_detail_study_info)
    TextView mTvCheckDetailStudyInfo;

    /**
     * Kept as fields, unlike the subject layout, because a pick in another list must later refresh
     * their items; both stay null until the filter dialog has been shown once, which
     * refreshCheckBoxEnableStatus checks.
     */
    private CheckBoxLayout termCheckBoxLayout;
    private CheckBoxLayout bookCheckBoxLayout;

    //    先给标题和小标题赋值，再更新名字和分数，需要用presenter传参
    @Override
    public void initView() {
        // Default title set before ((MyStudyInfoPresenter) presenter).init, so a title the presenter pushes through
        // setTitles during init replaces it.
        mTvTitle.setText(com.xh.common.R.string.my_study_info);
        // 雷达图配置
        initRadarChart();

        ((MyStudyInfoPresenter) presenter).init(getIntent().getExtras());

        // Non-students never get the training entry here, and showRadarChart only shows it again
        // for students.
        if (!XHApplication.isStudent()) {
            mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
        }
        // The same check is repeated at the end of updateSubjectRange, so a range update from the
        // presenter cannot make the filter visible again for high-school users.
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fixes the chart's orientation, scales values against a maximum of 100, and passes a tapped
     * vertex label's position straight to the presenter to open the knowledge graph.
     */
    private void initRadarChart() {
        mStudyAbilityChart.setRotationEnable(false);
        mStudyAbilityChart.setMaxValue(100f);
        mStudyAbilityChart.setOnVerTextClickListener(position -> {
            ((MyStudyInfoPresenter) presenter).startKnowledgeGraphActivity(position, this);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh if the presenter has not been created yet.
        if (presenter != null) {
            ((MyStudyInfoPresenter) presenter).onResume();
        }
    }

    /**
     * 初始化一级知识点节点数据
     *
     */
    @Override
    public void bindNodeData(List<KnowledgeGraphNodeBeanN> list) {
        // A null or empty list switches to the empty-state view and leaves the previous chart data
        // in place.
        if (Utils.isListEmpty(list)) {
            showRadarChart(false);
            return;
        }

        List<String> nodeNameList = new ArrayList<>();
        List<Float> profile = new ArrayList<>();
        for (KnowledgeGraphNodeBeanN node : list) {
            // The same progress value feeds both the chart series and the vertex label, so the
            // label always matches the plotted point.
            float progress = (float) DepthStudyUtil.getMasteryProgress(node.getMastery());
            profile.add(progress);

            String name = node.getName();

            //一级雷达图最多要显示9个字
            if (name.length() > 9) {
                name = String.format(Locale.getDefault(), "%s...", name.substring(0, 8));
            }
            String nodeNameAndPercent = String.format(Locale.getDefault(), "%s\n%.1f%%", name, progress);
            nodeNameList.add(nodeNameAndPercent);
        }

        RadarData data = new RadarData(profile);
        //设置数据
        data.setColor(getResources().getColor(com.xh.common.R.color.color_00ecc6));
        // Old series are cleared first so that a repeated call replaces the data instead of
        // stacking a second polygon.
        mStudyAbilityChart.clearRadarData();
        mStudyAbilityChart.addData(data);
        mStudyAbilityChart.setVertexText(nodeNameList);

        showRadarChart(true);
    }

    @Override
    public void setTitles(String title, String subTitle) {
        mTvTitle.setText(title);
        mTvSubTitle.setText(subTitle);
    }

    @Override
    public void setStatusBarColor(int color) {
        super.setStatusBarColor(getResources().getColor(com.xh.common.R.color.color_blue_ability_start_color));
    }

    @Override
    public MyStudyInfoPresenter initPresenter() {
        return new MyStudyInfoPresenter();
    }

    /**
     * Only the back arrow, the training button and the range layout are bound here; the dialog's
     * confirm and cancel buttons reach this method through setOnClickListener(this) in
     * showSelectSubjectDialog, and each carries its dialog as the view tag.
     */
    @OnClick({R.id.iv_back, com.xh.abrustu.math.R.id.tv_weak_spot_training, com.xh.abrustu.math.R.id.layout_range})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;

            case com.xh.abrustu.math.R.id.tv_weak_spot_training:
                //薄弱知识点训练
                ((MyStudyInfoPresenter) presenter).clickOnPlayKnowledgeGraph(this);
                break;

            case com.xh.abrustu.math.R.id.layout_range:
                showSelectSubjectDialog();
                break;

            // Dismisses first, then commits the temporary picks with setSelectedPositions before
            // loadData, so the reload runs with the newly chosen filter.
            case R.id.tv_confirm:
                ((Dialog) view.getTag()).dismiss();
                ((MyStudyInfoPresenter) presenter).setSelectedPositions();
                ((MyStudyInfoPresenter) presenter).loadData();
                break;

            // Cancel only closes the dialog; the temporary picks made in it are not committed
            // here.
            case R.id.tv_cancel:
                ((Dialog) view.getTag()).dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void showSelectSubjectDialog() {
        // A new dialog is built on every open. Item counts come from the presenter's subject,
        // grade and book-version lists, and this activity is registered as each list's listener,
        // so onBindChild fills each item and onCheckLayoutChildSelected reacts to picks.
        View view = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_select_subject_n);
        AlertDialog dialog = AlertDialogUtil.showWrapContentDialog(view);

        CheckBoxLayout checkBoxLayout = view.findViewById(com.xh.abrustu.math.R.id.checkbox_subject_layout);
        checkBoxLayout.setChildAdapterListener(this);
        checkBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getSubjectList().size());

        termCheckBoxLayout = view.findViewById(com.xh.abrustu.math.R.id.checkbox_term_layout);
        termCheckBoxLayout.setChildAdapterListener(this);
        termCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getGradeList().size());

        bookCheckBoxLayout = view.findViewById(com.xh.abrustu.math.R.id.checkbox_book_version_layout);
        bookCheckBoxLayout.setChildAdapterListener(this);
        bookCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getBookVersionList().size());

        View tvConfirm = view.findViewById(R.id.tv_confirm);
        View tvCancel = view.findViewById(R.id.tv_cancel);

        tvConfirm.setOnClickListener(this);
        // The dialog is stored as the button's tag because onClick receives only the clicked view
        // and needs the dialog to dismiss it.
        tvConfirm.setTag(dialog);
        tvCancel.setOnClickListener(this);
        tvCancel.setTag(dialog);
    }

    @Override
    public void onBindChild(CheckBoxLayout checkBoxLayout, TextView view, int position) {
        // The cast assumes every child handed to this callback is a DrawableStateTextView.
        DrawableStateTextView drawableStateTextView = (DrawableStateTextView) view;
        //        获取子控件数据 和 父布局数据, 主要是用来刷新禁用状态
        String text = null;
        int dialogItemType = 0;
        int chooseItemPosition = 0;
        switch (checkBoxLayout.getId()) {

            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                text = ((MyStudyInfoPresenter) presenter).getSelectedSubject(position).getName();
                chooseItemPosition = ((MyStudyInfoPresenter) presenter).getSelectedSubjectPos();
                dialogItemType = DIALOG_ITEM_SUBJECT;
                break;

            case com.xh.abrustu.math.R.id.checkbox_term_layout:
                text = ((MyStudyInfoPresenter) presenter).getSelectedGrade(position).getName();
                chooseItemPosition = ((MyStudyInfoPresenter) presenter).getSelectedGradePos();
                dialogItemType = DIALOG_ITEM_TERM;
                break;

            case com.xh.abrustu.math.R.id.checkbox_book_version_layout:
                text = ((MyStudyInfoPresenter) presenter).getSelectedBookVersion(position).getName();
                chooseItemPosition = ((MyStudyInfoPresenter) presenter).getSelectedBookVersionPos();
                dialogItemType = DIALOG_ITEM_BOOK_VERSION;
                break;

            default:
                break;
        }
        view.setText(text);

        // Items that the current combination does not allow are disabled and set to GONE. If a
        // disallowed item is also the chosen one, for example chosen position 2 being disabled,
        // the presenter is told through setFilterDialogItemUnEnable to reset that list's choice.
        boolean enable2 = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable2(dialogItemType, position);
        boolean isSelected = position == chooseItemPosition;//来判定位置
//        可选中的逻辑
        if (enable2) {
            drawableStateTextView.setOnSelect(isSelected);
            drawableStateTextView.setSelected(isSelected);
            //不能选中，
        } else {
            //如果这个id选中了，那么重置数据
            if (isSelected) {
                ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(dialogItemType);
            }
        }
        drawableStateTextView.setEnabled(enable2);
        drawableStateTextView.setVisibility(enable2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新选择的科目/册别/出版社的点击状态
     *
     */
    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView selectTextView, int selectedPosition) {
        // Each pick stores a temporary position and then refreshes the lists that depend on it:
        // subject affects term and book version, term affects book version, and book version
        // affects term. The subject list itself is never refreshed here.
        switch (checkBoxLayout.getId()) {
            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                ((MyStudyInfoPresenter) presenter).setTempSubjectPos(selectedPosition);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;

            case com.xh.abrustu.math.R.id.checkbox_term_layout:
                ((MyStudyInfoPresenter) presenter).setTempGradePos(selectedPosition);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;

            case com.xh.abrustu.math.R.id.checkbox_book_version_layout:
                ((MyStudyInfoPresenter) presenter).setTmpBookVersion(selectedPosition);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when the dialog has not yet created this layout. Each child's index is used as
     * the item position for the presenter's enable check.
     */
    private void refreshCheckBoxEnableStatus(CheckBoxLayout checkBoxLayout, int dialogItemType) {
        if (checkBoxLayout == null) {
            return;
        }
        //        这个方法主要是把冲突的地方标记加控件禁用，如果之前选中了禁用了之后更新为未选中状态
        for (int i = 0; i < checkBoxLayout.getChildCount(); i++) {
            View childView = checkBoxLayout.getChildAt(i);
            if (childView instanceof DrawableStateTextView) {
                DrawableStateTextView drawableStateTextView = (DrawableStateTextView) childView;
                // The earlier selection is read before setEnabled changes the item, so a selected
                // item that just became disabled can be deselected and its list's choice reset in
                // the presenter.
                boolean drawableSelected = drawableStateTextView.isOnSelect();//判断选中了
                // This uses getFilterDialogItemEnable, while onBindChild uses
                // getFilterDialogItemEnable2.
                boolean enable = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable(dialogItemType, i);//获得目前这个位置是否可以选
                drawableStateTextView.setEnabled(enable);
                drawableStateTextView.setVisibility(enable ? View.VISIBLE : View.GONE);

                //                如果之前选中但是现在被禁用了，那么重置这个选中
                if (drawableSelected && !enable) {
                    drawableStateTextView.setSelected(false);
                    drawableStateTextView.setOnSelect(false);
                    ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(dialogItemType);
                }
            }
        }
    }

    @Override
    public void updateSubjectRange(String rangeText, boolean showFilter) {
        // Null or empty text hides the range. When showFilter is false the range stays visible but
        // is not clickable, the triangle is hidden and mTvSubjectFilter keeps its earlier text.
        if (TextUtils.isEmpty(rangeText)) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        } else {
            mLayoutRange.setVisibility(View.VISIBLE);
            if (showFilter) {
                mTvSubjectFilter.setText(rangeText);
            } else {
                mLayoutRange.setClickable(false);
                mIvSelectTriangle.setVisibility(View.INVISIBLE);
            }
        }
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_my_study_info;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 是否显示雷达图,无数据时显示空
     *
     */
    @Override
    public void showRadarChart(boolean isShow) {
        // Any exception from the view updates is printed and swallowed, so the views stay in
        // whatever state they had reached.
        try {
            if (isShow) {
                mStudyAbilityChart.setVisibility(View.VISIBLE);
                mIvEmptyData.setVisibility(View.INVISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(com.xh.common.R.string.check_detail_study_info));
                // Showing data brings the training button back only for students; the empty state
                // hides it for everyone.
                if (XHApplication.isStudent()) {
                    mTvWeakSpotTraining.setVisibility(View.VISIBLE);
                }
            } else {
                mStudyAbilityChart.setVisibility(View.INVISIBLE);
                mIvEmptyData.setVisibility(View.VISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(com.xh.common.R.string.no_detail_study_info));
                mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 无做题详情,显示提示框
     *
     */
    @Override
    public void showNoDetailStudyInfoDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this,
                getString(com.xh.common.R.string.knowledge_graph_study_info_hint),
                getString(com.xh.common.R.string.knowledge_graph_no_detail_study_info),
                getString(R.string.use_limit_ok_I_know), null);
    }

    /**
     * 弹窗显示提示信息
     *
     */
    @Override
    public void showResponseMsg(String msg) {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, null, msg, getString(R.string.use_limit_ok_I_know), null);
    }

    @Override
    protected void onDestroy() {
        // Stops the chart animation before the base teardown; the null check covers the field
        // after the view binding's unbind has cleared it.
        if (mStudyAbilityChart != null) {
            mStudyAbilityChart.cancleAnime();
        }
        super.onDestroy();
    }
}
