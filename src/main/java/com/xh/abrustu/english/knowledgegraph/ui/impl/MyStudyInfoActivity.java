/*
 * Shows a learner's knowledge-graph mastery as a radar chart and lets the user narrow it by
 * subject, term and book version through a dialog. The activity is a passive view: initPresenter
 * builds MyStudyInfoPresenter, initView hands it the launch extras, onResume refreshes it, and it
 * calls back into bindNodeData, setTitles, updateSubjectRange and the dialog methods. In the
 * filter dialog each CheckBoxLayout asks onBindChild to label and enable its children, and each
 * pick is stored in the presenter as a temporary position while the dependent groups are
 * re-checked. Only the confirm button commits those picks and reloads the data.
 */
package com.xh.abrustu.english.knowledgegraph.ui.impl;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.english.knowledgegraph.presenter.impl.MyStudyInfoPresenter;
import com.xh.abrustu.english.knowledgegraph.ui.IMyStudyInfoView;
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
 * Description :我的学情知识图谱Activity
 */
public class MyStudyInfoActivity extends BaseActivity implements IMyStudyInfoView, CheckBoxLayout.ChildAdapterListener, View.OnClickListener {

    /**
     * Group codes passed to the presenter so it knows which filter list an enable or clear request
     * refers to.
     */
    public static final int DIALOG_ITEM_SUBJECT = 1;
    public static final int DIALOG_ITEM_TERM = 2;
    public static final int DIALOG_ITEM_BOOK_VERSION = 3;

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
     * Held as fields, unlike the subject group, because picks in other groups must refresh them
     * later; they are replaced each time the dialog opens and stay null until it first opens.
     */
    private CheckBoxLayout termCheckBoxLayout;
    private CheckBoxLayout bookCheckBoxLayout;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_my_study_info;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void initView() {
        mTvTitle.setText(com.xh.common.R.string.my_study_info);
        // The chart is configured before the presenter starts, so data it binds lands on a ready
        // chart.
        initRadarChart();
        ((MyStudyInfoPresenter) presenter).init(getIntent().getExtras());
        // Only students get the weak-spot training entry; INVISIBLE keeps its space in the layout.
        if (!XHApplication.isStudent()) {
            mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
        }
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }

    private void initRadarChart() {
        mStudyAbilityChart.setRotationEnable(false);
        mStudyAbilityChart.setMaxValue(100.0F);
        // A tap on a vertex label passes that vertex's index to the presenter, which opens the
        // matching knowledge graph.
        mStudyAbilityChart.setOnVerTextClickListener(index -> ((MyStudyInfoPresenter) presenter).startKnowledgeGraphActivity(index, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against a resume before the presenter exists.
        if (presenter != null) {
            ((MyStudyInfoPresenter) presenter).onResume();
        }
    }

    @Override
    public void bindNodeData(List<KnowledgeGraphNodeBeanN> data) {
        // An empty or null list switches to the empty-data image instead of clearing the chart.
        if (Utils.isListEmpty(data)) {
            showRadarChart(false);
            return;
        }
        List<String> vertexText = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        for (KnowledgeGraphNodeBeanN node : data) {
            float mastery = (float) DepthStudyUtil.getMasteryProgress(node.getMastery());
            values.add(mastery);
            String nodeName = node.getName();
            // Names over 9 characters are cut to 8 plus an ellipsis, so a 12-character name shows
            // as 8 characters and "...", while a 9-character name is kept whole.
            if (nodeName.length() > 9) {
                nodeName = String.format(Locale.getDefault(), "%s...", nodeName.substring(0, 8));
            }
            // Each vertex label is the name, a line break, then the mastery to one decimal, e.g.
            // 85 becomes "85.0%"; labels keep the same order as the values list.
            vertexText.add(String.format(Locale.getDefault(), "%s\n%.1f%%", nodeName, mastery));
        }
        RadarData radarData = new RadarData(values);
        radarData.setColor(getResources().getColor(com.xh.common.R.color.color_00ecc6));
        // Old data is cleared first so the chart shows only the current node set.
        mStudyAbilityChart.clearRadarData();
        mStudyAbilityChart.addData(radarData);
        mStudyAbilityChart.setVertexText(vertexText);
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
     * The confirm and cancel buttons are not bound here; showSelectSubjectDialog attaches this
     * listener to them by hand.
     */
    @OnClick({R.id.iv_back, com.xh.abrustu.math.R.id.layout_range, com.xh.abrustu.math.R.id.tv_weak_spot_training})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case com.xh.abrustu.math.R.id.layout_range:
                showSelectSubjectDialog();
                break;
            case com.xh.abrustu.math.R.id.tv_weak_spot_training:
                ((MyStudyInfoPresenter) presenter).clickOnPlayKnowledgeGraph(this);
                break;
            // The dialog to close travels in the button's tag; committing the temporary picks must
            // come before loadData so the reload uses them.
            case R.id.tv_confirm:
                ((Dialog) v.getTag()).dismiss();
                ((MyStudyInfoPresenter) presenter).setSelectedPositions();
                ((MyStudyInfoPresenter) presenter).loadData();
                break;
            case R.id.tv_cancel:
                ((Dialog) v.getTag()).dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void showSelectSubjectDialog() {
        // The CheckBoxLayouts fill themselves through onBindChild, so each item count is taken
        // from the presenter's matching list.
        View view = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_select_subject_n);
        AlertDialog dialog = AlertDialogUtil.showWrapContentDialog(view);
        CheckBoxLayout subjectLayout = view.findViewById(com.xh.abrustu.math.R.id.checkbox_subject_layout);
        subjectLayout.setChildAdapterListener(this);
        subjectLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getSubjectList().size());
        termCheckBoxLayout = view.findViewById(com.xh.abrustu.math.R.id.checkbox_term_layout);
        termCheckBoxLayout.setChildAdapterListener(this);
        termCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getGradeList().size());
        bookCheckBoxLayout = view.findViewById(com.xh.abrustu.math.R.id.checkbox_book_version_layout);
        bookCheckBoxLayout.setChildAdapterListener(this);
        bookCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getBookVersionList().size());

