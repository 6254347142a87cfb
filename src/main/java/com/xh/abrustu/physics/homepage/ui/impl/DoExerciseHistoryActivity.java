/*
 * Shows a paged, refreshable list of exercise-history records (StudentGameBean) and lets the user
 * filter it, in one of two modes that the presenter derives from the intent extras: a strengthen
 * mode with a subject-and-date filter dialog, or a plain history mode with a subject-only dialog.
 * The activity only renders and forwards input. The presenter, set up first in initView, holds the
 * filter and paging state and calls back through view methods such as refreshPage, refreshPageMore
 * and removeUnUploadGame. Both filter dialogs use this activity as their CheckBoxLayout child
 * adapter, so onBindChild and onCheckLayoutChildSelected branch on the same mode flag.
 */
package com.xh.abrustu.physics.homepage.ui.impl;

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
import com.xh.abrustu.physics.homepage.adapter.DoExerciseHistoryAdapter;
import com.xh.abrustu.physics.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.physics.homepage.ui.IDoExerciseHistoryView;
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

public class DoExerciseHistoryActivity extends BaseActivity
    implements IDoExerciseHistoryView, SwipeRefreshLayout.OnRefreshListener, CheckBoxLayout.ChildAdapterListener {

    /**
     * Type codes passed to showSelectTimeDialog and on to the presenter's setTimeSelect to say
     * which end of the date range a picked date sets; any value other than START_TIME reads the
     * end date.
     */
    public static final int START_TIME = 1;
    public static final int END_TIME = 2;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.xh.common.R.id.layout_subject)
    LinearLayout mLayoutSubject;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmptyView;
    @BindView(R.id.txt_head_achieve_score)
    TextView mTxtHeadAchieveScore;
    @BindView(R.id.tv_date_filter)
    TextView mTvDateFilter;
    @BindView(R.id.view_strength)
    View viewStrength;

    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.txt_head_question_count)
    TextView mTxtHeadQuestionCount;

    /**
     * Created in initRecycleView; refreshPage, refreshPageMore and loadMoreEnd use it without a
     * null check, so they rely on initView having run first.
     */
    private DoExerciseHistoryAdapter mAdapter;
    /**
     * Inflated from mStubEmptyView the first time the list is empty, then only toggled between
     * visible and gone.
     */
    View mEmptyView;

    @Override
    public DoExerciseHistoryPresenter initPresenter() {
        return new DoExerciseHistoryPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_do_exercise_history;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void initView() {
        ((DoExerciseHistoryPresenter) presenter).init(getIntent().getExtras());
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mTvTitle.setText(getString(R.string.home_page_knowledge_strengthen));
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTvDateFilter.setVisibility(View.VISIBLE);
            viewStrength.setVisibility(View.INVISIBLE);
        } else {
            mTvTitle.setText(getString(R.string.home_page_topic_history));
            // In history mode the subject bar depends on whether homework is enabled in the module
            // config; INVISIBLE keeps its space in the header.
            mLayoutSubject.setVisibility(
                ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.INVISIBLE);
            mTvDateFilter.setVisibility(View.GONE);
            mTvSubjectFilter.setText("全部");
            mTvSubjectFilter.setTextSize(18);
        }
        // High-school users never see the subject bar; in history mode the presenter is switched
        // to subject position 1 before the first load.
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutSubject.setVisibility(View.GONE);
            if (!((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(1);
            }
        }
        initRecycleView();
        ((DoExerciseHistoryPresenter) presenter).loadData();

        // An optional game server id makes the presenter request one strengthen record after the
        // list load starts; an absent or empty id skips it.
        String gameServerId = getIntent().getExtras().getString("KEY_GAME_SERVER_ID", null);
        if (!TextUtils.isEmpty(gameServerId)) {
            ((DoExerciseHistoryPresenter) presenter).requestGamebeanOfStrengthen(this,gameServerId);
        }
    }

    /**
     * Wires the list: pull-to-refresh and load-more go to the presenter, a row tap opens that
     * record's report page, and a click on a view whose tag is a StudentGameBean uploads that one
     * game.
     */
    private void initRecycleView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        int colorSplit = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(colorSplit));
        mAdapter = new DoExerciseHistoryAdapter();
        // Header columns follow the adapter's row layout: the score column is hidden in strengthen
        // mode and for high-school users, and the question-count column appears only for the two
        // book types checked through BookUtil.
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mAdapter.setForStrengthen();
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }
        if (UserManager.getInstance().isHighSchool()) {
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }
        if(BookUtil.isSpellWords(((DoExerciseHistoryPresenter) presenter).getBookId()) || BookUtil.isChineseBasic(((DoExerciseHistoryPresenter) presenter).getBookId())){
            mAdapter.setForSpellWords();
            mTxtHeadQuestionCount.setVisibility(View.VISIBLE);
        }else{
            mTxtHeadQuestionCount.setVisibility(View.GONE);
        }
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> ((DoExerciseHistoryPresenter) presenter).onLoadMore());
        mAdapter.setOnItemClickListener((adapter, view, position) ->
            ((DoExerciseHistoryPresenter) presenter).jump2SchoolReportPage(this, mAdapter.getItem(position)));

        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The cast relies on the clicked view carrying a StudentGameBean as its tag; any
                // other tag type throws ClassCastException.
                StudentGameBean studentGameBean=(StudentGameBean)v.getTag();
                ((DoExerciseHistoryPresenter) presenter).uploadOneGame(studentGameBean);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Passes the strengthen filter dialog, which exists only if initFilterDialog ran, to
     * Utils.dismissDialog so it is not left showing after the activity goes.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        Utils.dismissDialog(dialog);
    }

    @Override
    public void loadMoreEnd() {
        // Called when the presenter has no further pages; refreshPage turns load-more back on
        // after a fresh first page.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void onRefresh() {
        ((DoExerciseHistoryPresenter) presenter).onRefresh();
    }

    /**
     * The two text views exist only after initFilterDialog has built the strengthen dialog;
     * updateStartEndTime writes into them without a null check.
     */
    Dialog dialog;
    TextView startTimeTxt;
    TextView endTimeTxt;

    @Override
    public void refreshPage(List<StudentGameBean> list) {
        // Replaces the whole list with a first page, re-enables load-more that loadMoreEnd may
        // have switched off, stops the refresh spinner and shows the empty view when
        // Utils.isListEmpty reports the list empty.
        mAdapter.setNewData(list);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
    }

    @Override
    public void refreshPageMore(List<StudentGameBean> list) {
        // Appends a further page; an empty page adds nothing but still ends the loading state, so
        // the footer can trigger again.
        if (!Utils.isListEmpty(list)) {
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        if(mAdapter != null && !Utils.isListEmpty( mAdapter.getData())){
            // Indices are positions in the list as it was when the call came. Each removal shifts
            // later items down by one, so they are removed highest first, each once: with 3 items
            // and positions [0, 2], the original items 2 and 0 are removed.
            for (Integer position :new TreeSet<>(indexList).descendingSet()
                 ) {
                //数组可能会有场景被移除多个数组元素
               if(position >= 0 && position < mAdapter.getData().size())
               mAdapter.getData().remove(position.intValue());
            }
            // A full refresh is used because several rows may have been removed in one call.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshPageWhenUploaded() {
        // Only redraws the current rows; the adapter's data list is not changed here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Also stops the swipe spinner, so a finished or failed request does not leave it running.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * A ViewStub can be inflated only once, hence the null check; its text and colour are set on
     * that first inflation and kept afterwards.
     */
    private void showEmptyView(boolean show ) {
        if (show) {
            if (mEmptyView == null) {
                mEmptyView = mStubEmptyView.inflate();
                TextView textView = mEmptyView.findViewById(R.id.tv_forward_books_store);
                textView.setTextColor(Utils.getColor(this,R.color.color_999999));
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
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case com.xh.common.R.id.layout_subject:
                // Strengthen mode opens the subject-and-date dialog; history mode opens the
                // subject-only one, except for high-school users, for whom the tap does nothing.
                if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                    initFilterDialog();
                } else if (!UserManager.getInstance().isHighSchool()) {
                    initFilterHistoryDialog();
                }
                break;
        }
    }

    /**
     * Builds the strengthen filter: the subject CheckBoxLayout gets one child per presenter
     * subject, bound through onBindChild, and the two date buttons open the picker. Choices are
     * held by the presenter and applied only when the sure button calls exeGetDepthStudyGameList;
     * cancel just closes the dialog.
     */
    private void initFilterDialog() {
        View contentView = ViewUtils.inflate(this, R.layout.dialog_select_knowledge_range);
        dialog = AlertDialogUtil.showFillDialog(contentView);
        CheckBoxLayout checkBoxSubject = contentView.findViewById(R.id.dialog_checkbox_subject);
        checkBoxSubject.setChildAdapterListener(this);
        checkBoxSubject.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectList().size());

        startTimeTxt = contentView.findViewById(R.id.dialog_btn_time_start);
        startTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    showSelectTimeDialog((TextView) v, START_TIME);
                }
            }
        });

        endTimeTxt = contentView.findViewById(R.id.dialog_btn_time_end);
        endTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    showSelectTimeDialog((TextView) v, END_TIME);
                }
            }
        });

        // Must follow the two findViewById calls above, since updateStartEndTime writes into
        // startTimeTxt and endTimeTxt.
        updateStartEndTime();

        View txtSure = contentView.findViewById(R.id.dialog_txt_sure);
        View txtCancel = contentView.findViewById(R.id.dialog_txt_cancel);
        txtSure.setOnClickListener(v -> {
            Utils.dismissDialog(dialog);
            ((DoExerciseHistoryPresenter) presenter).exeGetDepthStudyGameList();
        });
        // The dialog is also stored as each button's tag.
        txtSure.setTag(dialog);
        txtCancel.setOnClickListener(v -> Utils.dismissDialog(dialog));
        txtCancel.setTag(dialog);
    }

    @Override
    public void updateStartEndTime() {
        startTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getStartTime());
        endTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getEndTime());
    }

    @Override
    public void updateRangeText(String text) {
        // High-school users keep the subject bar hidden, so range text is ignored for them.
        // Otherwise non-empty text shows the bar with that text and a date line built as
        // start~end, for example A~B for start A and end B; empty text hides the bar but keeps its
        // space.
        if(UserManager.getInstance().isHighSchool()){
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTvSubjectFilter.setText(text);
            mTvDateFilter.setText(String.format(Locale.getDefault(), "%s~%s", ((DoExerciseHistoryPresenter) presenter).getStartTime(), ((DoExerciseHistoryPresenter) presenter).getEndTime()));
        } else {
            mLayoutSubject.setVisibility(View.INVISIBLE);
        }
    }

    private TimePickerView pvTime;

    /**
     * Opens a date picker preset to the presenter's current start or end date and limited to a
     * fixed range of years; the chosen date goes to setTimeSelect with the same type, and the text
     * views are not written here.
     */
    public void showSelectTimeDialog(TextView txtTime, final int type) {
        Date selectedDate = (type == START_TIME) ? ((DoExerciseHistoryPresenter) presenter).getStartTimeDate() : ((DoExerciseHistoryPresenter) presenter).getEndTimeDate();
        //时间选择器
        Calendar selectedDay = Calendar.getInstance();
        selectedDay.setTime(selectedDate);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January; both bounds are fixed and do not move
        // with the current date.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2028, 0, 1);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("pvTime", "onTimeSelect");
                ((DoExerciseHistoryPresenter) presenter).setTimeSelect(date, type);
            }
        })
            .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {
                    Log.i("pvTime", "onTimeSelectChanged");
                }
            })
            .isDialog(true)
            .setDate(selectedDay)
            .setRangDate(startDate, endDate)

            .build();

        Dialog dialog2 = pvTime.getDialog();
        if (dialog2 != null) {

            // The picker content is pinned full-width to the bottom of its dialog container, and
            // the dialog window gets a slide animation and bottom gravity to match.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog2.getWindow();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (dialogWindow != null) {//修改底部进入和退出动画
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // txtTime is only the view handed back to onTimeSelect; the type captured above decides
        // which date is set.
        pvTime.show(txtTime);
    }

    @Override
    public void onBindChild(CheckBoxLayout parent, TextView child, int position) {
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            boolean isSelect = false;
            DrawableStateTextView poolSubject = (DrawableStateTextView) child;
            String subjectName = null;
            int checkItem = 0;
            switch (parent.getId()) {
                case R.id.dialog_checkbox_subject:
                    subjectName = ((DoExerciseHistoryPresenter) presenter).getSubjectList().get(position).getName();
                    checkItem = ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos();
                    break;
            }
            child.setText(subjectName);
            isSelect = (position == checkItem);
            poolSubject.setOnSelect(isSelect);
            poolSubject.setSelected(isSelect);
            if (isSelect) {
                parent.getChildAdapterListener().onCheckLayoutChildSelected(parent, child, position);
            }
        } else {
            String item = ((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().get(position);
            child.setText(item);
            ((DrawableStateTextView) child).setOnSelect(position == ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos());
        }
    }

    /**
     * Strengthen mode only stores the subject in the presenter until the dialog is confirmed;
     * history mode applies the choice at once, copies the label into the header and closes the
     * dialog kept in the layout's tag.
     */
    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout parent, TextView child, int position) {
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            switch (parent.getId()) {
                case R.id.dialog_checkbox_subject:
                    ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(position);
                    break;
            }
        } else {
            mTvSubjectFilter.setText(child.getText());
            ((DoExerciseHistoryPresenter) presenter).onSubjectSelectedByDoHistory(position);
            Dialog filterDailog = (Dialog) parent.getTag();
            filterDailog.dismiss();
        }
    }

    /**
     * The dialog is stored as the CheckBoxLayout's tag so onCheckLayoutChildSelected can dismiss
     * it after a pick; the child count comes from the presenter's history subject list.
     */
    private void initFilterHistoryDialog() {
        View rootView = ViewUtils.inflate(this, R.layout.dialog_subject_filter);
        AlertDialog filterDialog = AlertDialogUtil.showFillDialog(rootView);

        TextView txtTitle = rootView.findViewById(R.id.tv_title);
        txtTitle.setText(getString(R.string.do_history_dialog_title));

        CheckBoxLayout packRange = rootView.findViewById(R.id.checkboxLayout);
        packRange.setTag(filterDialog);
        packRange.setChildAdapterListener(this);
        packRange.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().size());
    }

}
