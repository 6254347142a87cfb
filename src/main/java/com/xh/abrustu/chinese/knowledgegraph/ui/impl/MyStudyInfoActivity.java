/*
 * Shows a learner's mastery of knowledge-graph nodes as a radar chart and lets them narrow the
 * data with a subject, term and book-version filter dialog. The activity only displays:
 * MyStudyInfoPresenter, made by initPresenter and started in initView with the intent extras,
 * pushes results back through bindNodeData, setTitles, updateSubjectRange and the dialog methods.
 * The dialog's three CheckBoxLayouts use this class as their ChildAdapterListener, and every
 * option name, selected position and enabled state comes from the presenter. Choices stay
 * temporary in the presenter until Confirm commits them and reloads the data.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui.impl;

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
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.knowledgegraph.presenter.impl.MyStudyInfoPresenter;
import com.xh.abrustu.chinese.knowledgegraph.ui.IMyStudyInfoView;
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
 * Serves as the click listener for both the bound views and the dialog's Confirm and Cancel
 * buttons, and as the row adapter for the dialog's option groups.
 */
public class MyStudyInfoActivity extends BaseActivity implements
        IMyStudyInfoView, CheckBoxLayout.ChildAdapterListener, View.OnClickListener {

    /**
     * Group codes passed to the presenter's enable checks and to setFilterDialogItemUnEnable;
     * onBindChild maps each CheckBoxLayout id to one of them.
     */
    public static final int DIALOG_ITEM_SUBJECT = 1;
    public static final int DIALOG_ITEM_TERM = 2;
    public static final int DIALOG_ITEM_BOOK_VERSION = 3;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(com.xh.brush.R.id.tv_title)
    TextView mTvTitle;

    @BindView(com.xh.abrustu.math.R.id.tv_subtitle)
    TextView mTvSubTitle;

    @BindView(R.id.radar_view)
    RadarView mStudyAbilityChart;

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
     * Term and book-version groups of the latest dialog, kept so a choice in one group can refresh
     * the others; they are null until showSelectSubjectDialog first runs, which
     * refreshCheckBoxEnableStatus checks for.
     */
    private CheckBoxLayout termCheckBoxLayout;
    private CheckBoxLayout bookCheckBoxLayout;


    /**
     * The layout has its own back button and title views, so no head view is requested.
     */
    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_my_study_info;
    }

    @Override
    public void initView() {
        mTvTitle.setText(com.xh.common.R.string.my_study_info);

        // The chart is configured before ((MyStudyInfoPresenter) presenter).init, so any data the presenter binds lands on
        // a ready chart.
        initRadarChart();

        ((MyStudyInfoPresenter) presenter).init(getIntent().getExtras());

        // Only students get the weak-spot training entry; INVISIBLE rather than GONE keeps its
        // space in the layout.
        if (!XHApplication.isStudent()) {
            mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
        }

        // High-school users never see the range filter; updateSubjectRange repeats this check
        // because it can make the layout visible again.
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }

    private void initRadarChart() {
        mStudyAbilityChart.setRotationEnable(false);
        // Mastery values are percentages, so the outer ring is fixed at 100 rather than scaled to
        // the data.
        mStudyAbilityChart.setMaxValue(100);
        // A tapped vertex label passes its index to the presenter; labels are set in the same
        // order as the nodes given to bindNodeData.
        mStudyAbilityChart.setOnVerTextClickListener(position -> {
            ((MyStudyInfoPresenter) presenter).startKnowledgeGraphActivity(position, this);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is asked to refresh each time the screen comes back to the front.
        if (presenter != null) {
            ((MyStudyInfoPresenter) presenter).onResume();
        }
    }

    /**
     * Turns each node's mastery into one chart value and one two-line vertex label; an empty list,
     * as judged by Utils.isListEmpty, shows the empty-data state instead.
     */
    @Override
    public void bindNodeData(List<KnowledgeGraphNodeBeanN> nodeBeans) {
        if (Utils.isListEmpty(nodeBeans)) {
            showRadarChart(false);
            return;
        }
        List<Float> valueList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        float progress;
        String nodeName;
        for (KnowledgeGraphNodeBeanN nodeBean : nodeBeans) {
            progress = (float) DepthStudyUtil.getMasteryProgress(nodeBean.getMastery());
            valueList.add(progress);

            nodeName = nodeBean.getName();

            // Long names are cut to 8 characters plus an ellipsis
            if (nodeName.length() > 9) {
                nodeName = String.format(Locale.getDefault(), "%s...", nodeName.substring(0, 8));
            }

            // Name over a percentage with one decimal, e.g. progress 66.66 gives "66.7%" on the
            // second line; "%%" prints the literal percent sign.
            String nameProgress = String.format(Locale.getDefault(), "%s\n%.1f%%", nodeName, progress);
            nameList.add(nameProgress);
        }
        RadarData radarData = new RadarData(valueList);
        radarData.setColor(this.getResources().getColor(com.xh.common.R.color.color_00ecc6));
        // Clearing first means each load leaves only the new series on the chart, as after
        // onResume or a filter change.
        mStudyAbilityChart.clearRadarData();
        mStudyAbilityChart.addData(radarData);
        mStudyAbilityChart.setVertexText(nameList);
        showRadarChart(true);
    }

    @Override
    public void setTitles(String title, String subTitle) {
        mTvTitle.setText(title);
        mTvSubTitle.setText(subTitle);
    }

    @Override
    public void setStatusBarColor(int color) {
        super.setStatusBarColor(this.getResources().getColor(com.xh.common.R.color.color_blue_ability_start_color));
    }

    @Override
    public MyStudyInfoPresenter initPresenter() {
        return new MyStudyInfoPresenter();
    }

    /**
     * Also receives the dialog's Cancel and Confirm clicks, which showSelectSubjectDialog
     * registers here and tags with their dialog.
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
            // The Dialog to close is read from the tag set in showSelectSubjectDialog.
            case R.id.tv_cancel:
                ((Dialog) v.getTag()).dismiss();
                break;
            case R.id.tv_confirm:
                ((Dialog) v.getTag()).dismiss();
                ((MyStudyInfoPresenter) presenter).setSelectedPositions();
                ((MyStudyInfoPresenter) presenter).loadData();
                break;
            default:
                break;
        }
        // Every click, the default case included, is reported to the Sensors Data auto-tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a new dialog on each call; each option group's count is the size of the matching
     * presenter list, and its rows are bound through onBindChild.
     */
    @Override
    public void showSelectSubjectDialog() {
        View view = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_select_subject_n);
        AlertDialog dialog = AlertDialogUtil.showWrapContentDialog(view);

        CheckBoxLayout subjectLayout = view.findViewById(com.xh.abrustu.math.R.id.checkbox_subject_layout);
        subjectLayout.setChildAdapterListener(this);
        int subjectCount = ((MyStudyInfoPresenter) presenter).getSubjectList().size();
        subjectLayout.setCheckItemCount(subjectCount);

        // Only the term and book layouts go into fields: onCheckLayoutChildSelected never
        // refreshes the subject group, since no other group's choice changes it.
        termCheckBoxLayout = view.findViewById(com.xh.abrustu.math.R.id.checkbox_term_layout);
        termCheckBoxLayout.setChildAdapterListener(this);
        int termCount = ((MyStudyInfoPresenter) presenter).getGradeList().size();
        termCheckBoxLayout.setCheckItemCount(termCount);

        bookCheckBoxLayout = view.findViewById(com.xh.abrustu.math.R.id.checkbox_book_version_layout);
        bookCheckBoxLayout.setChildAdapterListener(this);
        int bookCount = ((MyStudyInfoPresenter) presenter).getBookVersionList().size();
        bookCheckBoxLayout.setCheckItemCount(bookCount);

        View confirmView = view.findViewById(R.id.tv_confirm);
        View cancelView = view.findViewById(R.id.tv_cancel);

        // The dialog is kept in each button's tag so the shared onClick can dismiss it without
        // another field.
        confirmView.setOnClickListener(this);
        confirmView.setTag(dialog);
        cancelView.setOnClickListener(this);
        cancelView.setTag(dialog);
    }

    /**
     * Binds one option row: the layout id picks the group, the presenter gives the option name and
     * the group's selected position, and getFilterDialogItemEnable2 says whether the option is
     * allowed.
     */
    @Override
    public void onBindChild(CheckBoxLayout checkBoxLayout, TextView textView, int position) {
        DrawableStateTextView checkboxTextView = (DrawableStateTextView) textView;
        int id = checkBoxLayout.getId();
        String name = null;
        int subType = 0;
        int selectedPos = 0;

        switch (id) {
            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                subType = DIALOG_ITEM_SUBJECT;
                name = ((MyStudyInfoPresenter) presenter).getSelectedSubject(position).getName();
                selectedPos = ((MyStudyInfoPresenter) presenter).getSelectedSubjectPos();
                break;
            case com.xh.abrustu.math.R.id.checkbox_term_layout:
                subType = DIALOG_ITEM_TERM;
                name = ((MyStudyInfoPresenter) presenter).getSelectedGrade(position).getName();
                selectedPos = ((MyStudyInfoPresenter) presenter).getSelectedGradePos();
                break;
            case com.xh.abrustu.math.R.id.checkbox_book_version_layout:
                subType = DIALOG_ITEM_BOOK_VERSION;
                name = ((MyStudyInfoPresenter) presenter).getSelectedBookVersion(position).getName();
                selectedPos = ((MyStudyInfoPresenter) presenter).getSelectedBookVersionPos();
                break;
            default:
                break;
        }
        textView.setText(name);

        boolean enable = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable2(subType, position);

        boolean selected = position == selectedPos;

        // An enabled row is checked only if it is the group's selected one; a disabled row that
        // was selected makes the presenter drop that group's choice.
        if (enable) {
            checkboxTextView.setOnSelect(selected);
            checkboxTextView.setSelected(selected);
        } else {
            if (selected) {
                ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(subType);
            }
        }

        checkboxTextView.setEnabled(enable);
        // GONE rather than INVISIBLE lets the remaining options close up.
        checkboxTextView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * A choice in one group changes which options are valid elsewhere: subject refreshes term and
     * book version, while term and book version refresh each other.
     */
    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView textView, int position) {
        switch (checkBoxLayout.getId()) {
            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                ((MyStudyInfoPresenter) presenter).setTempSubjectPos(position);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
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
     * Re-checks every row of one group against the presenter's current temporary choices; index
     * counts all children, so rows line up with presenter positions only when every child is an
     * option view.
     */
    private void refreshCheckBoxEnableStatus(CheckBoxLayout checkBoxLayout, int dialogItem) {
        if (checkBoxLayout == null) {
            return;
        }
        int childCount = checkBoxLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = checkBoxLayout.getChildAt(index);
            if (childAt instanceof DrawableStateTextView) {
                DrawableStateTextView drawableStateTextView = (DrawableStateTextView) childAt;
                boolean onSelect = drawableStateTextView.isOnSelect();
                boolean enable = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable(dialogItem, index);
                drawableStateTextView.setEnabled(enable);
                drawableStateTextView.setVisibility(enable ? View.VISIBLE : View.GONE);
                // A checked row that is no longer valid is unchecked and the presenter clears that
                // group's choice, so the group does not keep a hidden selection.
                if (onSelect && !enable) {
                    drawableStateTextView.setSelected(false);
                    drawableStateTextView.setOnSelect(false);
                    ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(dialogItem);
                }
            }
        }
    }

    @Override
    public void updateSubjectRange(String subjectRange, boolean showDialog) {
        if (TextUtils.isEmpty(subjectRange)) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        } else {
            mLayoutRange.setVisibility(View.VISIBLE);
            if (showDialog) {
                mTvSubjectFilter.setText(subjectRange);
            } else {
                mLayoutRange.setClickable(false);
                mIvSelectTriangle.setVisibility(View.INVISIBLE);
            }
        }

        // Runs last so high-school users never see the range, whatever the branches above set.
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Switches between chart and empty-image states with a matching caption; the weak-spot entry
     * returns only for students, as in initView.
     */
    @Override
    public void showRadarChart(boolean show) {
        try {
            if (show) {
                mStudyAbilityChart.setVisibility(View.VISIBLE);
                mIvEmptyData.setVisibility(View.INVISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(com.xh.common.R.string.check_detail_study_info));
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
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, getString(com.xh.common.R.string.knowledge_graph_study_info_hint), getString(com.xh.common.R.string.knowledge_graph_no_detail_study_info),
                getString(R.string.use_limit_ok_I_know), null);
    }

    @Override
    public void showResponseMsg(String msg) {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, null, msg,
                getString(R.string.use_limit_ok_I_know), null);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the chart field having been cleared.
        if (mStudyAbilityChart != null) {
            mStudyAbilityChart.cancleAnime();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window-focus changes to Matrix's AppMethodBeat tracing.
        AppMethodBeat.at(this, hasFocus);
    }

}