        View confirm = view.findViewById(R.id.tv_confirm);
        View cancel = view.findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(this);
        // Storing the dialog in the tags lets onClick dismiss it without keeping a field.
        confirm.setTag(dialog);
        cancel.setOnClickListener(this);
        cancel.setTag(dialog);
    }

    @Override
    public void onBindChild(CheckBoxLayout group, TextView checkbox, int position) {
        // With an unknown group id, the text stays null and the group code stays 0.
        String content = null;
        int checkedIndex = 0;
        int filterDialogItem = 0;
        DrawableStateTextView tv = (DrawableStateTextView) checkbox;
        switch (group.getId()) {
            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                content = ((MyStudyInfoPresenter) presenter).getSelectedSubject(position).getName();
                checkedIndex = ((MyStudyInfoPresenter) presenter).getSelectedSubjectPos();
                filterDialogItem = DIALOG_ITEM_SUBJECT;
                break;
            case com.xh.abrustu.math.R.id.checkbox_term_layout:
                content = ((MyStudyInfoPresenter) presenter).getSelectedGrade(position).getName();
                checkedIndex = ((MyStudyInfoPresenter) presenter).getSelectedGradePos();
                filterDialogItem = DIALOG_ITEM_TERM;
                break;
            case com.xh.abrustu.math.R.id.checkbox_book_version_layout:
                content = ((MyStudyInfoPresenter) presenter).getSelectedBookVersion(position).getName();
                checkedIndex = ((MyStudyInfoPresenter) presenter).getSelectedBookVersionPos();
                filterDialogItem = DIALOG_ITEM_BOOK_VERSION;
                break;
            default:
                break;
        }
        checkbox.setText(content);
        // A disabled option is hidden with GONE; if it was the checked one, the presenter is told
        // to drop that group's selection instead of marking it.
        boolean enable = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable2(filterDialogItem, position);
        boolean selected = position == checkedIndex;
        if (enable) {
            tv.setOnSelect(selected);
            tv.setSelected(selected);
        } else {
            if (selected) {
                ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(filterDialogItem);
            }
        }
        tv.setEnabled(enable);
        tv.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkbox, TextView checkView, int position) {
        switch (checkbox.getId()) {
            // A subject change can change which terms and book versions exist, so both dependent
            // groups are re-checked.
            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                ((MyStudyInfoPresenter) presenter).setTempSubjectPos(position);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
            // Term and book version restrict each other: a change in one re-checks only the other.
            case com.xh.abrustu.math.R.id.checkbox_term_layout:
                ((MyStudyInfoPresenter) presenter).setTempGradePos(position);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
            case com.xh.abrustu.math.R.id.checkbox_book_version_layout:
                ((MyStudyInfoPresenter) presenter).setTmpBookVersion(position);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name and may be either group; a null check
     * covers picks made before that group was found.
     */
    private void refreshCheckBoxEnableStatus(CheckBoxLayout termCheckBoxLayout, int itemType) {
        if (termCheckBoxLayout == null) {
            return;
        }
        for (int i = 0; i < termCheckBoxLayout.getChildCount(); i++) {
            View childAt = termCheckBoxLayout.getChildAt(i);
            if (childAt instanceof DrawableStateTextView) {
                DrawableStateTextView tv = (DrawableStateTextView) childAt;
                // The selection state is read before the enable check so a selected item that
                // becomes unavailable is unselected and its group's selection cleared in the
                // presenter.
                boolean select = tv.isOnSelect();
                boolean enable = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable(itemType, i);
                tv.setEnabled(enable);
                tv.setVisibility(enable ? View.VISIBLE : View.GONE);
                if (select && !enable) {
                    tv.setSelected(false);
                    tv.setOnSelect(false);
                    ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(itemType);
                }
            }
        }
    }

    @Override
    public void updateSubjectRange(String range, boolean subjectFilterEnable) {
        // An empty range hides the whole range row.
        if (TextUtils.isEmpty(range)) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        } else {
            mLayoutRange.setVisibility(View.VISIBLE);
            if (subjectFilterEnable) {
                mTvSubjectFilter.setText(range);
            } else {
                // With filtering off, the row stays visible but cannot be tapped, its arrow is
                // hidden and its text is left unchanged.
                mLayoutRange.setClickable(false);
                mIvSelectTriangle.setVisibility(View.INVISIBLE);
            }
        }
        // Applied last so high-school users never see the range row, whatever the branches above
        // set.
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showRadarChart(boolean isShow) {
        try {

            if (isShow) {
                mStudyAbilityChart.setVisibility(View.VISIBLE);
                mIvEmptyData.setVisibility(View.INVISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(com.xh.common.R.string.check_detail_study_info));
                // The training entry reappears only for students, matching the check in initView.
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

    @Override
    public void showNoDetailStudyInfoDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, getString(com.xh.common.R.string.knowledge_graph_study_info_hint), getString(com.xh.common.R.string.knowledge_graph_no_detail_study_info), getString(R.string.use_limit_ok_I_know), null);
    }

    @Override
    public void showResponseMsg(String msg) {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, null, msg, getString(R.string.use_limit_ok_I_know), null);
    }

    @Override
    protected void onDestroy() {
        // The chart animation is cancelled before the superclass tears the activity down.
        if (mStudyAbilityChart != null) {
            mStudyAbilityChart.cancleAnime();
        }
        super.onDestroy();
    }
}
