/*
 * Shows how well the learner has mastered knowledge-graph nodes as a radar chart, and lets the
 * user narrow that data with a subject, term and book-version filter dialog. The presenter holds
 * all data and selection state. It is initialized from the intent extras, told of every resume,
 * and sends results back through bindNodeData, setTitles, updateSubjectRange and showRadarChart.
 * In the dialog, each pick is stored in the presenter as a temporary position and re-filters the
 * groups that depend on it. Confirm commits those picks and reloads, while Cancel only closes the
 * dialog. Only students can see the weak-spot training entry, and high-school users never see the
 * range selector.
 */
package com.xh.abrustu.biology.knowledgegraph.ui.impl;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.biology.knowledgegraph.presenter.impl.MyStudyInfoPresenter;
import com.xh.abrustu.biology.knowledgegraph.ui.IMyStudyInfoView;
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

public class MyStudyInfoActivity
        extends BaseActivity implements IMyStudyInfoView, CheckBoxLayout.ChildAdapterListener, View.OnClickListener {

    /**
     * Group ids passed to the presenter so it knows which filter group a row belongs to;
     * onBindChild passes 0 when the layout id matches none of the three.
     */
    public static final int DIALOG_ITEM_SUBJECT = 1;
    public static final int DIALOG_ITEM_TERM = 2;
    public static final int DIALOG_ITEM_BOOK_VERSION = 3;

    @BindView(com.xh.brush.R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.xh.abrustu.math.R.id.tv_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.iv_empty_data)
    ImageView mIvEmptyData;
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
    @BindView(com.xh.abrustu.math.R.id.tv_check_detail_study_info)
    TextView mTvCheckDetailStudyInfo;
    @BindView(R.id.iv_select_triangle)
    ImageView mIvSelectTriangle;
    /**
     * Held from the last opened dialog so a pick in one group can re-filter the others. Both stay
     * null until showSelectSubjectDialog first runs. The subject layout stays local because no
     * other group ever re-filters it.
     */
    private CheckBoxLayout termCheckBoxLayout;
    private CheckBoxLayout bookCheckBoxLayout;


    @Override
    public void initView() {
        // A fixed title until setTitles replaces it with the presenter's title and subtitle.
        mTvTitle.setText(com.xh.common.R.string.my_study_info);
        // The chart is set up before the presenter is initialized, so its scale and vertex
        // listener are ready for any data that arrives.
        initRadarChart();
        ((MyStudyInfoPresenter) presenter).init(getIntent().getExtras());

        // Non-students never get the weak-spot entry; INVISIBLE keeps its space, and
        // showRadarChart only shows it again for students.
        if (!XHApplication.isStudent()) {
            mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
        }

        if (UserManager.getInstance().isHighSchool()) {
            // 高中隐藏范围选择
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Rotation is off and the ceiling is fixed at 100, so each vertex is drawn on a 0–100 scale
     * that matches the percent labels. A tap on vertex text passes its index, which follows the
     * order of the list given to bindNodeData.
     */
    private void initRadarChart() {
        mStudyAbilityChart.setRotationEnable(false);
        mStudyAbilityChart.setMaxValue(100f);
        mStudyAbilityChart.setOnVerTextClickListener(index ->
                ((MyStudyInfoPresenter) presenter).startKnowledgeGraphActivity(index, this)
        );

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passes every resume on to the presenter; the null check covers a presenter that has not
        // been created.
        if (presenter != null) {
            ((MyStudyInfoPresenter) presenter).onResume();
        }

    }

    /**
     * Builds one radar value and one two-line vertex label per node, in list order. A null or
     * empty list switches to the empty-data view and leaves the old chart data in place.
     */
    @Override
    public void bindNodeData(List<KnowledgeGraphNodeBeanN> data) {
        if (Utils.isListEmpty(data)) {
            showRadarChart(false);
            return;
        }

        List<String> verTexts = new ArrayList<>();
        List<Float> mLevels = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            KnowledgeGraphNodeBeanN node = data.get(i);
            // The same progress value feeds both the plotted point and its label, so they always
            // agree.
            float progress = (float) DepthStudyUtil.getMasteryProgress(node.getMastery());
            mLevels.add(progress);
            String name = node.getName();
            // Names longer than 9 characters keep their first 8 plus "...". The 10-character
            // "abcdefghij" becomes "abcdefgh...", while a 9-character name stays whole.
            if (name.length() > 9) {
                name = String.format(Locale.getDefault(), "%s...", name.substring(0, 8));
            }
            // The label is the name, a newline, then the progress to one decimal with a percent
            // sign; progress 72.46 gives "name\n72.5%".
            String text = String.format(Locale.getDefault(), "%s\n%.1f%%", name, progress);
            verTexts.add(text);
        }
        RadarData mainData = new RadarData(mLevels);
        mainData.setColor(getResources().getColor(com.xh.common.R.color.color_00ecc6));

        // Old series are cleared before the new one is added, so each load replaces the data
        // rather than stacking a second polygon.
        mStudyAbilityChart.clearRadarData();
        mStudyAbilityChart.addData(mainData);
        mStudyAbilityChart.setVertexText(verTexts);
        showRadarChart(true);
    }


    @Override
    public void setTitles(String title, String subTitle) {
        mTvTitle.setText(title);
        mTvSubTitle.setText(subTitle);
    }

    @Override
    public void setStatusBarColor(int colorId) {
        super.setStatusBarColor(getResources().getColor(com.xh.common.R.color.color_blue_ability_start_color));
    }

    @Override
    public MyStudyInfoPresenter initPresenter() {
        return new MyStudyInfoPresenter();
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_my_study_info;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }


    /**
     * The same handler also serves the dialog's Confirm and Cancel buttons, whose listeners are
     * set in showSelectSubjectDialog rather than through the annotation.
     */
    @OnClick({com.xh.abrustu.math.R.id.layout_range, R.id.iv_back, com.xh.abrustu.math.R.id.tv_weak_spot_training})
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
            // The tag holds the dialog set in showSelectSubjectDialog. The dialog is dismissed
            // first, then the temporary picks are committed, then data is reloaded, so loadData
            // works on the confirmed selection.
            case R.id.tv_confirm:
                ((Dialog) v.getTag()).dismiss();
                ((MyStudyInfoPresenter) presenter).setSelectedPositions();
                ((MyStudyInfoPresenter) presenter).loadData();
                break;
            // Cancel only closes the dialog and makes no presenter call.
            case R.id.tv_cancel:
                ((Dialog) v.getTag()).dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void showSelectSubjectDialog() {
        // A fresh dialog view is built on each call. Each group's row count comes from the size of
        // the matching presenter list, with this activity as the child adapter listener that fills
        // the rows.
        View mDialogView = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_select_subject_n);
        AlertDialog dialog = AlertDialogUtil.showWrapContentDialog(mDialogView);

        CheckBoxLayout subjectCheckBoxLayout = mDialogView.findViewById(com.xh.abrustu.math.R.id.checkbox_subject_layout);
        subjectCheckBoxLayout.setChildAdapterListener(this);
        subjectCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getSubjectList().size());

        termCheckBoxLayout = mDialogView.findViewById(com.xh.abrustu.math.R.id.checkbox_term_layout);
        termCheckBoxLayout.setChildAdapterListener(this);
        termCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getGradeList().size());

        bookCheckBoxLayout = mDialogView.findViewById(com.xh.abrustu.math.R.id.checkbox_book_version_layout);
        bookCheckBoxLayout.setChildAdapterListener(this);
        bookCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getBookVersionList().size());

        View confirm = mDialogView.findViewById(R.id.tv_confirm);
        View cancel = mDialogView.findViewById(R.id.tv_cancel);

        // The dialog is stored as each button's tag so onClick can dismiss it without a field.
        confirm.setOnClickListener(this);
        confirm.setTag(dialog);
        cancel.setOnClickListener(this);
        cancel.setTag(dialog);
    }

    @Override
    public void onBindChild(CheckBoxLayout mCheckBoxLayout, TextView view, int position) {
        // The cast requires every row view to be a DrawableStateTextView.
        DrawableStateTextView checkBox = (DrawableStateTextView) view;

        String title = null;
        int dialogItemId = 0;
        int dialogItemClickedPos = 0;

        // Each group reads its row title and its currently picked position from the presenter; an
        // unknown layout leaves the title null and the picked position 0.
        switch (mCheckBoxLayout.getId()) {
            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                dialogItemId = DIALOG_ITEM_SUBJECT;
                title = ((MyStudyInfoPresenter) presenter).getSelectedSubject(position).getName();
                dialogItemClickedPos = ((MyStudyInfoPresenter) presenter).getSelectedSubjectPos();
                break;
            case com.xh.abrustu.math.R.id.checkbox_term_layout:
                dialogItemId = DIALOG_ITEM_TERM;
                title = ((MyStudyInfoPresenter) presenter).getSelectedGrade(position).getName();
                dialogItemClickedPos = ((MyStudyInfoPresenter) presenter).getSelectedGradePos();
                break;
            case com.xh.abrustu.math.R.id.checkbox_book_version_layout:
                dialogItemId = DIALOG_ITEM_BOOK_VERSION;
                title = ((MyStudyInfoPresenter) presenter).getSelectedBookVersion(position).getName();
                dialogItemClickedPos = ((MyStudyInfoPresenter) presenter).getSelectedBookVersionPos();
                break;
            default:
                break;
        }
        view.setText(title);
        // Unavailable rows are hidden with GONE. If the picked row is unavailable, it is not
        // marked selected and the presenter drops that pick. For example, if term row 2 is picked
        // but disabled, setFilterDialogItemUnEnable(DIALOG_ITEM_TERM) runs and row 2 disappears.
        boolean enable = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable2(dialogItemId, position);
        boolean isClicked = position == dialogItemClickedPos;
        if (enable) {
            checkBox.setOnSelect(isClicked);
            // Both selection flags are set together; refreshCheckBoxEnableStatus reads isOnSelect
            // to find the picked row.
            checkBox.setSelected(isClicked);
        } else if (isClicked) {
            ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(dialogItemId);
        }

        checkBox.setEnabled(enable);
        checkBox.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout mCheckBoxLayout, TextView tView, int index) {
        switch (mCheckBoxLayout.getId()) {
            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                ((MyStudyInfoPresenter) presenter).setTempSubjectPos(index);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
            case com.xh.abrustu.math.R.id.checkbox_term_layout:
                ((MyStudyInfoPresenter) presenter).setTempGradePos(index);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
            case com.xh.abrustu.math.R.id.checkbox_book_version_layout:
                ((MyStudyInfoPresenter) presenter).setTmpBookVersion(index);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                break;
            default:
                break;
        }

    }

    /**
     * Checks every row of one group against the presenter after a pick in another group, and
     * returns at once if no dialog has been shown yet. The child index i serves as the item
     * position, so the layout's children must be in item order.
     */
    private void refreshCheckBoxEnableStatus(CheckBoxLayout checkBoxLayout, int dialogItem) {
        if (checkBoxLayout == null) {
            return;
        }
        for (int i = 0; i < checkBoxLayout.getChildCount(); i++) {
            View view = checkBoxLayout.getChildAt(i);
            if (view instanceof DrawableStateTextView) {
                DrawableStateTextView checkBox = (DrawableStateTextView) view;
                // Read before the row's state changes below, so a picked row that turns
                // unavailable can be detected.
                boolean isOnSelected = checkBox.isOnSelect();
                boolean enable = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable(dialogItem, i);
                checkBox.setEnabled(enable);
                checkBox.setVisibility(enable ? View.VISIBLE : View.GONE);
                // 已选中的项不再可用时，取消选中
                if (isOnSelected && !enable) {
                    checkBox.setSelected(false);
                    checkBox.setOnSelect(false);
                    ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(dialogItem);
                }
            }
        }
    }

    @Override
    public void updateSubjectRange(String text, boolean isStudent) {
        // Empty or null text hides the range row. For non-students the row is shown but cannot be
        // clicked, its triangle is hidden and its text is not set.
        if (TextUtils.isEmpty(text)) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        } else {
            mLayoutRange.setVisibility(View.VISIBLE);
            if (isStudent) {
                mTvSubjectFilter.setText(text);
            } else {
                mLayoutRange.setClickable(false);
                mIvSelectTriangle.setVisibility(View.INVISIBLE);
            }
        }

        // Runs last so it overrides the VISIBLE set above.
        if (UserManager.getInstance().isHighSchool()) {
            // 高中隐藏范围选择
            mLayoutRange.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showRadarChart(boolean isShow) {
        // Showing the chart brings back the weak-spot entry only for students; hiding it shows the
        // empty image and hides the entry for everyone. Any exception is printed and swallowed,
        // leaving the views as far as they were set.
        try {
            if (isShow) {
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
        // An informational dialog with a title, a message and a single acknowledge button.
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, getString(com.xh.common.R.string.knowledge_graph_study_info_hint),
                getString(com.xh.common.R.string.knowledge_graph_no_detail_study_info), getString(R.string.use_limit_ok_I_know), null);
    }

    @Override
    public void showResponseMsg(String message) {
        // Same dialog style, with no title and the raw message.
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, null,
                message, getString(R.string.use_limit_ok_I_know), null);
    }

    @Override
    protected void onDestroy() {
        // Stops the chart animation before teardown; the null check covers a field already cleared
        // by unbind.
        if (null != mStudyAbilityChart) {
            mStudyAbilityChart.cancleAnime();
        }
        super.onDestroy();
    }

}
