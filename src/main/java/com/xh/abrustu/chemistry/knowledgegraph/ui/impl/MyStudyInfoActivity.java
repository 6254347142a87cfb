/*
 * Shows a learner's mastery of knowledge-graph nodes as a radar chart, plus a cascading filter
 * dialog for subject, term and book version. The presenter owns the data and the selection state.
 * This activity renders it through the view interface callbacks such as bindNodeData, setTitles
 * and updateSubjectRange. In the dialog, each tap stores a temporary position in the presenter and
 * re-checks which dependent options stay enabled. Confirming commits those positions and reloads,
 * and tapping a chart vertex label asks the presenter to open the graph for that vertex.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui.impl;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.chemistry.knowledgegraph.presenter.impl.MyStudyInfoPresenter;
import com.xh.abrustu.chemistry.knowledgegraph.ui.IMyStudyInfoView;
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

public class MyStudyInfoActivity extends BaseActivity implements IMyStudyInfoView, CheckBoxLayout.ChildAdapterListener,
        View.OnClickListener {

    /**
     * Codes passed to the presenter to say which of the three option groups an enable or disable
     * query refers to.
     */
    public static final int DIALOG_ITEM_SUBJECT = 1;
    public static final int DIALOG_ITEM_TERM = 2;
    public static final int DIALOG_ITEM_BOOK_VERSION = 3;
    /**
     * The term and book layouts are kept as fields because later selections in other groups must
     * refresh them. They stay null until the dialog is first shown, which
     * refreshCheckBoxEnableStatus guards against.
     */
    private CheckBoxLayout termCheckBoxLayout;
    private CheckBoxLayout bookCheckBoxLayout;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubTitle;

    @BindView(R.id.radar_view)
    RadarView mStudyAbilityChart;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.layout_range)
    LinearLayout mLayoutRange;

    @BindView(R.id.tv_weak_spot_training)
    TextView mTvWeakSpotTraining;

    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;

    @BindView(R.id.iv_select_triangle)
    ImageView mIvSelectTriangle;

    @BindView(R.id.iv_empty_data)
    ImageView mIvEmptyData;

    @BindView(R.id.tv_check_detail_study_info)
    TextView mTvCheckDetailStudyInfo;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.my_study_info);

        // The chart and its vertex click listener are set up before the presenter starts, so they
        // are in place whenever data is bound.
        initRadarChart();

        ((MyStudyInfoPresenter)presenter).init(getIntent().getExtras());

        // Only students get the weak-spot training entry; showRadarChart repeats this check when
        // it reveals the entry.
        if(!XHApplication.isStudent()){
            mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
        }

        if(UserManager.getInstance().isHighSchool()){
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }

    private void initRadarChart(){
        mStudyAbilityChart.setRotationEnable(false);
        // Values are plotted against 100, so a mastery of 100 reaches the outer edge of the chart.
        mStudyAbilityChart.setMaxValue(100);

        mStudyAbilityChart.setOnVerTextClickListener((position) -> {
            ((MyStudyInfoPresenter)presenter).startKnowledgeGraphActivity(position, this);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The presenter is checked for null because onResume may run before it has been created.
        if(null != presenter){
            ((MyStudyInfoPresenter)presenter).onResume();
        }
    }

    @Override
    public MyStudyInfoPresenter initPresenter() {
        return new MyStudyInfoPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_study_info;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void bindNodeData(List<KnowledgeGraphNodeBeanN> nodeList) {
        // An empty or missing list switches to the empty-data image instead of drawing a chart
        // with no vertices.
        if(Utils.isListEmpty(nodeList)){
            showRadarChart(false);
            return;
        }

        List<String> tags = new ArrayList<>();
        List<Float> values = new ArrayList<>();

        for(KnowledgeGraphNodeBeanN n: nodeList){
            float mastery_num = (float)DepthStudyUtil.getMasteryProgress(n.getMastery());
            values.add(mastery_num);
            String name = n.getName();
            // Names of 10 or more characters are cut to 8 characters plus "...", so "ABCDEFGHIJ"
            // becomes "ABCDEFGH..."; a 9-character name is kept whole.
            if(name.length() > 9){
                name = String.format(Locale.getDefault(), "%s...", name.substring(0,8));
            }
            // Each label is the name, a line break and the value with one decimal and a percent
            // sign, for example 85.0 gives "name\n85.0%". Tags and values are added in the same
            // loop, so label i matches value i.
            tags.add(String.format(Locale.getDefault(),"%s\n%.1f%%", name, mastery_num));
        }

        RadarData data = new RadarData(values);
        data.setColor(getResources().getColor(R.color.color_00ecc6));

        // Old data is cleared first so each reload replaces the chart rather than overlaying a
        // second polygon.
        mStudyAbilityChart.clearRadarData();
        mStudyAbilityChart.addData(data);
        mStudyAbilityChart.setVertexText(tags);

        showRadarChart(true);
    }

    @Override
    public void setTitles(String title, String subTitle) {
        mTvTitle.setText(title);
        mTvSubTitle.setText(subTitle);
    }

    @Override
    public void setStatusBarColor(int colorId) {
        super.setStatusBarColor(getResources().getColor(R.color.color_blue_ability_start_color));
    }

    @OnClick({R.id.iv_back, R.id.layout_range, R.id.tv_weak_spot_training})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;

            case R.id.layout_range:
                showSelectSubjectDialog();
                break;

            case R.id.tv_weak_spot_training:
                ((MyStudyInfoPresenter)presenter).clickOnPlayKnowledgeGraph(this);
                break;

            // Cancel and confirm carry their dialog in the view tag, set in
            // showSelectSubjectDialog. Cancel only dismisses it, leaving the temporary picks
            // uncommitted.
            case R.id.tv_cancel:{
                Dialog dialog = (Dialog) v.getTag();
                dialog.dismiss();
            }
            break;
            // Confirm dismisses the dialog, then has the presenter commit the temporary positions
            // and load data for them. Committing must come before loadData so the reload uses the
            // new filter.
            case R.id.tv_confirm:{
                Dialog dialog = (Dialog) v.getTag();
                dialog.dismiss();

                ((MyStudyInfoPresenter)presenter).setSelectedPositions();
                ((MyStudyInfoPresenter)presenter).loadData();
            }
            break;
        }
    }

    @Override
    public void showSelectSubjectDialog() {
        View selectView = ViewUtils.inflate(this, R.layout.dialog_select_subject_n);

        // A fresh dialog and fresh option layouts are built on every call, so the term and book
        // fields always point at the latest dialog.
        AlertDialog subjectDialog = AlertDialogUtil.showWrapContentDialog(selectView);

        CheckBoxLayout subjectCheckBoxLayout = (CheckBoxLayout) selectView.findViewById(R.id.checkbox_subject_layout);
        subjectCheckBoxLayout.setChildAdapterListener(this);
        // Each layout's item count comes from the presenter's list size; the items' text and state
        // are filled in later by onBindChild.
        subjectCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter)presenter).getSubjectList().size());

        termCheckBoxLayout =  (CheckBoxLayout) selectView.findViewById(R.id.checkbox_term_layout);
        termCheckBoxLayout.setChildAdapterListener(this);
        termCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter)presenter).getGradeList().size());

        bookCheckBoxLayout =  (CheckBoxLayout) selectView.findViewById(R.id.checkbox_book_version_layout);
        bookCheckBoxLayout.setChildAdapterListener(this);
        bookCheckBoxLayout.setCheckItemCount(((MyStudyInfoPresenter)presenter).getBookVersionList().size());

        View tvConfirm = selectView.findViewById(R.id.tv_confirm);
        View tvCancel = selectView.findViewById(R.id.tv_cancel);

        tvConfirm.setOnClickListener(this);
        tvConfirm.setTag(subjectDialog);

        tvCancel.setOnClickListener(this);
        tvCancel.setTag(subjectDialog);
    }

    @Override
    public void onBindChild(CheckBoxLayout parent, TextView item, int position) {
        DrawableStateTextView drawableStateTextView = (DrawableStateTextView) item;

        String itemText = null;
        int dialogItem = 0;
        int selectPos = 0;
        switch (parent.getId()){
            case R.id.checkbox_subject_layout:{
                itemText = ((MyStudyInfoPresenter)presenter).getSelectedSubject(position).getName();
                selectPos = ((MyStudyInfoPresenter)presenter).getSelectedSubjectPos();
                dialogItem = DIALOG_ITEM_SUBJECT;
            }
            break;
            case R.id.checkbox_term_layout:{
                itemText = ((MyStudyInfoPresenter)presenter).getSelectedGrade(position).getName();
                selectPos = ((MyStudyInfoPresenter)presenter).getSelectedGradePos();
                dialogItem = DIALOG_ITEM_TERM;
            }
            break;
            case R.id.checkbox_book_version_layout:{
                itemText = ((MyStudyInfoPresenter)presenter).getSelectedBookVersion(position).getName();
                selectPos = ((MyStudyInfoPresenter)presenter).getSelectedBookVersionPos();
                dialogItem = DIALOG_ITEM_BOOK_VERSION;
            }
            break;

        }
        item.setText(itemText);

        // An enabled item shows whether it is the selected one. A disabled item that is still the
        // selected position makes the presenter mark that group's choice unusable.
        boolean enable = ((MyStudyInfoPresenter)presenter).getFilterDialogItemEnable2(dialogItem, position);
        boolean selected = position == selectPos;
        if(enable){
            //如果当前选择可用，则同步状态；
            drawableStateTextView.setOnSelect(selected);
            drawableStateTextView.setSelected(selected);
        }else if(selected){
            //如果当前选择不可用，但是被选中，则通知presenter该项不可用。
            ((MyStudyInfoPresenter)presenter).setFilterDialogItemUnEnable(dialogItem);
        }

        drawableStateTextView.setEnabled(enable);
        // Disabled options are hidden entirely rather than shown greyed out.
        drawableStateTextView.setVisibility(enable?View.VISIBLE:View.GONE);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout parent, TextView item, int position) {
        // Choices cascade: a new subject refreshes both the term and book groups, a new term
        // refreshes books, and a new book version refreshes terms.
        switch (parent.getId()){
            case R.id.checkbox_subject_layout:
                ((MyStudyInfoPresenter)presenter).setTempSubjectPos(position);//通知presenter临时选中position位置。
                //重新刷新级联菜单的状态。
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
            case R.id.checkbox_term_layout:
                ((MyStudyInfoPresenter)presenter).setTempGradePos(position);
                refreshCheckBoxEnableStatus(bookCheckBoxLayout, DIALOG_ITEM_BOOK_VERSION);
                break;
            case R.id.checkbox_book_version_layout:
                ((MyStudyInfoPresenter)presenter).setTmpBookVersion(position);
                refreshCheckBoxEnableStatus(termCheckBoxLayout, DIALOG_ITEM_TERM);
                break;
        }
    }

    private void refreshCheckBoxEnableStatus(CheckBoxLayout checkBoxLayout, int dialogIndex){
        // Before the dialog has been shown the dependent layouts do not exist yet, so there is
        // nothing to refresh.
        if(null == checkBoxLayout) return;

        for(int i = 0; i < checkBoxLayout.getChildCount(); i++){
            View item = checkBoxLayout.getChildAt(i);
            if(item instanceof DrawableStateTextView){
                DrawableStateTextView d = (DrawableStateTextView)item;
                // The selection state is read before enabling changes. This lets a selected item
                // that has just become disabled be cleared, and the presenter told that the
                // group's choice is now invalid.
                boolean isSelected = d.isOnSelect();
                // Child index i is used as the presenter's position, so the layout's children must
                // be in list order.
                boolean enable = ((MyStudyInfoPresenter)presenter).getFilterDialogItemEnable(dialogIndex, i);
                d.setEnabled(enable);
                d.setVisibility(enable?View.VISIBLE:View.GONE);
                if(isSelected && !enable){
                    d.setSelected(false);
                    d.setOnSelect(false);
                    ((MyStudyInfoPresenter)presenter).setFilterDialogItemUnEnable(dialogIndex);
                }
            }
        }
    }

    @Override
    public void updateSubjectRange(String text, boolean enable) {
        // An empty text hides the range bar. A non-empty but disabled range stays visible with the
        // old text, cannot be clicked and loses its drop-down triangle.
        if(TextUtils.isEmpty(text)){
            mLayoutRange.setVisibility(View.INVISIBLE);
        }else {
            mLayoutRange.setVisibility(View.VISIBLE);
            if(enable){
                mTvSubjectFilter.setText(text);
            }else{
                mLayoutRange.setClickable(false);
                mIvSelectTriangle.setVisibility(View.INVISIBLE);
            }
        }

        //高中版 不展示这个范围；
        if(UserManager.getInstance().isHighSchool()){
            mLayoutRange.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void showRadarChart(boolean enable) {
        // Visibility and text updates are wrapped so an exception here is only logged and does not
        // end the activity.
        try{
            if(enable){
                mStudyAbilityChart.setVisibility(View.VISIBLE);
                mIvEmptyData.setVisibility(View.INVISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(R.string.check_detail_study_info));
                if(XHApplication.isStudent()){
                    mTvWeakSpotTraining.setVisibility(View.VISIBLE);
                }
            }else{
                mStudyAbilityChart.setVisibility(View.INVISIBLE);
                mIvEmptyData.setVisibility(View.VISIBLE);
                mTvCheckDetailStudyInfo.setText(getString(R.string.no_detail_study_info));
                // With no data the training entry is hidden for every user, not only for
                // non-students.
                mTvWeakSpotTraining.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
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
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, null,
                msg, getString(R.string.use_limit_ok_I_know),
                null);
    }

    @Override
    protected void onDestroy() {
        if(mStudyAbilityChart != null){
            // The chart animation is cancelled before the base teardown so it does not keep
            // running after the activity is destroyed.
            mStudyAbilityChart.cancleAnime();
        }
        super.onDestroy();
    }
}
