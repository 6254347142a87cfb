/*
 * Shows a learner's mastery of knowledge nodes as a radar chart and lets them narrow the data
 * through a subject, grade and book-version filter dialog. The presenter drives the screen:
 * initView hands it the intent extras, onResume refreshes it, and it calls back bindNodeData,
 * setTitles, updateSubjectRange and showRadarChart. While the dialog is open, each pick is stored
 * in the presenter as a temporary position, and the groups that depend on it are re-checked to see
 * which items stay enabled. Only the confirm button commits the picks and reloads. Taps on chart
 * vertices and on the training button also hand navigation back to the presenter.
 */
package com.xh.abrustu.physics.knowledgegraph.ui.impl;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.physics.knowledgegraph.presenter.impl.MyStudyInfoPresenter;
import com.xh.abrustu.physics.knowledgegraph.ui.IMyStudyInfoView;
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
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @描述: 自适应诊断中的我的学习情况界面
 */

public class MyStudyInfoActivity extends BaseActivity implements IMyStudyInfoView, CheckBoxLayout.ChildAdapterListener, View.OnClickListener {
    @BindView(com.xh.brush.R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.xh.abrustu.math.R.id.tv_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.radar_view)
    RadarView mStudyAbilityChart;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.xh.abrustu.math.R.id.layout_range)
    LinearLayout mLayoutRange;
    @BindView(com.xh.abrustu.math.R.id.tv_weak_spot_training)
    TextView mTvWeakSpotTraining;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;
    @BindView(R.id.iv_select_triangle)
    ImageView mIvSelectTriangle;
    @BindView(R.id.iv_empty_data)
    ImageView mIvEmptyData;
    @BindView(com.xh.abrustu.math.R.id.tv_check_detail_study_info)
    TextView mTvCheckDetailStudyInfo;
    /**
     * Type codes passed to the presenter so it knows which filter group an item belongs to;
     * onBindChild picks one from the checkbox layout's id.
     */
    public static final int DIALOG_ITEM_SUBJECT = 1;
    public static final int DIALOG_ITEM_TERM = 2;
    public static final int DIALOG_ITEM_BOOK_VERSION = 3;

    /**
     * Kept as fields, unlike the subject layout, because later picks refresh their items; both
     * stay null until the dialog is first shown, which refreshCheckBoxEnableStatus checks for.
     */
    private CheckBoxLayout termCheckBoxLayout; // 年级选择
    private CheckBoxLayout bookCheckBoxLayout;

    @Override
    public XhBasePresenter initPresenter() {
        // Every later use casts this back to MyStudyInfoPresenter, so createPresenter must keep
        // returning that type.
        return createPresenter();
    }

    @Override
    public void initView() {
        // 设置标题
        mTvTitle.setText(com.xh.common.R.string.my_study_info);
        // 设置样式
        initRadarChart();
        // 根据传入参数初始化数据
        ((MyStudyInfoPresenter) presenter).init(getIntent().getExtras());
        // Non-students never see the training button; showRadarChart applies the same check again
        // when data arrives.
        if (!XHApplication.isStudent()) {
            mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
        }
        // Repeated in updateSubjectRange so that later presenter updates cannot reveal the
        // selector for high-school users.
        if (UserManager.getInstance().isHighSchool()) {
            //标题旁边的范围选择器标题
            mLayoutRange.setVisibility(View.INVISIBLE);
        }

    }

    private void initRadarChart() {
        //禁止旋转
        mStudyAbilityChart.setRotationEnable(false);
        // Vertex values are plotted against a ceiling of 100, matching the percentage printed in
        // each vertex title in bindNodeData.
        mStudyAbilityChart.setMaxValue(100f);
        // The tapped vertex index goes to the presenter with this activity; titles and values are
        // added in node-list order in bindNodeData.
        mStudyAbilityChart.setOnVerTextClickListener(position -> {
            ((MyStudyInfoPresenter) presenter).startKnowledgeGraphActivity(position, this);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh when no presenter has been assigned.
        if (presenter != null) {
            ((MyStudyInfoPresenter) presenter).onResume();
        }
    }

    @Override
    public void bindNodeData(List<KnowledgeGraphNodeBeanN> knowledgeGraphNodeBeanNS) {
        // With no nodes, the chart is hidden in favour of the empty-data image and its old series
        // are left untouched.
        if (Utils.isListEmpty(knowledgeGraphNodeBeanNS)) {
            showRadarChart(false);
            return;
        }
        //知识节点名称
        List<String> titles = new ArrayList<>();
        List<Float> value = new ArrayList<>();
        // Values and titles are appended in the same loop, so index i of the radar data and of the
        // vertex text describe the same node.
        for (KnowledgeGraphNodeBeanN knowledgeNode : knowledgeGraphNodeBeanNS) {
            float masteryProgress = (float) DepthStudyUtil.getMasteryProgress(knowledgeNode.getMastery());
            value.add(masteryProgress);
            String nodeName = knowledgeNode.getName();
            // Names longer than nine characters are cut to eight plus an ellipsis: "ABCDEFGHIJKL"
            // becomes "ABCDEFGH...", while a name of exactly nine characters stays whole.
            if (nodeName.length() > 9) {
                nodeName = String.format(Locale.getDefault(), "%s...", nodeName.substring(0, 8));
            }
            // The name sits above the mastery, shown with one decimal and a percent sign; a
            // progress of 62.5 gives "ABCDEFGH...\n62.5%".
            String title = String.format(Locale.getDefault(), "%s\n%.1f%%", nodeName, masteryProgress);
            titles.add(title);
        }
        RadarData radarData = new RadarData(value);
        radarData.setColor(getResources().getColor(com.xh.common.R.color.color_00ecc6));
        // Old series are cleared first so that each new binding replaces the polygon instead of
        // adding another one.
        mStudyAbilityChart.clearRadarData();
        mStudyAbilityChart.addData(radarData);
        mStudyAbilityChart.setVertexText(titles);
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
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_my_study_info;
    }

    @Override
    protected boolean isNeedHeadView() {
        // The layout supplies its own title and back button, so the base class header is turned
        // off.
        return false;
    }

    public MyStudyInfoPresenter createPresenter() {
        return new MyStudyInfoPresenter();
    }

    @OnClick({R.id.iv_back, com.xh.abrustu.math.R.id.layout_range, com.xh.abrustu.math.R.id.tv_weak_spot_training})
    @Override
    public void onClick(View view) {
        // Handles the views bound by annotation and also the dialog's confirm and cancel buttons,
        // which register this activity directly. The two dialog cases read the dialog from the
        // view tag set in showSelectSubjectDialog.
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case com.xh.abrustu.math.R.id.layout_range:
                showSelectSubjectDialog();
                break;
            case com.xh.abrustu.math.R.id.tv_weak_spot_training:
                // 点击查看知识图谱按钮执行跳转
                ((MyStudyInfoPresenter) presenter).clickOnPlayKnowledgeGraph(this);
                break;
            case R.id.tv_confirm:
                // 点击弹框中的确定按钮执行动作
                Dialog dialog = ((Dialog) view.getTag());
                // Temporary filter picks are committed before loading, so the reload uses the new
                // selection; cancel only dismisses and leaves the committed values as they were.
                dialog.dismiss();
                ((MyStudyInfoPresenter) presenter).setSelectedPositions();
                ((MyStudyInfoPresenter) presenter).loadData();
                break;
            case R.id.tv_cancel:
                // 点击弹框中的取消按钮执行动作
                dialog = ((Dialog) view.getTag());
                dialog.dismiss();
                break;
        }
        // Every click is reported to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showSelectSubjectDialog() {
        // A fresh dialog view is inflated each time, so the term and book fields always point at
        // the layouts of the latest dialog.
        View dialogView = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_select_subject_n);
        AlertDialog subjectDialog = AlertDialogUtil.showWrapContentDialog(dialogView);

        CheckBoxLayout subjectCheckBoxLayout = dialogView.findViewById(com.xh.abrustu.math.R.id.checkbox_subject_layout);
        subjectCheckBoxLayout.setChildAdapterListener(this);
        // Each group's item count is the size of the matching presenter list; the text and state
        // of each item are filled in onBindChild.
        subjectCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getSubjectList().size());

        termCheckBoxLayout = dialogView.findViewById(com.xh.abrustu.math.R.id.checkbox_term_layout);
        termCheckBoxLayout.setChildAdapterListener(this);
        termCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getGradeList().size());

        bookCheckBoxLayout = dialogView.findViewById(com.xh.abrustu.math.R.id.checkbox_book_version_layout);
        bookCheckBoxLayout.setChildAdapterListener(this);
        bookCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getBookVersionList().size());

        View confirmButton = dialogView.findViewById(R.id.tv_confirm);
        View cancelButton = dialogView.findViewById(R.id.tv_cancel);
        // The dialog travels as the button's tag, so onClick can dismiss it without keeping a
        // field for it.
        confirmButton.setOnClickListener(this);
        confirmButton.setTag(subjectDialog);
        cancelButton.setOnClickListener(this);
        cancelButton.setTag(subjectDialog);
    }


    @Override
    public void onBindChild(CheckBoxLayout checkBoxLayout, TextView childView, int position) {
        // The cast assumes the dialog layouts are built from DrawableStateTextView children.
        DrawableStateTextView itemView = (DrawableStateTextView) childView;
        String name = null;
        int type = 0;
        int selectedPos = 0;
        // The layout id selects the group; the presenter supplies that item's name and the
        // position currently chosen in the group.
        switch (checkBoxLayout.getId()) {
            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                type = DIALOG_ITEM_SUBJECT;
                name = ((MyStudyInfoPresenter) presenter).getSelectedSubject(position).getName();
                selectedPos = ((MyStudyInfoPresenter) presenter).getSelectedSubjectPos();
                break;
            case com.xh.abrustu.math.R.id.checkbox_term_layout:
                type = DIALOG_ITEM_TERM;
                name = ((MyStudyInfoPresenter) presenter).getSelectedGrade(position).getName();
                selectedPos = ((MyStudyInfoPresenter) presenter).getSelectedGradePos();
                break;
            case com.xh.abrustu.math.R.id.checkbox_book_version_layout:
                type = DIALOG_ITEM_BOOK_VERSION;
                name = ((MyStudyInfoPresenter) presenter).getSelectedBookVersion(position).getName();
                selectedPos = ((MyStudyInfoPresenter) presenter).getSelectedBookVersionPos();
                break;
        }
        childView.setText(name);
        boolean filterDialogItemEnable = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable2(type, position);
        // Compares against the choice made before filtering; with grade position 2 chosen, only
        // the third grade item starts selected.
        boolean isSelected = position == selectedPos; //筛选之前是否选中


        // An enabled item mirrors the selection in two places: the onSelect flag, which
        // refreshCheckBoxEnableStatus reads later, and the view's own selected state.
        if (filterDialogItemEnable) {
            // item变为可选
            itemView.setOnSelect(isSelected);
            itemView.setSelected(isSelected);
        } else {
            // item变为不可选
            if (isSelected) { //筛选之后：如果筛选之前选中着，就把筛选之前选中的flag改为false!
                ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(type);
            }

        }
        // Disabled items are also removed from the layout with GONE, so only choices valid under
        // the current filter appear. If the hidden item was the chosen one, the presenter has
        // already been told to drop that choice.
        itemView.setEnabled(filterDialogItemEnable);
        itemView.setVisibility(filterDialogItemEnable ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout parent, TextView v, int position) {
        // A subject change can alter both grade and book-version options, a grade change only book
        // versions, and a book-version change only grades. The subject group itself is never
        // refreshed.
        switch (parent.getId()) {
            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                ((MyStudyInfoPresenter) presenter).setTempSubjectPos(position);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION); // 书本版本随科目变化
                break;
            case com.xh.abrustu.math.R.id.checkbox_term_layout:
                ((MyStudyInfoPresenter) presenter).setTempGradePos(position);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
            case com.xh.abrustu.math.R.id.checkbox_book_version_layout:
                ((MyStudyInfoPresenter) presenter).setTmpBookVersion(position);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                break;
        }
    }

    private void refreshCheckBoxEnableStatus(CheckBoxLayout checkBoxLayout, int type) {
        if (checkBoxLayout == null) {
            return;
        }
        // The child index is used as the item position, so the children must stay in the order
        // they were bound.
        for (int i = 0; i < checkBoxLayout.getChildCount(); i++) {
            View childView = checkBoxLayout.getChildAt(i);
            if (childView instanceof DrawableStateTextView) {
                DrawableStateTextView checkBox = (DrawableStateTextView) childView;
                boolean isOnSelect = checkBox.isOnSelect();
                boolean isEnable = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable(type, i);
                checkBox.setEnabled(isEnable);
                checkBox.setVisibility(isEnable ? View.VISIBLE : View.GONE);
                // An item is cleared, both on screen and in the presenter, only if it was selected
                // and is now disabled; a newly enabled item is not selected automatically.
                if (isOnSelect) { //筛选之前被选中的,需要再次判断是否依然有效
                    if (!isEnable) {
                        checkBox.setSelected(false);
                        checkBox.setOnSelect(false);
                        ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(type);
                    }
                }
            }
        }
    }

    @Override
    public void updateSubjectRange(String subjectName, boolean isClickable) {
        // A null or empty name hides the selector entirely.
        if (TextUtils.isEmpty(subjectName)) { // 没有具体的学科可以选
            mLayoutRange.setVisibility(View.INVISIBLE);
        } else {
            mLayoutRange.setVisibility(View.VISIBLE);
            if (isClickable) { // 可以切换学科
                mTvSubjectFilter.setText(subjectName);
            } else {// 点击不让切换学科， 只显示当前是用户的哪一个学科
                // When switching is not allowed, the selector stays visible but cannot be clicked
                // and loses its drop-down triangle; this branch does not set the filter text.
                mLayoutRange.setClickable(false);
                mIvSelectTriangle.setVisibility(View.INVISIBLE);
            }
        }
        // 高中用户始终隐藏范围选择器
        if (UserManager.getInstance().isHighSchool()) {
            //标题旁边的范围选择器标题
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void showRadarChart(boolean isShow) {
        // Any exception while toggling views is caught and printed, so a failure leaves the screen
        // in whatever partial state it had reached.
        try {
            if (isShow) {
                mStudyAbilityChart.setVisibility(View.VISIBLE);
                mIvEmptyData.setVisibility(View.INVISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(com.xh.common.R.string.check_detail_study_info));
                // The training button comes back only for students, matching the check in
                // initView.
                if (XHApplication.isStudent()) {
                    mTvWeakSpotTraining.setVisibility(View.VISIBLE);
                }
            } else {
                mStudyAbilityChart.setVisibility(View.INVISIBLE);
                mIvEmptyData.setVisibility(View.VISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(com.xh.common.R.string.no_detail_study_info));
                // With no data, the training button is hidden for every user and the detail text
                // switches to the no-data message.
                mTvWeakSpotTraining.setVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNoDetailStudyInfoDialog() {
        // A notice with fixed text and a single button, with no action attached to it.
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, getString(com.xh.common.R.string.knowledge_graph_study_info_hint),
                getString(com.xh.common.R.string.knowledge_graph_no_detail_study_info), getString(R.string.use_limit_ok_I_know), null);
    }


    @Override
    public void showResponseMsg(String Msg) {
        // Shows the presenter's message with no title, in the same single-button dialog.
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, null,
                Msg, getString(R.string.use_limit_ok_I_know), null);
    }

    @Override
    protected void onDestroy() {
        // The chart is null-checked before its animation is stopped, and this runs ahead of
        // super.onDestroy().
        if (null != mStudyAbilityChart) {
            mStudyAbilityChart.cancleAnime();
        }
        super.onDestroy();
    }



}
