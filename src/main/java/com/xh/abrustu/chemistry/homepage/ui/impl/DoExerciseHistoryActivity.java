/*
 * Shows a paged, pull-to-refresh list of a student's finished exercises in one of two modes,
 * chosen by the presenter from the launching intent's extras: knowledge strengthening, with a
 * subject and date-range filter dialog, or plain history, with a subject-only filter dialog. The
 * activity is the view half of a presenter pair. It forwards refresh, load-more, item taps, upload
 * clicks and filter choices to DoExerciseHistoryPresenter, and the presenter reports back through
 * IDoExerciseHistoryView callbacks such as refreshPage, refreshPageMore, loadMoreEnd and
 * updateRangeText. The activity is also the child adapter listener for both dialogs'
 * CheckBoxLayout and checks the mode on every call.
 */
package com.xh.abrustu.chemistry.homepage.ui.impl;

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
import com.xh.abrustu.chemistry.homepage.adapter.DoExerciseHistoryAdapter;
import com.xh.abrustu.chemistry.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.chemistry.homepage.ui.IDoExerciseHistoryView;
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

public class DoExerciseHistoryActivity extends BaseActivity implements IDoExerciseHistoryView, SwipeRefreshLayout.OnRefreshListener, CheckBoxLayout.ChildAdapterListener {
    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_date_filter) TextView mTvDateFilter;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
    /**
     * Inflated lazily by showEmptyView the first time a refresh returns no rows; mEmptyView holds
     * the result afterwards.
     */
    @BindView(R.id.stub_empty_view) ViewStub mStubEmptyView;
    @BindView(R.id.view_strength) View viewStrength;

    @BindView(R.id.layout_subject) LinearLayout mLayoutSubject;
    @BindView(R.id.layout_head_view) LinearLayout mLayoutHeadView;
    @BindView(R.id.tv_subject_filter) TextView mTvSubjectFilter;

    @BindView(R.id.txt_head_achieve_score) TextView mTxtHeadAchieveScore;
    @BindView(R.id.txt_head_question_count) TextView mTxtHeadQuestionCount;

    private DoExerciseHistoryAdapter mAdapter;
    View mEmptyView;

    /**
     * Holds the strengthen filter dialog built by initFilterDialog so that onDestroy and the Sure
     * and Cancel buttons can dismiss it.
     */
    Dialog dialog;

    private TimePickerView pvTime;

    /**
     * Assigned in initFilterDialog before it calls updateStartEndTime, which writes the
     * presenter's start and end times into them.
     */
    TextView startTimeTxt;
    TextView endTimeTxt;

    /**
     * Passed to showSelectTimeDialog and then on to presenter.setTimeSelect, which uses it to tell
     * which end of the range the picked date sets.
     */
    public static final int START_TIME = 1;
    public static final int END_TIME = 2;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_do_exercise_history;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public DoExerciseHistoryPresenter initPresenter() {
        return new DoExerciseHistoryPresenter();
    }

    @Override
    public void initView() {
        ((DoExerciseHistoryPresenter) presenter).init(getIntent().getExtras());
        // The presenter has just been initialised from the extras; every isForStrengthen check in
        // this class depends on that state.
        if(((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mTvTitle.setText(getString(R.string.home_page_knowledge_strengthen));//知识强化
            mLayoutSubject.setVisibility(View.VISIBLE);

            mTvDateFilter.setVisibility(View.VISIBLE);
            viewStrength.setVisibility(View.INVISIBLE);
        } else {
            mTvTitle.setText(getString(R.string.home_page_topic_history));//做题历史
            // In history mode the subject filter appears only when the homework module is open;
            // INVISIBLE keeps its space in the header row.
            mLayoutSubject.setVisibility(ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.INVISIBLE);

            mTvDateFilter.setVisibility(View.GONE);
            mTvSubjectFilter.setText("全部");
            mTvSubjectFilter.setTextSize(18);
        }
        // High-school users never see the subject filter. In history mode the presenter is preset
        // to subject position 1 instead of asking through a dialog.
        if(UserManager.getInstance().isHighSchool()) {
            mLayoutSubject.setVisibility(View.GONE);
            if(!((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(1);
            }
        }
        // The adapter must exist before loadData, because the presenter's refreshPage callback
        // writes into mAdapter.
        initRecycleView();
        ((DoExerciseHistoryPresenter) presenter).loadData();
        // When the extras carry a game server id, the presenter is also asked to fetch that
        // strengthen game for this activity.
        String gameServerId = getIntent().getExtras().getString("KEY_GAME_SERVER_ID", null);
        if (!TextUtils.isEmpty(gameServerId)) {
            ((DoExerciseHistoryPresenter) presenter).requestGamebeanOfStrengthen(this, gameServerId);
        }
    }

    private void initRecycleView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        int color = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new DoExerciseHistoryAdapter();
        // The header columns follow the adapter's mode. The score column is hidden in strengthen
        // mode or for high-school users, and the question-count column appears only for
        // spell-words or Chinese-basic books.
        if(((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mAdapter.setForStrengthen();
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }
        if(UserManager.getInstance().isHighSchool()) {
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }

        if (BookUtil.isSpellWords(((DoExerciseHistoryPresenter) presenter).getBookId())
                || BookUtil.isChineseBasic(((DoExerciseHistoryPresenter) presenter).getBookId())) {
            mAdapter.setForSpellWords();
            mTxtHeadQuestionCount.setVisibility(View.VISIBLE);

        } else {
            mTxtHeadQuestionCount.setVisibility(View.GONE);
        }

        // Each load-more asks the presenter for the next page, which comes back through
        // refreshPageMore, or loadMoreEnd once no pages remain.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> ((DoExerciseHistoryPresenter) presenter).onLoadMore());
        mAdapter.setOnItemClickListener((adapter, view, position) -> ((DoExerciseHistoryPresenter) presenter).jump2SchoolReportPage(DoExerciseHistoryActivity.this, mAdapter.getItem(position)));
        // Handles the upload control inside a row, separate from the row click. The cast relies on
        // the adapter having tagged that view with its row's StudentGameBean.
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentGameBean studentGameBean = (StudentGameBean) v.getTag();
                ((DoExerciseHistoryPresenter) presenter).uploadOneGame(studentGameBean);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the strengthen filter dialog if one was created, so it does not outlive the
        // activity.
        Utils.dismissDialog(dialog);
    }

    @Override
    public void loadMoreEnd() {
        // Load-more stays off until the next refreshPage turns it back on.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void onRefresh() {
        ((DoExerciseHistoryPresenter) presenter).onRefresh();
    }

    @Override
    public void refreshPage(List<StudentGameBean> list) {
        // A full reload replaces all rows, turns load-more back on after any earlier loadMoreEnd,
        // stops the pull spinner and shows or hides the empty view.
        mAdapter.setNewData(list);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
    }

    @Override
    public void refreshPageMore(List<StudentGameBean> list) {
        // loadMoreComplete runs even for an empty page, so the footer always leaves its loading
        // state.
        if (!Utils.isListEmpty(list)) {
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        if (mAdapter == null || Utils.isListEmpty(mAdapter.getData())) {
            return;
        }
        // The TreeSet drops duplicate indices, and walking it in descending order keeps the lower
        // positions valid while items are removed. For example, [1, 3, 1] on five rows removes
        // index 3 and then 1; ascending order would shift old row 3 to index 2 first. Out-of-range
        // indices are skipped, and intValue makes the call remove by position, not by object.
        for (Integer index : new TreeSet<>(indexList).descendingSet()) {
            if (index >= 0 && index < mAdapter.getData().size()) {
                mAdapter.getData().remove(index.intValue());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshPageWhenUploaded() {
        // Redraws every row after the presenter has changed the upload state of beans already in
        // the list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Also stops the pull spinner, so a finished request does not leave it running.
        mRefreshLayout.setRefreshing(false);
    }

    private void showEmptyView(boolean show) {
        // The stub is inflated and its label restyled only once; later calls just toggle
        // visibility. Hiding before the first inflate does nothing.
        if (show) {
            if (mEmptyView == null) {
                mEmptyView = mStubEmptyView.inflate();
                TextView txtForward = (TextView) mEmptyView.findViewById(R.id.tv_forward_books_store);
                txtForward.setTextColor(Utils.getColor(this, R.color.color_999999));
                txtForward.setText("暂时还没有做题历史喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.layout_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_subject:
                // Strengthen mode opens the subject and date dialog. History mode opens the
                // subject list only for non-high-school users, whose filter area is GONE anyway.
                if(((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                    initFilterDialog();
                } else {
                    if(!UserManager.getInstance().isHighSchool()) {
                        initFilterHistoryDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initFilterDialog() {
        // The subject group's child count comes from the presenter's subject list, and each child
        // is filled through onBindChild on this activity. Subject picks reach the presenter as
        // they are made; Sure only starts exeGetDepthStudyGameList with the current choices, and
        // Cancel just closes the dialog.
        View view = ViewUtils.inflate(this, R.layout.dialog_select_knowledge_range);
        dialog = AlertDialogUtil.showFillDialog(view);

        CheckBoxLayout subjectCBL = view.findViewById(R.id.dialog_checkbox_subject);
        subjectCBL.setChildAdapterListener(this);
        subjectCBL.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectList().size());

        startTimeTxt = view.findViewById(R.id.dialog_btn_time_start);
        startTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    showSelectTimeDialog((TextView) v, START_TIME);
                }
            }
        });
        endTimeTxt = view.findViewById(R.id.dialog_btn_time_end);
        endTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    showSelectTimeDialog((TextView) v, END_TIME);
                }
            }
        });
        // Fills both time labels from the presenter's current range before the user edits them.
        updateStartEndTime();

        View sureTxt = view.findViewById(R.id.dialog_txt_sure);
        View cancelTxt = view.findViewById(R.id.dialog_txt_cancel);

        sureTxt.setOnClickListener(v -> {
            Utils.dismissDialog(dialog);
            ((DoExerciseHistoryPresenter) presenter).exeGetDepthStudyGameList();
        });
        sureTxt.setTag(dialog);

        cancelTxt.setOnClickListener(v -> {
            Utils.dismissDialog(dialog);
        });
        cancelTxt.setTag(dialog);
    }

    @Override
    public void updateStartEndTime() {
        startTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getStartTime());
        endTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getEndTime());
    }

    @Override
    public void updateRangeText(String text) {
        // Ignored for high-school users, whose subject area stays GONE. Empty text hides the area;
        // otherwise the date label becomes start and end joined by "~", so "A" and "B" give "A~B".
        if(UserManager.getInstance().isHighSchool()) {
            return;
        }
        if(TextUtils.isEmpty(text)) {
            mLayoutSubject.setVisibility(View.INVISIBLE);
        } else {
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTvSubjectFilter.setText(text);
            mTvDateFilter.setText(String.format(Locale.getDefault(), "%s~%s", ((DoExerciseHistoryPresenter) presenter).getStartTime(), ((DoExerciseHistoryPresenter) presenter).getEndTime()));
        }
    }

    public void showSelectTimeDialog(TextView v, int type) {
        // The picker opens on the presenter's current date for the end chosen by type and is
        // limited to the range built below. A confirmed pick sends the new date and the same type
        // to the presenter.
        Date date = type == START_TIME ? ((DoExerciseHistoryPresenter) presenter).getStartTimeDate() : ((DoExerciseHistoryPresenter) presenter).getEndTimeDate();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January; the time-of-day fields keep their
        // current values.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2028, 0, 1);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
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
              .setDate(selectedDate)
              .setRangDate(startDate, endDate)
              .build();
        // In dialog mode the picker lives in a Dialog, which is stretched full width with no side
        // margins, pinned to the bottom and given a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }

        pvTime.show(v);
    }

    @Override
    public void onBindChild(CheckBoxLayout groupItem, TextView checkView, int position) {
        if(((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            boolean select = false;
            String subject = null;
            switch (groupItem.getId()) {
                case R.id.dialog_checkbox_subject:
                    subject = ((DoExerciseHistoryPresenter) presenter).getSubjectList().get(position).getName();
                    select = ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos() == position;
                    break;
                default:
                    // other groups select their first child
                    select = position == 0;
                    break;
            }
            checkView.setText(subject);
            DrawableStateTextView stateTextView = (DrawableStateTextView) checkView;
            stateTextView.setOnSelect(select);
            stateTextView.setSelected(select);
            if (select) {
                // The group's listener is this activity, so a child drawn as selected is reported
                // again through onCheckLayoutChildSelected, and a subject child updates
                // presenter.onSubjectSelected.
                groupItem.getChildAdapterListener().onCheckLayoutChildSelected(groupItem, checkView, position);
            }
        } else {
            checkView.setText(((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().get(position));
            ((DrawableStateTextView)checkView).setOnSelect(position == ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos());
        }
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout selectGroup, TextView selectItem, int position) {
        if(((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            if (selectGroup.getId() == R.id.dialog_checkbox_subject) {
                ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(position);
            }
        } else {
            mTvSubjectFilter.setText(selectItem.getText());
            ((DoExerciseHistoryPresenter) presenter).onSubjectSelectedByDoHistory(position);
            Dialog dialog1 = (Dialog) selectGroup.getTag();
            dialog1.dismiss();
        }
    }

    /**
     * This dialog is kept only as the group's tag, which onCheckLayoutChildSelected reads to close
     * it after a subject is picked. The child count matches the presenter's history subject list.
     */
    private void initFilterHistoryDialog() {
        View view = ViewUtils.inflate(this, R.layout.dialog_subject_filter);
        AlertDialog dialog = AlertDialogUtil.showFillDialog(view);
        TextView titleTxt = view.findViewById(R.id.tv_title);
        titleTxt.setText(getString(R.string.do_history_dialog_title));
        CheckBoxLayout groupView = view.findViewById(R.id.checkboxLayout);
        groupView.setTag(dialog);
        groupView.setChildAdapterListener(this);
        groupView.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().size());
    }
}
