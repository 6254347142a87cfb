/*
 * Shows the user's mastery of each knowledge-graph node as a radar chart, and lets the user narrow
 * the data by subject, term and book version through a filter dialog. MyStudyInfoPresenter holds
 * the data and the filter choices. initView passes it the intent extras, onResume forwards to it,
 * and it calls back through bindNodeData, setTitles, updateSubjectRange and showRadarChart. The
 * dialog's three CheckBoxLayouts call onBindChild to fill each child, and each pick is stored in
 * the presenter as a temporary position and re-filters the layouts that depend on it. Confirm
 * commits those positions and reloads; cancel only closes the dialog.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.chinesebasic.knowledgegraph.presenter.impl.MyStudyInfoPresenter;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.IMyStudyInfoView;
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

public class MyStudyInfoActivity extends BaseActivity
        implements IMyStudyInfoView, CheckBoxLayout.ChildAdapterListener, View.OnClickListener {

    /**
     * Item-type codes passed to the presenter's enable and unenable queries, so it knows which
     * filter list an index belongs to.
     */
    public static final int DIALOG_ITEM_SUBJECT = 1;
    public static final int DIALOG_ITEM_TERM = 2;
    public static final int DIALOG_ITEM_BOOK_VERSION = 3;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.radar_view)
    RadarView mStudyAbilityChart;
    @BindView(R.id.iv_back)
    ImageView mIvBack;// 返回键
    @BindView(R.id.layout_range)
    LinearLayout mLayoutRange;// 筛选区间
    @BindView(R.id.tv_weak_spot_training)
    TextView mTvWeakSpotTraining;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;// 科目筛选
    @BindView(R.id.iv_select_triangle)
    ImageView mIvSelectTriangle;
    @BindView(R.id.iv_empty_data)
    ImageView mIvEmptyData;
    @BindView(R.id.tv_check_detail_study_info)
    TextView mTvCheckDetailStudyInfo;

    /**
     * Kept as fields, unlike the subject layout, because a pick in another layout refreshes their
     * children after the dialog is built; they point at the most recently opened dialog.
     */
    private CheckBoxLayout termCheckBoxLayout;
    private CheckBoxLayout bookCheckBoxLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_study_info;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public MyStudyInfoPresenter initPresenter() {
        return new MyStudyInfoPresenter();
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.my_study_info);

        // The chart is set up before the presenter is initialised, so any data the presenter binds
        // uses these settings.
        initRadarChart();

        ((MyStudyInfoPresenter) presenter).init(getIntent().getExtras());

        // Weak-spot training is offered only to students; showRadarChart checks this again before
        // making the entry visible.
        if (!XHApplication.isStudent()) {
            mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
        }
        // High-school users never see the filter range; updateSubjectRange repeats this check
        // because it otherwise makes the range visible.
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }

    private void initRadarChart() {
        mStudyAbilityChart.setRotationEnable(false);
        // Mastery values are percentages, so 100 is the outer ring.
        mStudyAbilityChart.setMaxValue(100f);
        // A tap on a vertex label passes its index to the presenter, and that index follows the
        // order of the nodes given to bindNodeData.
        mStudyAbilityChart.setOnVerTextClickListener(index -> {
            ((MyStudyInfoPresenter) presenter).startKnowledgeGraphActivity(index, MyStudyInfoActivity.this);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            ((MyStudyInfoPresenter) presenter).onResume();
        }
    }

    /**
     * Builds one radar vertex per node, in list order: the value is the node's mastery progress,
     * and the label is the name above that value with one decimal. A null or empty list shows the
     * empty-state image instead.
     */
    @Override
    public void bindNodeData(List<KnowledgeGraphNodeBeanN> nodes) {
        if (Utils.isListEmpty(nodes)) {
            showRadarChart(false);
            return;
        }
        List<String> markText = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        for (KnowledgeGraphNodeBeanN node : nodes) {
            float masteryProgress = (float) DepthStudyUtil.getMasteryProgress(node.getMastery());
            values.add(masteryProgress);
            String name = node.getName();
            // Names longer than 9 characters are cut to their first 8 plus "...", so a
            // 12-character name becomes 8 characters followed by "..."; a 9-character name stays
            // whole.
            if (name.length() > 9) {
                name = String.format(Locale.getDefault(), "%s...", name.substring(0, 8));
            }
            // With progress 72.46 the label is the name, a newline, then "72.5%"; %% writes a
            // literal percent sign.
            markText.add(String.format(Locale.getDefault(), "%s\n%.1f%%", name, masteryProgress));
        }
        RadarData radarData = new RadarData(values);
        radarData.setColor(getResources().getColor(R.color.color_00ecc6));
        // Old series are cleared first, so the chart shows only the current data instead of
        // stacking series.
        mStudyAbilityChart.clearRadarData();
        mStudyAbilityChart.addData(radarData);
        mStudyAbilityChart.setVertexText(markText);
        showRadarChart(true);
    }

    @Override
    public void setTitles(String title, String subTitle) {
        mTvTitle.setText(title);
        mTvSubTitle.setText(subTitle);
    }

    @Override
    public void setStatusBarColor(int statusBarColor) {
        super.setStatusBarColor(getResources().getColor(R.color.color_blue_ability_start_color));
    }

    /**
     * Handles both the bound page views and the dialog's confirm and cancel buttons, which
     * showSelectSubjectDialog registers with this listener and tags with their dialog.
     */
    @OnClick({R.id.iv_back, R.id.layout_range, R.id.tv_weak_spot_training})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.layout_range:
                showSelectSubjectDialog();
                break;
            case R.id.tv_cancel:
                Dialog dialog = (Dialog) v.getTag();
                dialog.dismiss();
                break;
            // Confirm commits the temporary picks as the selected positions before loading, so the
            // reload uses the new filter; cancel skips the commit and leaves the committed
            // selection unchanged.
            case R.id.tv_confirm:
                Dialog selectSubject = (Dialog) v.getTag();
                selectSubject.dismiss();
                ((MyStudyInfoPresenter) presenter).setSelectedPositions();
                ((MyStudyInfoPresenter) presenter).loadData();
                break;
            case R.id.tv_weak_spot_training:
                ((MyStudyInfoPresenter) presenter).clickOnPlayKnowledgeGraph(this);
                break;
        }
    }

    /**
     * Inflates a new dialog on each call. Each CheckBoxLayout takes its item count from the
     * current size of the matching presenter list, then calls onBindChild for each child.
     */
    @Override
    public void showSelectSubjectDialog() {
        View dialogView = ViewUtils.inflate(this, R.layout.dialog_select_subject_n);
        AlertDialog dialog = AlertDialogUtil.showWrapContentDialog(dialogView);

        CheckBoxLayout subjectLayout = dialogView.findViewById(R.id.checkbox_subject_layout);
        subjectLayout.setChildAdapterListener(this);
        subjectLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getSubjectList().size());

        termCheckBoxLayout = dialogView.findViewById(R.id.checkbox_term_layout);
        termCheckBoxLayout.setChildAdapterListener(this);
        termCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getGradeList().size());

        bookCheckBoxLayout = dialogView.findViewById(R.id.checkbox_book_version_layout);
        bookCheckBoxLayout.setChildAdapterListener(this);
        bookCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter) presenter).getBookVersionList().size());

        // Each button carries its dialog as a tag, so onClick can dismiss the right dialog without
        // a field.
        View confirm = dialogView.findViewById(R.id.tv_confirm);
        View cancel = dialogView.findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(this);
        confirm.setTag(dialog);
        cancel.setOnClickListener(this);
        cancel.setTag(dialog);
    }

    /**
     * Looks up the child's name and the committed selected position in the presenter list that
     * matches the parent layout's id. An item the presenter reports as not usable is hidden and
     * disabled; if it was the selected one, the presenter is told that the selection for this type
     * is not usable.
     */
    @Override
    public void onBindChild(CheckBoxLayout parent, TextView child, int index) {
        DrawableStateTextView textView = (DrawableStateTextView) child;
        // If the parent id matches none of the three layouts, type stays 0 and name stays null, so
        // the child gets empty text.
        int type = 0;
        String name = null;
        int selectedIndex = 0;
        int id = parent.getId();
        switch (id) {
            case R.id.checkbox_subject_layout:
                type = DIALOG_ITEM_SUBJECT;
                name = ((MyStudyInfoPresenter) presenter).getSelectedSubject(index).getName();
                selectedIndex = ((MyStudyInfoPresenter) presenter).getSelectedSubjectPos();
                break;
            case R.id.checkbox_term_layout:
                type = DIALOG_ITEM_TERM;
                name = ((MyStudyInfoPresenter) presenter).getSelectedGrade(index).getName();
                selectedIndex = ((MyStudyInfoPresenter) presenter).getSelectedGradePos();
                break;
            case R.id.checkbox_book_version_layout:
                type = DIALOG_ITEM_BOOK_VERSION;
                name = ((MyStudyInfoPresenter) presenter).getSelectedBookVersion(index).getName();
                selectedIndex = ((MyStudyInfoPresenter) presenter).getSelectedBookVersionPos();
                break;
        }
        child.setText(name);
        boolean filterDialogItemEnable = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable2(type, index);
        // Both setOnSelect and setSelected are set because refreshCheckBoxEnableStatus reads
        // isOnSelect to find which child was chosen.
        boolean select = index == selectedIndex;
        if (filterDialogItemEnable) {
            textView.setOnSelect(select);
            textView.setSelected(select);
        } else if (select) {
            ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(type);
        }
        textView.setEnabled(filterDialogItemEnable);
        textView.setVisibility(filterDialogItemEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the pick as a temporary position, then rechecks the layouts that depend on it:
     * subject affects term and book version, while term and book version affect each other.
     */
    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView child, int index) {

        int id = checkBoxLayout.getId();
        switch (id) {
            case R.id.checkbox_subject_layout:
                ((MyStudyInfoPresenter) presenter).setTempSubjectPos(index);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
            case R.id.checkbox_term_layout:
                ((MyStudyInfoPresenter) presenter).setTempGradePos(index);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
            case R.id.checkbox_book_version_layout:
                ((MyStudyInfoPresenter) presenter).setTmpBookVersion(index);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                break;
        }
    }

    /**
     * 更新子项的可点击状态
     */
    private void refreshCheckBoxEnableStatus(CheckBoxLayout checkBoxLayout, int type) {
        if (checkBoxLayout == null) {
            return;
        }
        for (int i = 0; i < checkBoxLayout.getChildCount(); i++) {
            View childAt = checkBoxLayout.getChildAt(i);
            if (childAt instanceof DrawableStateTextView) {
                DrawableStateTextView textView = (DrawableStateTextView) childAt;
                boolean select = textView.isOnSelect();
                boolean filterDialogItemEnable = ((MyStudyInfoPresenter) presenter).getFilterDialogItemEnable(type, i);
                textView.setEnabled(filterDialogItemEnable);
                textView.setVisibility(filterDialogItemEnable ? View.VISIBLE : View.GONE);
                // A chosen item that becomes unusable is unselected in both state flags and
                // reported to the presenter, so the selection does not stay on a hidden item.
                if (select && !filterDialogItemEnable) {
                    textView.setSelected(false);
                    textView.setOnSelect(false);
                    ((MyStudyInfoPresenter) presenter).setFilterDialogItemUnEnable(type);
                }
            }
        }
    }

    @Override
    public void updateSubjectRange(String subjectName, boolean clickabled) {
        if (TextUtils.isEmpty(subjectName)) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        } else {
            mLayoutRange.setVisibility(View.VISIBLE);
            if (clickabled) {
                mTvSubjectFilter.setText(subjectName);
            } else {
                mLayoutRange.setClickable(false);
                mIvSelectTriangle.setVisibility(View.INVISIBLE);
            }
        }
        // Applied last, so high-school users never see the range whatever the arguments are.
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showRadarChart(boolean showRadarChart) {
        try {
            if (showRadarChart) {
                mStudyAbilityChart.setVisibility(View.VISIBLE);
                mIvEmptyData.setVisibility(View.INVISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(R.string.check_detail_study_info));
                //只有学生在职才能看到“目标薄弱点训练”入口
                if (XHApplication.isStudent()) {
                    mTvWeakSpotTraining.setVisibility(View.VISIBLE);
                }
            } else {
                mStudyAbilityChart.setVisibility(View.INVISIBLE);
                mIvEmptyData.setVisibility(View.VISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(R.string.no_detail_study_info));
                // With no data, the weak-spot entry is hidden for every user.
                mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNoDetailStudyInfoDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, getString(R.string.knowledge_graph_study_info_hint),
                getString(R.string.knowledge_graph_no_detail_study_info), getString(R.string.use_limit_ok_I_know), null);
    }

    @Override
    public void showResponseMsg(String msg) {
        // A null title shows only the message, with a single acknowledge button.
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, null,
                msg, getString(R.string.use_limit_ok_I_know), null);
    }

    @Override
    protected void onDestroy() {
        // Stops the chart's animation before teardown; the null check matters because the
        // binding's unbind sets this field to null.
        if (mStudyAbilityChart != null) {
            mStudyAbilityChart.cancleAnime();
        }
        super.onDestroy();
    }
}
