/*
 * Shows a radar chart of mastery values for knowledge-graph nodes, and a filter dialog for
 * subject, term and book version. The presenter is built in initPresenter, started with the intent
 * extras in initView and refreshed in onResume. It calls back into bindNodeData, setTitles,
 * updateSubjectRange and showRadarChart. While the dialog is open, each CheckBoxLayout asks
 * onBindChild to fill its children, and every selection stores a temporary position on the
 * presenter and re-filters the dependent layouts. Confirm commits those positions and reloads, and
 * every click, from the bound views and from the dialog buttons alike, goes through onClick.
 */
package com.xh.abrustu.math.knowledgegraph.ui.impl;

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
import com.xh.abrustu.math.knowledgegraph.presenter.impl.MyStudyInfoPresenter;
import com.xh.abrustu.math.knowledgegraph.ui.IMyStudyInfoView;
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

public class MyStudyInfoActivity extends BaseActivity implements IMyStudyInfoView, CheckBoxLayout.ChildAdapterListener,
        View.OnClickListener {

    /**
     * Filter kinds passed to the presenter's enable and reset calls, so it knows which list a
     * childIndex refers to; 0 is used when a group id matches none of them.
     */
    public static final int DIALOG_ITEM_SUBJECT = 1; //科目条件
    public static final int DIALOG_ITEM_TERM = 2; //学期条件
    public static final int DIALOG_ITEM_BOOK_VERSION = 3; //课本版本条件
    /**
     * Kept as fields because a selection in one layout must re-filter the others; each
     * showSelectSubjectDialog replaces them, and they stay null until the dialog is first opened.
     */
    private CheckBoxLayout termCheckBoxLayout;
    private CheckBoxLayout bookCheckBoxLayout;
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

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_my_study_info;
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(5909);
        MyStudyInfoPresenter studyInfoPresenter = createPresenter();
        AppMethodBeat.o(5909);
        return studyInfoPresenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5888);
        mTvTitle.setText(com.xh.abrustu.math.R.string.my_study_info);
        initRadarChart();
        ((MyStudyInfoPresenter) presenter).init(getIntent().getExtras());
        // Non-students never see the weak-spot button; showRadarChart also only makes it visible
        // again for students.
        if (!XHApplication.isStudent()) {
            mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
        }

        // High-school users never see the range row; updateSubjectRange repeats this check last so
        // a later range update cannot show it again.
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(5888);
    }

    private void initRadarChart() {
        AppMethodBeat.i(5889);
        mStudyAbilityChart.setRotationEnable(false);
        // Chart values are on a 0 to 100 scale, the same numbers printed as percentages in the
        // vertex labels.
        mStudyAbilityChart.setMaxValue(100);
        // The tapped vertex index equals the node's position in the list given to bindNodeData,
        // since labels and values are built in that order.
        mStudyAbilityChart.setOnVerTextClickListener(index -> {
            AppMethodBeat.i(5910);
            ((MyStudyInfoPresenter) presenter).startKnowledgeGraphActivity(index, this);
            AppMethodBeat.o(5910);
        });
        AppMethodBeat.o(5889);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(5890);
        super.onResume();
        if (presenter != null) {
            ((MyStudyInfoPresenter) presenter).onResume();
        }
        AppMethodBeat.o(5890);
    }

    @Override
    public void bindNodeData(List<KnowledgeGraphNodeBeanN> nodeList) {
        AppMethodBeat.i(5891);
        // A null or empty list shows the empty-state image instead of the chart; the matching
        // AppMethodBeat.o runs before the early return so every i call has its o.
        if (Utils.isListEmpty(nodeList)) {
            showRadarChart(false);
            AppMethodBeat.o(5891);
            return;
        }

        List<String> vertexTexts = new ArrayList<>();
        List<Float> mastery = new ArrayList<>();
        for (KnowledgeGraphNodeBeanN item : nodeList) {
            // Values and labels are appended in node order, so chart index i always stands for
            // nodeList element i.
            float m = (float) DepthStudyUtil.getMasteryProgress(item.getMastery());
            mastery.add(m);
            String name = item.getName();
            // Names longer than 9 characters keep their first 8 plus "...", so a 12-character name
            // becomes 11 characters; a name of exactly 9 is kept whole.
            if (name.length() > 9) {
                name = String.format(Locale.getDefault(), "%s...", name.substring(0, 8));
            }

            // Label has two lines, the name and then the mastery to one decimal; for m = 45.0 the
            // second line reads "45.0%".
            String vertexMastery = String.format(Locale.getDefault(), "%s\n%.1f%%", name, m);
            vertexTexts.add(vertexMastery);
        }

        RadarData radarData = new RadarData(mastery);
        radarData.setColor(getResources().getColor(com.xh.abrustu.math.R.color.color_00ecc6));
        // Clearing first keeps a single data set on screen when data is bound again, for example
        // after onResume reloads.
        mStudyAbilityChart.clearRadarData();
        mStudyAbilityChart.addData(radarData);
        mStudyAbilityChart.setVertexText(vertexTexts);
        showRadarChart(true);
        AppMethodBeat.o(5891);
    }

    @Override
    public void setTitles(String title, String subTitle) {
        AppMethodBeat.i(5892);
        mTvTitle.setText(title);
        mTvSubTitle.setText(subTitle);
        AppMethodBeat.o(5892);
    }

    @Override
    public void setStatusBarColor(int color) {
        AppMethodBeat.i(5893);
        // The color argument is ignored; the status bar always gets the fixed ability start color.
        super.setStatusBarColor(getResources().getColor(com.xh.abrustu.math.R.color.color_blue_ability_start_color));
        AppMethodBeat.o(5893);
    }

    public MyStudyInfoPresenter createPresenter() {
        AppMethodBeat.i(5894);
        MyStudyInfoPresenter studyInfoPresenter = new MyStudyInfoPresenter();
        AppMethodBeat.o(5894);
        return studyInfoPresenter;
    }

    @OnClick({R.id.iv_back, com.xh.abrustu.math.R.id.layout_range, com.xh.abrustu.math.R.id.tv_weak_spot_training})
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(5895);
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case com.xh.abrustu.math.R.id.layout_range:
                showSelectSubjectDialog();
                break;
            // Cancel and confirm reach onClick only from the dialog buttons wired in
            // showSelectSubjectDialog, whose tag holds their dialog.
            case R.id.tv_cancel:
                ((Dialog) v.getTag()).dismiss();
                break;
            // Positions are committed before loadData so the reload uses the newly chosen filter
            // rather than the old one.
            case R.id.tv_confirm:
                ((Dialog) v.getTag()).dismiss();
                ((MyStudyInfoPresenter) presenter).setSelectedPositions();
                ((MyStudyInfoPresenter) presenter).loadData();
                break;
            case com.xh.abrustu.math.R.id.tv_weak_spot_training:
                ((MyStudyInfoPresenter) presenter).clickOnPlayKnowledgeGraph(this);
                break;
            default:
                break;
        }
        // Runs after the switch, so every click is tracked, including ones no case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(5895);
    }

    @Override
    public void showSelectSubjectDialog() {
        AppMethodBeat.i(5896);
        View dialogContentView = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_select_subject_n);
        AlertDialog dialog = AlertDialogUtil.showWrapContentDialog(dialogContentView);

        CheckBoxLayout subjectCheckBoxLayout = dialogContentView.findViewById(com.xh.abrustu.math.R.id.checkbox_subject_layout);
        subjectCheckBoxLayout.setChildAdapterListener(this);
        subjectCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getSubjectList().size());

        // Overwrites the fields from any earlier dialog, so selection callbacks re-filter only the
        // layouts of the dialog now shown.
        termCheckBoxLayout = dialogContentView.findViewById(com.xh.abrustu.math.R.id.checkbox_term_layout);
        termCheckBoxLayout.setChildAdapterListener(this);
        termCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getGradeList().size());

        bookCheckBoxLayout = dialogContentView.findViewById(com.xh.abrustu.math.R.id.checkbox_book_version_layout);
        bookCheckBoxLayout.setChildAdapterListener(this);
        bookCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getBookVersionList().size());

        View confirm = dialogContentView.findViewById(R.id.tv_confirm);
        View cancel = dialogContentView.findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(this);
        // The dialog travels as the view tag, so onClick can dismiss it without holding it in a
        // field.
        confirm.setTag(dialog);
        cancel.setOnClickListener(this);
        cancel.setTag(dialog);
        AppMethodBeat.o(5896);
    }

    @Override
    public void onBindChild(CheckBoxLayout group, TextView child, int childIndex) {
        AppMethodBeat.i(5899);
        String text = null;
        int type = 0;
        int selectIndex = 0;
        DrawableStateTextView itemText = (DrawableStateTextView) child;
        switch (group.getId()) {
            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                type = DIALOG_ITEM_SUBJECT;
                text = ((MyStudyInfoPresenter) presenter).getSelectedSubject(childIndex).getName();
                selectIndex = ((MyStudyInfoPresenter) presenter).getSelectedSubjectPos();
                break;
            case com.xh.abrustu.math.R.id.checkbox_term_layout:
                type = DIALOG_ITEM_TERM;
                text = ((MyStudyInfoPresenter) presenter).getSelectedGrade(childIndex).getName();
                selectIndex = ((MyStudyInfoPresenter) presenter).getSelectedGradePos();
                break;
            case com.xh.abrustu.math.R.id.checkbox_book_version_layout:
                type = DIALOG_ITEM_BOOK_VERSION;
                text = ((MyStudyInfoPresenter) presenter).getSelectedBookVersion(childIndex).getName();
                selectIndex = ((MyStudyInfoPresenter) presenter).getSelectedBookVersionPos();
                break;
            default:
                break;
        }
        child.setText(text);

        boolean matched = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable2(type, childIndex);
        boolean isSelectItem = (childIndex == selectIndex);
        if (matched) {
            itemText.setOnSelect(isSelectItem);
            itemText.setSelected(isSelectItem);
        } else {
            //重置默认值
            if (isSelectItem) {
                ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(type);
            }
        }

        // Disabled items are also removed from the layout (GONE), not just greyed out.
        child.setEnabled(matched);
        child.setVisibility(matched ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(5899);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout group, TextView child, int childIndex) {
        AppMethodBeat.i(5900);
        switch (group.getId()) {
            case com.xh.abrustu.math.R.id.checkbox_subject_layout:
                ((MyStudyInfoPresenter) presenter).setTempSubjectPos(childIndex);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
            case com.xh.abrustu.math.R.id.checkbox_term_layout:
                ((MyStudyInfoPresenter) presenter).setTempGradePos(childIndex);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
            case com.xh.abrustu.math.R.id.checkbox_book_version_layout:
                ((MyStudyInfoPresenter) presenter).setTmpBookVersion(childIndex);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                break;
            default:
                break;
        }
        AppMethodBeat.o(5900);
    }

    /**
     * Child index i is used as the item index in the presenter list, so children must be in list
     * order; children that are not DrawableStateTextView are skipped.
     */
    private void refreshCheckBoxEnableStatus(CheckBoxLayout checkBoxLayout, int type) {
        AppMethodBeat.i(5902);
        // Null when the dialog has not been opened yet, since the layout fields are set only in
        // showSelectSubjectDialog.
        if (checkBoxLayout == null) {
            AppMethodBeat.o(5902);
            return;
        }

        for (int i = 0; i < checkBoxLayout.getChildCount(); i++) {
            View child = checkBoxLayout.getChildAt(i);
            if (child instanceof DrawableStateTextView) {
                DrawableStateTextView itemText = (DrawableStateTextView) child;
                boolean isItemSelected = itemText.isOnSelect();
                boolean enabled = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable(type, i);

                itemText.setEnabled(enabled);
                itemText.setVisibility(enabled ? View.VISIBLE : View.GONE);

                // A selected item that has just become disabled loses both selection states, and
                // the presenter drops that selection so it no longer counts on confirm.
                if (isItemSelected && !enabled) {
                    //选中项被置灰则去掉选中状态
                    itemText.setSelected(false);
                    itemText.setOnSelect(false);
                    ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(type);
                }
            }
        }
        AppMethodBeat.o(5902);
    }

    @Override
    public void updateSubjectRange(String range, boolean isModifyRange) {
        AppMethodBeat.i(5904);
        // An empty or null range hides the row. Otherwise isModifyRange true shows the new text;
        // false leaves the text alone, makes the row unclickable and hides the triangle, so the
        // filter dialog cannot be opened.
        if (TextUtils.isEmpty(range)) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        } else {
            mLayoutRange.setVisibility(View.VISIBLE);
            if (isModifyRange) {
                mTvSubjectFilter.setText(range);
            } else {
                mLayoutRange.setClickable(false);
                mIvSelectTriangle.setVisibility(View.INVISIBLE);
            }
        }

        if (UserManager.getInstance().isHighSchool()) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(5904);
    }

    @Override
    public void showRadarChart(boolean isVisible) {
        AppMethodBeat.i(5905);
        // Any exception while switching views is printed and swallowed, so callers never see it.
        try {
            if (isVisible) {
                mStudyAbilityChart.setVisibility(View.VISIBLE);
                mIvEmptyData.setVisibility(View.INVISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(com.xh.abrustu.math.R.string.check_detail_study_info));
                if (XHApplication.isStudent()) {
                    mTvWeakSpotTraining.setVisibility(View.VISIBLE);
                }
            } else {
                mStudyAbilityChart.setVisibility(View.INVISIBLE);
                mIvEmptyData.setVisibility(View.VISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(com.xh.abrustu.math.R.string.no_detail_study_info));
                mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(5905);
    }

    @Override
    public void showNoDetailStudyInfoDialog() {
        AppMethodBeat.i(5906);
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this,
                getString(com.xh.abrustu.math.R.string.knowledge_graph_study_info_hint),
                getString(com.xh.abrustu.math.R.string.knowledge_graph_no_detail_study_info),
                getString(com.xh.abrustu.math.R.string.use_limit_ok_I_know), null);
        AppMethodBeat.o(5906);
    }

    @Override
    public void showResponseMsg(String msg) {
        AppMethodBeat.i(5907);
        // Null title, so the dialog shows only the message and one confirm button.
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, null, msg,
                getString(com.xh.abrustu.math.R.string.use_limit_ok_I_know), null);
        AppMethodBeat.o(5907);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5908);
        // The chart animation is cancelled before super.onDestroy; the null check covers a field
        // already cleared by unbind.
        if (mStudyAbilityChart != null) {
            mStudyAbilityChart.cancleAnime();
        }
        super.onDestroy();
        AppMethodBeat.o(5908);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
