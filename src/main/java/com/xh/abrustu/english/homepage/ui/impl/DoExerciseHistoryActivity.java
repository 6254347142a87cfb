/*
 * Shows a paged list of past exercise records in one of two modes that the presenter reports: a
 * strengthen mode with a subject and date-range filter dialog, or a history mode with a
 * subject-only picker dialog. The activity only draws; DoExerciseHistoryPresenter holds the
 * subjects, dates and selection and is driven from initView, the list callbacks and the dialogs.
 * Results come back through the view methods: refreshPage for a fresh first page, refreshPageMore
 * for each further page and loadMoreEnd once paging stops. Both filter dialogs use CheckBoxLayout
 * with this activity as the child adapter, so onBindChild and onCheckLayoutChildSelected carry
 * subject choices to the presenter.
 */
package com.xh.abrustu.english.homepage.ui.impl;

import android.app.Dialog;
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
import com.xh.abrustu.english.homepage.adapter.DoExerciseHistoryAdapter;
import com.xh.abrustu.english.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.english.homepage.ui.IDoExerciseHistoryView;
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

/**
 * Acts as the presenter's view, the pull-to-refresh listener and the child binder for the filter
 * dialogs' CheckBoxLayout, so the one presenter instance serves all three roles.
 */
public class DoExerciseHistoryActivity extends BaseActivity implements IDoExerciseHistoryView, SwipeRefreshLayout.OnRefreshListener, CheckBoxLayout.ChildAdapterListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.xh.brush.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmptyView;


    /**
     * Created lazily from mStubEmptyView the first time an empty list is shown, then reused,
     * because a ViewStub can be inflated only once.
     */
    View mEmptyView;
    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(com.xh.common.R.id.layout_subject)
    LinearLayout mLayoutSubject;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;
    @BindView(com.xh.abrustu.math.R.id.tv_date_filter)
    TextView mTvDateFilter;
    @BindView(com.xh.abrustu.math.R.id.txt_head_achieve_score)
    TextView mTxtHeadAchieveScore;
    @BindView(com.xh.abrustu.math.R.id.txt_head_question_count)
    TextView mTxtHeadQuestionCount;

    @BindView(com.xh.abrustu.math.R.id.view_strength)
    View viewStrength;
    /**
     * Rebuilt on every showSelectTimeDialog call; holds only the most recent picker.
     */
    private TimePickerView pvTime;
    /**
     * Tells showSelectTimeDialog which bound is being edited; the same value is passed on to the
     * presenter's setTimeSelect, and any value other than START_TIME is read as the end bound.
     */
    public static final int START_TIME = 1, END_TIME = 2;
    /**
     * The strengthen filter dialog from initFilterDialog, kept so that onDestroy can dismiss it.
     */
    Dialog dialog;
    /**
     * Assigned only in initFilterDialog, so updateStartEndTime needs that dialog to have been
     * built first.
     */
    TextView startTimeTxt, endTimeTxt;

    private DoExerciseHistoryAdapter mAdapter;


    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_do_exercise_history;
    }

    /**
     * The extras are read directly, so the activity must be started with a non-null extras bundle.
     */
    @Override
    public void initView() {
        ((DoExerciseHistoryPresenter) presenter).init(getIntent().getExtras());
        // In strengthen mode the subject and date filters are both shown; history mode keeps only
        // the subject filter, and only when the backend config says homework is open.
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mTvTitle.setText(getString(com.xh.common.R.string.home_page_knowledge_strengthen));
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTvDateFilter.setVisibility(View.VISIBLE);
            viewStrength.setVisibility(View.INVISIBLE);
        } else {
            mTvTitle.setText(getString(com.xh.common.R.string.home_page_topic_history));
            //后台配置“是否开启家庭作业”, 控制可见性
            mLayoutSubject.setVisibility(ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.INVISIBLE);
            mTvDateFilter.setVisibility(View.GONE);
            mTvSubjectFilter.setText("全部");
            mTvSubjectFilter.setTextSize(18);
        }

        // For high-school users the subject filter is removed entirely, and in history mode a
        // subject selection is set on the presenter here because the user has no picker to choose
        // one.
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutSubject.setVisibility(View.GONE);
            if (!((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(1);
            }
        }
        // The adapter must exist before loadData, since the results arrive through refreshPage,
        // which uses mAdapter.
        initRecycleView();
        ((DoExerciseHistoryPresenter) presenter).loadData();

        // When a game server id is passed in, the presenter is also asked to fetch that strengthen
        // game, in addition to the normal list load.
        String serverId = getIntent().getExtras().getString("KEY_GAME_SERVER_ID", null);
        if (!TextUtils.isEmpty(serverId)) {
            ((DoExerciseHistoryPresenter) presenter).requestGamebeanOfStrengthen(this, serverId);
        }
    }

    private void initRecycleView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int lineColor = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(lineColor));

        // The header columns follow the adapter's mode: the score column is hidden in strengthen
        // mode or for high-school users, and the question-count column appears only for
        // spell-words or Chinese-basic books.
        mAdapter = new DoExerciseHistoryAdapter();
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mAdapter.setForStrengthen();
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }
        if (UserManager.getInstance().isHighSchool()) {
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }
        //系列题库显示题目统计文本
        if (BookUtil.isSpellWords(((DoExerciseHistoryPresenter) presenter).getBookId()) || BookUtil.isChineseBasic(((DoExerciseHistoryPresenter) presenter).getBookId())) {
            mAdapter.setForSpellWords();
            mTxtHeadQuestionCount.setVisibility(View.VISIBLE);
        } else {
            mTxtHeadQuestionCount.setVisibility(View.GONE);
        }
        // Scrolling to the end asks the presenter for the next page, which comes back through
        // refreshPageMore or loadMoreEnd.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            ((DoExerciseHistoryPresenter) presenter).onLoadMore();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ((DoExerciseHistoryPresenter) presenter).jump2SchoolReportPage(this, mAdapter.getItem(position));
        });
        // The adapter's child click expects the clicked view's tag to hold the row's
        // StudentGameBean, which is handed to the presenter to upload that single game.
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentGameBean bean = (StudentGameBean) v.getTag();
                ((DoExerciseHistoryPresenter) presenter).uploadOneGame(bean);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public DoExerciseHistoryPresenter initPresenter() {
        return new DoExerciseHistoryPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open filter dialog with the activity, so its window does not outlive the
        // activity.
        Utils.dismissDialog(dialog);
    }


    @Override
    public void loadMoreEnd() {
        // Turns paging off once the presenter reports no further pages; refreshPage turns it back
        // on.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void onRefresh() {
        ((DoExerciseHistoryPresenter) presenter).onRefresh();
    }

    @Override
    public void refreshPage(List<StudentGameBean> list) {
        // Replaces the whole list, re-enables load-more after any earlier loadMoreEnd, and stops
        // the pull-to-refresh spinner.
        mAdapter.setNewData(list);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
    }

    @Override
    public void refreshPageMore(List<StudentGameBean> list) {
        // An empty page adds nothing, but loadMoreComplete still runs so the footer leaves its
        // loading state.
        if (!Utils.isListEmpty(list)) {
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        if (mAdapter != null) {
            if (!Utils.isListEmpty(mAdapter.getData())) {
                // The indexes are deduplicated and removed from highest to lowest so that each
                // removal leaves the positions still to be removed unchanged. For example, [1, 3,
                // 3] becomes 3 then 1, and removing position 3 first keeps position 1 pointing at
                // the same row. Positions outside the list are skipped, and a null list fails in
                // the TreeSet constructor.
                for (Integer tintRemovePos : new TreeSet<>(indexList).descendingSet()) {
                    if (tintRemovePos >= 0 && tintRemovePos < mAdapter.getData().size())
                        mAdapter.getData().remove((int) tintRemovePos);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void refreshPageWhenUploaded() {
        // Only redraws the rows; it assumes the presenter has already updated the beans in place.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Also stops the swipe spinner, so a failed or finished request started by a pull does not
        // leave it running.
        mRefreshLayout.setRefreshing(false);
    }

    private void showEmptyView(boolean isShow) {
        if (isShow) {
            if (mEmptyView == null) {
                // The label text and colour are set once at inflation; later calls only toggle
                // visibility.
                mEmptyView = mStubEmptyView.inflate();
                TextView textView = mEmptyView.findViewById(R.id.tv_forward_books_store);
                textView.setTextColor(Utils.getColor(this, R.color.color_999999));
                textView.setText("暂时还没有做题历史喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }


    @OnClick({R.id.iv_back, com.xh.common.R.id.layout_subject})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            onBackPressed();
        } else if (i == com.xh.common.R.id.layout_subject) {
            // Strengthen mode opens the subject-plus-date dialog; history mode opens the subject
            // list, except for high-school users, whose filter layout is hidden anyway.
            if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                initFilterDialog();
            } else {
                if (!UserManager.getInstance().isHighSchool()) {
                    initFilterHistoryDialog();
                }
            }
        }
    }

    private void initFilterDialog() {
        View view = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_select_knowledge_range);
        dialog = AlertDialogUtil.showFillDialog(view);

        CheckBoxLayout checkBoxLayout = view.findViewById(com.xh.abrustu.math.R.id.dialog_checkbox_subject);
        checkBoxLayout.setChildAdapterListener(this);
        // The item count comes from the presenter's subject list; CheckBoxLayout then calls
        // onBindChild once for each position.
        checkBoxLayout.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectList().size());

        startTimeTxt = view.findViewById(com.xh.abrustu.math.R.id.dialog_btn_time_start);
        startTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    showSelectTimeDialog((TextView) v, START_TIME);
                }
            }
        });
        endTimeTxt = view.findViewById(com.xh.abrustu.math.R.id.dialog_btn_time_end);
        endTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    showSelectTimeDialog((TextView) v, END_TIME);
                }
            }
        });

        // Fills the two date buttons with the presenter's current range as soon as they are found.
        updateStartEndTime();

        View sureBtn = view.findViewById(com.xh.abrustu.math.R.id.dialog_txt_sure);
        View cancelBtn = view.findViewById(com.xh.abrustu.math.R.id.dialog_txt_cancel);
        // Choices made in the dialog only update the presenter; the filtered list is requested
        // only when the confirm button is pressed, while cancel just closes the dialog.
        sureBtn.setOnClickListener(v -> {
            Utils.dismissDialog(dialog);
            ((DoExerciseHistoryPresenter) presenter).exeGetDepthStudyGameList();
        });
        sureBtn.setTag(dialog);
        cancelBtn.setOnClickListener(v -> Utils.dismissDialog(dialog));
        cancelBtn.setTag(dialog);


    }

    @Override
    public void updateStartEndTime() {

        // Reads the presenter's current range into the dialog's buttons, for example after a date
        // picked in showSelectTimeDialog.
        startTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getStartTime());
        endTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getEndTime());

    }

    @Override
    public void updateRangeText(String text) {
        // High-school users have the subject layout removed, so the range label is never updated
        // for them.
        if (UserManager.getInstance().isHighSchool()) {
            return;
        }
        // An empty label hides the filter layout but keeps its space (INVISIBLE). Otherwise the
        // subject text and a "start~end" date label built from the presenter's range are shown.
        if (TextUtils.isEmpty(text)) {
            mLayoutSubject.setVisibility(View.INVISIBLE);
        } else {
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTvSubjectFilter.setText(text);
            mTvDateFilter.setText(String.format(Locale.getDefault(), "%s~%s", ((DoExerciseHistoryPresenter) presenter).getStartTime(), ((DoExerciseHistoryPresenter) presenter).getEndTime()));
        }
    }

    /**
     * 选择时间
     */
    public void showSelectTimeDialog(TextView timeView, final int type) {
        // The picker opens on the presenter's current start or end date, depending on which button
        // was tapped.
        Date date;
        if (type == START_TIME) {
            date = ((DoExerciseHistoryPresenter) presenter).getStartTimeDate();
        } else {
            date = ((DoExerciseHistoryPresenter) presenter).getEndTimeDate();
        }
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 gives the first of January; these two
        // calendars bound the range the picker allows.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2028, 0, 1);
        // A confirmed selection goes to the presenter together with the bound type; the change
        // listener below only logs.
        pvTime = new TimePickerBuilder(DoExerciseHistoryActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("pvTime", "onTimeSelect");
                ((DoExerciseHistoryPresenter) presenter).setTimeSelect(date, type);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        })
                .isDialog(true)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

        // In dialog mode the picker's content is stretched to full width and pinned to the bottom,
        // with a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();

            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.xh.common.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // The tapped button is passed to show, and the library hands it back as the view argument
        // of onTimeSelect.
        pvTime.show(timeView);
    }

    @Override
    public void onBindChild(CheckBoxLayout layout, TextView textView, int position) {
        // In strengthen mode each child shows a subject name, and the one at the presenter's
        // selected position is marked both as on-select and as selected. The checked child is also
        // passed back through the layout's listener, which is this activity, so binding re-applies
        // the presenter's current subject. A layout with any other id gets null text and marks
        // position 0.
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            int resId = layout.getId();
            int checkPosition = 0;
            String txt = null;
            if (resId == com.xh.abrustu.math.R.id.dialog_checkbox_subject) {
                txt = ((DoExerciseHistoryPresenter) presenter).getSubjectList().get(position).getName();
                checkPosition = ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos();
            }
            textView.setText(txt);
            boolean isCheck = position == checkPosition;
            DrawableStateTextView drawableStateTextView = (DrawableStateTextView) textView;
            drawableStateTextView.setOnSelect(isCheck);
            drawableStateTextView.setSelected(isCheck);
            if (isCheck) {
                layout.getChildAdapterListener().onCheckLayoutChildSelected(layout, textView, position);
            }
        } else {
            // History mode labels children from the do-history subject list and only sets the
            // on-select state, without calling back.
            textView.setText(((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().get(position));
            boolean isCheck = position == ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos();
            DrawableStateTextView drawableStateTextView = (DrawableStateTextView) textView;
            drawableStateTextView.setOnSelect(isCheck);
        }

    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout layout, TextView textView, int position) {
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            int resId = layout.getId();
            // Strengthen mode only records the subject; the list reloads when the dialog's confirm
            // button is pressed.
            if (resId == com.xh.abrustu.math.R.id.dialog_checkbox_subject) {//学科选择
                ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(position);
            }
        } else {
            // History mode applies the choice at once: it updates the header label, tells the
            // presenter, and closes the dialog stored in the layout's tag by
            // initFilterHistoryDialog.
            mTvSubjectFilter.setText(textView.getText());
            ((DoExerciseHistoryPresenter) presenter).onSubjectSelectedByDoHistory(position);
            ((Dialog) layout.getTag()).dismiss();
        }
    }

    /**
     * 个人界面-做题历史中的学科筛选列表
     */
    private void initFilterHistoryDialog() {
        View view = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter);
        AlertDialog alertDialog = AlertDialogUtil.showFillDialog(view);

        TextView tvTitle = view.findViewById(com.xh.brush.R.id.tv_title);
        tvTitle.setText(getString(com.xh.common.R.string.do_history_dialog_title));
        CheckBoxLayout checkBoxLayout = view.findViewById(com.xh.abrustu.math.R.id.checkboxLayout);
        // The dialog is stored as the layout's tag so that onCheckLayoutChildSelected can close it
        // after a choice.
        checkBoxLayout.setTag(alertDialog);
        checkBoxLayout.setChildAdapterListener(this);
        checkBoxLayout.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().size());
    }

}
