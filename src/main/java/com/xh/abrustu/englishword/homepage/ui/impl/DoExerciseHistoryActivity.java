/*
 * Shows a student's past exercise records in a pull-to-refresh, load-more list, in one of two
 * modes chosen by the presenter from the launch extras: knowledge strengthening or plain exercise
 * history. The activity only builds views and forwards user actions; DoExerciseHistoryPresenter
 * holds the filters, the paging and the data, and calls back through IDoExerciseHistoryView
 * methods such as refreshPage, refreshPageMore and updateRangeText. In strengthening mode a bottom
 * dialog picks a subject and a start and end time before reloading. In history mode a separate
 * subject dialog filters the list. High-school users get no subject filter in either mode.
 */
package com.xh.abrustu.englishword.homepage.ui.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.xh.abrustu.englishword.homepage.adapter.DoExerciseHistoryAdapter;
import com.xh.abrustu.englishword.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.englishword.homepage.ui.IDoExerciseHistoryView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.BookUtil;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class DoExerciseHistoryActivity extends BaseActivity implements IDoExerciseHistoryView, SwipeRefreshLayout
        .OnRefreshListener, CheckBoxLayout.ChildAdapterListener {

    /**
     * Type codes passed to showSelectTimeDialog and on to the presenter's setTimeSelect, telling
     * it which end of the range a picked date sets.
     */
    public static final int START_TIME = 1;
    public static final int END_TIME = 2;
    /**
     * The strengthening filter dialog is kept in a field so that onDestroy can dismiss it if it is
     * still open.
     */
    Dialog dialog;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.xh.brush.R.id.tv_title                ) TextView           mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.stub_empty_view)
    ViewStub           mStubEmptyView;
    @BindView(R.id.wgt_tv_subject_filter   ) TextView           mTvSubjectFilter;
    @BindView(com.xh.abrustu.math.R.id.txt_head_achieve_score) TextView           mTxtHeadAchieveScore;
    @BindView(com.xh.abrustu.math.R.id.txt_head_question_count) TextView           mTxtHeadQuestionCount;
    @BindView(R.id.layout_head_view    ) LinearLayout       mLayoutHeadView;
    @BindView(com.xh.common.R.id.layout_subject      ) LinearLayout       mLayoutSubject;
    @BindView(com.xh.abrustu.math.R.id.tv_date_filter      ) TextView           mTvDateFilter;
    @BindView(com.xh.abrustu.math.R.id.view_strength)
    View               viewStrength;
    /**
     * Null until initFilterDialog runs; updateStartEndTime writes into this field and endTimeTxt,
     * so it relies on that dialog having been built.
     */
    TextView           startTimeTxt;
    TextView           endTimeTxt;
    /**
     * A new picker is built each time a time button is tapped, seeded with the presenter's current
     * start or end date.
     */
    private   TimePickerView     pvTime;
    /**
     * Stays null until the first empty result inflates the ViewStub; the inflated view is kept and
     * reused afterwards.
     */
    View mEmptyView;
    private DoExerciseHistoryAdapter mAdapter;

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }
    @Override
    public DoExerciseHistoryPresenter initPresenter() {
        return new DoExerciseHistoryPresenter();
    }

    /**
     * The presenter is initialised from the extras first, because isForStrengthen, getBookId and
     * the subject lists read below all depend on that state.
     */
    @Override
    public void initView() {
        ((DoExerciseHistoryPresenter) presenter).init(getIntent().getExtras());
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mTvTitle.setText(getString(com.xh.common.R.string.home_page_knowledge_strengthen));
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTvDateFilter.setVisibility(View.VISIBLE);

            viewStrength.setVisibility(View.INVISIBLE);
        } else {
            mTvTitle.setText(getString(com.xh.common.R.string.home_page_topic_history));
            mLayoutSubject.setVisibility(ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.INVISIBLE);
            mTvDateFilter.setVisibility(View.GONE);
            mTvSubjectFilter.setText("全部");
            mTvSubjectFilter.setTextSize(18);
        }

        // For high-school users in history mode, subject index 1 is selected before loadData, so
        // the first load already uses that subject even though no filter is shown.
        if ( UserManager.getInstance().isHighSchool()) {
            // 高中不需要
            mLayoutSubject.setVisibility(View.GONE);
            if (!((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(1);
            }
        }

        // 初始化列表
        initRecycleView();
        ((DoExerciseHistoryPresenter) presenter).loadData();
        // When a game server id is passed in, the presenter also fetches that single strengthening
        // game; an empty or missing id skips the request.
        Bundle extras   = getIntent().getExtras();
        String strGameServerId = extras.getString("KEY_GAME_SERVER_ID", null);
        if (!TextUtils.isEmpty(strGameServerId)) {
            ((DoExerciseHistoryPresenter) presenter).requestGamebeanOfStrengthen(this, strGameServerId);
        }
    }

    /**
     * Wires pull-to-refresh to this activity and sets up the adapter according to the mode and
     * book type, so the header columns match the row layout the adapter uses.
     */
    private void initRecycleView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        //分割线颜色
        int lineSpace = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(lineSpace));

        //adapter
        mAdapter = new DoExerciseHistoryAdapter();
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mAdapter.setForStrengthen();
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }
        if ( UserManager.getInstance().isHighSchool()) {
            // 高中不需要
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }
        // The question-count header column appears only for spelling and Chinese-basics books, the
        // same books for which the adapter is switched to its spell-words layout.
        if ( BookUtil.isSpellWords(((DoExerciseHistoryPresenter) presenter).getBookId())||BookUtil.isChineseBasic(((DoExerciseHistoryPresenter) presenter).getBookId())) {
            // 会拼词
            mAdapter.setForSpellWords();
            mTxtHeadQuestionCount.setVisibility(View.VISIBLE);
        } else {
            mTxtHeadQuestionCount.setVisibility(View.GONE);
        }
        // Scrolling to the end asks the presenter for the next page, which comes back through
        // refreshPageMore or loadMoreEnd.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> ((DoExerciseHistoryPresenter) presenter).onLoadMore());

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转到报告页面
            ((DoExerciseHistoryPresenter) presenter).jump2SchoolReportPage(DoExerciseHistoryActivity.this, mAdapter.getItem(position));
        });

        // Handles a button inside a row whose tag is expected to hold the StudentGameBean for that
        // row; that record has not been uploaded yet, so the presenter uploads it on request.
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentGameBean bean = (StudentGameBean) v.getTag();
                //当前的练习未曾上传，手动上传
                ((DoExerciseHistoryPresenter) presenter).uploadOneGame(bean);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the filter dialog after the base class has finished its own teardown, so an
        // open dialog does not outlive the window.
        Utils.dismissDialog(dialog);
    }

    @Override
    public void loadMoreEnd() {
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void onRefresh() {
        ((DoExerciseHistoryPresenter) presenter).onRefresh();
    }

    @Override
    public void refreshPage(List<StudentGameBean> list) {
        mAdapter.setNewData(list);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);

        // 无数据提示
        showEmptyView(Utils.isListEmpty(list));
    }

    @Override
    public void refreshPageMore(List<StudentGameBean> list) {
        // An empty page adds nothing but still marks loading as complete, so the footer does not
        // stay in its loading state.
        if (!Utils.isListEmpty(list)) mAdapter.addData(list);
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        //移除未上传的 item
        if (mAdapter != null && !Utils.isListEmpty(mAdapter.getData())) {
            // Indices go through a TreeSet in descending order, which drops duplicates and removes
            // from the highest position down. For indices 3, 1, 3 the removals are 3 and then 1;
            // removing 1 first would shift the old item 3 to index 2 and delete the wrong row.
            // Out-of-range indices are skipped, and intValue forces the remove-by-index overload
            // rather than remove-by-object.
            for (Integer pos : new TreeSet<>(indexList).descendingSet()) {
                if (pos >= 0 && pos < mAdapter.getData().size()) mAdapter.getData().remove(pos
                        .intValue());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshPageWhenUploaded() {
        //刷新当前页
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        mRefreshLayout.setRefreshing(false);
    }

    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            // A ViewStub can be inflated only once, so the inflated view is cached and later calls
            // only toggle its visibility.
            if (mEmptyView == null) {
                mEmptyView = mStubEmptyView.inflate();
                //文案
                TextView txtEmpty = (TextView) mEmptyView.findViewById(R.id
                        .tv_forward_books_store);
                txtEmpty.setTextColor(Utils.getColor(this, R.color.color_999999));
                txtEmpty.setText("\u6682\u65f6\u8fd8\u6ca1\u6709\u505a\u9898\u5386\u53f2\u5594~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (mEmptyView != null) mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes the page. The subject area opens the strengthening dialog in that mode; in
     * history mode it opens the subject filter, but never for high-school users.
     */
    @OnClick({R.id.iv_back, com.xh.common.R.id.layout_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case com.xh.common.R.id.layout_subject:
                if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                    initFilterDialog();
                } else {
                    if(!UserManager.getInstance().isHighSchool()){
                        //变成一个过滤条件
                        initFilterHistoryDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the strengthening filter dialog: a subject checkbox group fed by onBindChild, two
     * buttons that open the time picker, and confirm and cancel actions.
     */
    private void initFilterDialog() {
        View dialogView = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_select_knowledge_range);
        dialog = AlertDialogUtil.showFillDialog(dialogView);

        CheckBoxLayout layoutSubject = (CheckBoxLayout) dialogView.findViewById(com.xh.abrustu.math.R.id
                .dialog_checkbox_subject);
        // The listener is attached before the item count is set, so this activity's onBindChild
        // and onCheckLayoutChildSelected serve the group's children.
        layoutSubject.setChildAdapterListener(this);
        layoutSubject.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectList().size());

        this.startTimeTxt = dialogView.findViewById(com.xh.abrustu.math.R.id.dialog_btn_time_start);
        this.startTimeTxt.setOnClickListener(new View.OnClickListener() {
            // 开始时间
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    showSelectTimeDialog((TextView) v, START_TIME);
                }
            }
        });
        this.endTimeTxt = dialogView.findViewById(com.xh.abrustu.math.R.id.dialog_btn_time_end);
        this.endTimeTxt.setOnClickListener(new View.OnClickListener() {
            // 结束时间
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    showSelectTimeDialog((TextView) v, END_TIME);
                }
            }
        });
        // Fills both time buttons with the presenter's current range as soon as they are found.
        updateStartEndTime();

        View txtSure = dialogView.findViewById(com.xh.abrustu.math.R.id.dialog_txt_sure);
        View txtCancel = dialogView.findViewById(com.xh.abrustu.math.R.id.dialog_txt_cancel);
        // Subject and time choices are already pushed to the presenter when they are made, so
        // confirm only dismisses the dialog and asks for the list with those filters. Cancel
        // dismisses without reloading, but it does not roll those choices back.
        txtSure.setOnClickListener(view -> {
            Utils.dismissDialog(dialog);
            ((DoExerciseHistoryPresenter) presenter).exeGetDepthStudyGameList();
        });
        txtSure.setTag(dialog);

        txtCancel.setOnClickListener(view -> {
            Utils.dismissDialog(dialog);
        });
        txtCancel.setTag(dialog);
    }


    @Override
    public void updateStartEndTime() {
        //显示当前选中的 开始 结束时间
        this.startTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getStartTime());
        this.endTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getEndTime());
    }

    /**
     * An empty text hides the subject area, otherwise it shows the subject name and the date range
     * as start~end. High-school users are skipped, so their subject area stays hidden.
     */
    @Override
    public void updateRangeText(String text) {
        if ( UserManager.getInstance().isHighSchool()) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            mLayoutSubject.setVisibility(View.INVISIBLE);
        } else {
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTvSubjectFilter.setText(text);
            mTvDateFilter.setText(String.format(Locale.getDefault(), "%s~%s", ((DoExerciseHistoryPresenter) presenter)
                    .getStartTime(), ((DoExerciseHistoryPresenter) presenter).getEndTime()));
        }
    }

    /**
     * 选择开始，结束时间
     */
    public void showSelectTimeDialog(TextView v, final int type) {
        // The picker opens on the date currently stored for the end being edited, and it is
        // limited to a fixed range.
        Date tempDate = type == START_TIME ? ((DoExerciseHistoryPresenter) presenter).getStartTimeDate() : ((DoExerciseHistoryPresenter) presenter)
                .getEndTimeDate(); //当前选中的时间
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(tempDate);// 控制时间所显示的位置
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2028, 0, 1);
        // 时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.i("pvTime", "onTimeSelect");
                ((DoExerciseHistoryPresenter) presenter).setTimeSelect(date, type);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).isDialog(true)// 默认设置false ，内部实现将DecorView 作为它的父控件。
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        // In dialog mode the picker's container and window are stretched to full width and
        // anchored to the bottom with a slide animation; if no dialog or window exists, the
        // defaults are kept.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT);    //全屏
                dialogWindow.setWindowAnimations(com.xh.common.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show(v);

    }

    //region 数据格式化

    @Override
    public void onBindChild(CheckBoxLayout parent, TextView itemView, int position) {
        // In strengthening mode only the subject group is handled; for any other group the text
        // stays null and position 0 counts as selected. Binding the selected child also fires the
        // selection callback, so if getSelectSubjectPos returns 2, binding child 2 calls
        // onSubjectSelected(2) and reapplies the presenter's current subject.
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            //选科目
            int selectPos = 0;
            String text = null;
            switch (parent.getId()) {
                case com.xh.abrustu.math.R.id.dialog_checkbox_subject: //科目
                    text = ((DoExerciseHistoryPresenter) presenter).getSubjectList().get(position).getName();
                    selectPos = ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos();
                    break;
            }
            itemView.setText(text);
            boolean selected = position == selectPos;
            ((DrawableStateTextView) itemView).setOnSelect(selected);
            itemView.setSelected(selected);
            //默认选中科目
            if (selected) parent.getChildAdapterListener().onCheckLayoutChildSelected(parent, itemView, position);
        } else {
            //历史记录过滤
            itemView.setText(((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().get(position));
            ((DrawableStateTextView) itemView).setOnSelect(position == ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos());
        }
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout parent, TextView itemView, int position) {
        // In strengthening mode a tap changes the presenter's subject and keeps the dialog open
        // until confirm or cancel.
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            switch (parent.getId()) {
                case com.xh.abrustu.math.R.id.dialog_checkbox_subject:
                    //切换科目
                    ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(position);
                    break;
                default:
                    break;
            }
        } else {
            // In history mode a tap updates the label, filters through the presenter and closes
            // the dialog stored in the group's tag by initFilterHistoryDialog.
            mTvSubjectFilter.setText(itemView.getText());
            //正常历史记录过滤
            ((DoExerciseHistoryPresenter) presenter).onSubjectSelectedByDoHistory(position);
            Dialog dialog = (Dialog) parent.getTag();
            dialog.dismiss();
        }
    }

    //endregion

    private void initFilterHistoryDialog() {
        // The dialog is stored as the checkbox group's tag before the listener and count are set,
        // because onCheckLayoutChildSelected reads that tag to dismiss it.
        View dialogView = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter);
        AlertDialog subjectFilterDialog = AlertDialogUtil.showFillDialog
                (dialogView); //底部弹出框
        TextView tvTitle = (TextView) dialogView.findViewById(com.xh.brush.R.id.tv_title);
        tvTitle.setText(getString(com.xh.common.R.string.do_history_dialog_title));

        CheckBoxLayout layoutSubject = (CheckBoxLayout) dialogView.findViewById(com.xh.abrustu.math.R.id
                .checkboxLayout);
        layoutSubject.setTag(subjectFilterDialog);
        layoutSubject.setChildAdapterListener(this);
        layoutSubject.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().size());
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_do_exercise_history;
    }

    /**
     * Only delegates to the base class, adding no behaviour.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
