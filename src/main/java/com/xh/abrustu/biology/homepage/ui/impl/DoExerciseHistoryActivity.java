/*
 * Shows a paged, pull-to-refresh list of the student's past exercise games. A second "strengthen"
 * mode shows knowledge-strengthen records and filters them by subject and date range. The activity
 * only renders: DoExerciseHistoryPresenter owns the list state, the filters and all loading. The
 * activity forwards refresh, load-more, row-click, upload-click and filter choices to the
 * presenter. The presenter calls back through refreshPage, refreshPageMore, loadMoreEnd,
 * removeUnUploadGame, updateStartEndTime and updateRangeText. initView picks the mode from the
 * presenter, so the presenter must be initialised before any view setup reads it.
 */
package com.xh.abrustu.biology.homepage.ui.impl;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.homepage.adapter.DoExerciseHistoryAdapter;
import com.xh.abrustu.biology.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.biology.homepage.ui.IDoExerciseHistoryView;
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
 * 做题记录
 */

public class DoExerciseHistoryActivity extends BaseActivity implements IDoExerciseHistoryView, SwipeRefreshLayout.OnRefreshListener, CheckBoxLayout.ChildAdapterListener {
    /**
     * Mode values passed to showSelectTimeDialog and then to the presenter's setTimeSelect; any
     * value other than START_TIME is treated as the end date.
     */
    public static final int START_TIME = 1;
    public static final int END_TIME = 2;
    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmptyView;
    /**
     * Inflated lazily from mStubEmptyView on the first empty result and reused afterwards, because
     * a ViewStub can only be inflated once.
     */
    View mEmptyView;
    @BindView(com.xh.brush.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.xh.abrustu.math.R.id.txt_head_achieve_score)
    TextView mTxtHeadAchieveScore;
    @BindView(com.xh.abrustu.math.R.id.txt_head_question_count)
    TextView mTxtHeadQuestionCount;

    private DoExerciseHistoryAdapter mAdapter;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;
    @BindView(com.xh.abrustu.math.R.id.tv_date_filter)
    TextView mTvDateFilter;
    @BindView(com.xh.common.R.id.layout_subject)
    LinearLayout mLayoutSubject;
    @BindView(com.xh.abrustu.math.R.id.view_strength)
    View viewStrength;
    /**
     * Holds only the strengthen filter dialog, so onDestroy can dismiss it if it is still showing.
     */
    Dialog dialog;

    /**
     * These two fields are set only by initFilterDialog, so updateStartEndTime needs that dialog
     * to have been built first.
     */
    TextView startTimeTxt;
    TextView endTimeTxt;

    /**
     * Rebuilt on every showSelectTimeDialog call, so each picker starts from the presenter's
     * current date.
     */
    private TimePickerView pvTime;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_do_exercise_history;
    }

    @Override
    public void initView() {
        // Every method brackets its body with AppMethodBeat.i and AppMethodBeat.o using the same
        // number, and any early return must also call o, as updateRangeText does.
        AppMethodBeat.i(5062);
        ((DoExerciseHistoryPresenter) presenter).init(getIntent().getExtras());
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mTvTitle.setText(getString(com.xh.common.R.string.home_page_knowledge_strengthen));
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTvDateFilter.setVisibility(View.VISIBLE);
            viewStrength.setVisibility(View.INVISIBLE);
        } else {
            mTvTitle.setText(getString(com.xh.common.R.string.home_page_topic_history));
            // In history mode the subject filter bar is shown only when the homework module is
            // enabled; INVISIBLE still keeps its space in the header.
            mLayoutSubject.setVisibility(ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.INVISIBLE);
            mTvDateFilter.setVisibility(View.GONE);
            mTvSubjectFilter.setText("全部");
            mTvSubjectFilter.setTextSize(18);
        }
        // High-school users never see the subject filter. In history mode they get subject
        // position 1 preselected instead of the "all" entry.
        if (UserManager.getInstance().isHighSchool()) {
            mLayoutSubject.setVisibility(View.GONE);
            if (!((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(1);
            }
        }


        // The adapter must exist before loadData, because the presenter delivers results through
        // refreshPage, which writes into mAdapter.
        initRecycleView();

        ((DoExerciseHistoryPresenter) presenter).loadData();

        Bundle bundle = getIntent().getExtras();
        // A non-empty game server id in the extras makes the presenter request that strengthen
        // game separately from the list load.
        String gameServerId = bundle.getString("KEY_GAME_SERVER_ID", null);

        if (!TextUtils.isEmpty(gameServerId)) {
            ((DoExerciseHistoryPresenter) presenter).requestGamebeanOfStrengthen(this, gameServerId);
        }
        AppMethodBeat.o(5062);
    }


    private void initRecycleView() {
        AppMethodBeat.i(5063);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        int color = ContextCompat.getColor(this, R.color.color_split);
        RecycleViewLineDecoration decoration = new RecycleViewLineDecoration(color);
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new DoExerciseHistoryAdapter();
        // Strengthen rows carry no score, so the score column header is hidden; high-school users
        // lose it as well.
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mAdapter.setForStrengthen();
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }

        if (UserManager.getInstance().isHighSchool()) {
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }

        // Spelling-word and basic-Chinese books switch the adapter to its spell-word layout and
        // show the question-count column header. All other books hide that column.
        boolean spellWord = BookUtil.isSpellWords(((DoExerciseHistoryPresenter) presenter).getBookId());
        boolean chineseBasic = BookUtil.isChineseBasic(((DoExerciseHistoryPresenter) presenter).getBookId());
        if (spellWord || chineseBasic) {
            mAdapter.setForSpellWords();
            mTxtHeadQuestionCount.setVisibility(View.VISIBLE);
        } else {
            mTxtHeadQuestionCount.setVisibility(View.GONE);
        }

        // The adapter fires this when the list end is reached; the presenter answers with
        // refreshPageMore or loadMoreEnd.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            AppMethodBeat.i(5087);
            ((DoExerciseHistoryPresenter) presenter).onLoadMore();
            AppMethodBeat.o(5087);
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppMethodBeat.i(5086);
            ((DoExerciseHistoryPresenter) presenter).jump2SchoolReportPage(this, mAdapter.getItem(position));
            AppMethodBeat.o(5086);
        });
        // Row upload buttons need their tag set to the row's StudentGameBean, because this
        // listener reads the game from the tag and hands it to the presenter for upload.
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(5057);
                StudentGameBean studentGameBean = (StudentGameBean) v.getTag();
                ((DoExerciseHistoryPresenter) presenter).uploadOneGame(studentGameBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(5057);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(5063);
    }


    /**
     * The base class stores the result in presenter, and every cast to DoExerciseHistoryPresenter
     * in this class relies on this method returning that type.
     */
    @Override
    public DoExerciseHistoryPresenter initPresenter() {
        AppMethodBeat.i(5064);
        DoExerciseHistoryPresenter historyPresenter = new DoExerciseHistoryPresenter();
        AppMethodBeat.o(5064);
        return historyPresenter;
    }

    /**
     * The layout brings its own title bar, bound through mTvTitle and mIvBack, so the base header
     * is switched off.
     */
    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5065);
        super.onDestroy();
        // Dismisses the strengthen filter dialog so it does not outlive the activity window; the
        // history filter dialog is not kept in a field.
        Utils.dismissDialog(dialog);

        AppMethodBeat.o(5065);
    }

    /**
     * Called once the presenter has no more pages; refreshPage turns loading back on after the
     * next full reload.
     */
    @Override
    public void loadMoreEnd() {
        AppMethodBeat.i(5066);
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        AppMethodBeat.o(5066);
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(5067);
        ((DoExerciseHistoryPresenter) presenter).onRefresh();
        AppMethodBeat.o(5067);
    }


    @Override
    public void refreshPage(List<StudentGameBean> list) {
        AppMethodBeat.i(5068);
        // A full reload replaces the data, re-enables paging that loadMoreEnd may have turned off,
        // and stops the swipe spinner. The empty view is shown when Utils.isListEmpty reports the
        // list empty.
        mAdapter.setNewData(list);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
        AppMethodBeat.o(5068);
    }

    @Override
    public void refreshPageMore(List<StudentGameBean> list) {
        AppMethodBeat.i(5069);
        // An empty page adds nothing, but loadMoreComplete still runs so the load-more footer
        // resets.
        if (!Utils.isListEmpty(list)) {
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
        AppMethodBeat.o(5069);
    }

    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        AppMethodBeat.i(5070);
        if (null != mAdapter && !Utils.isListEmpty(mAdapter.getData())) {
            // The TreeSet drops duplicate indices and the descending walk removes from the end
            // first, so earlier removals never shift later indices. Example: indices [3, 1, 3] on
            // five rows remove row 3, then row 1; ascending order would remove 1 and then the old
            // row 4. Indices out of range are skipped, and intValue() selects remove(int) rather
            // than remove(Object).
            for (Integer index : new TreeSet<>(indexList).descendingSet()) {
                if (index >= 0 && index < mAdapter.getData().size()) {
                    mAdapter.getData().remove(index.intValue());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(5070);
    }

    @Override
    public void refreshPageWhenUploaded() {
        AppMethodBeat.i(5071);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5071);
    }

    @Override
    public void hideProgress() {
        AppMethodBeat.i(5072);
        // Also stops the pull-to-refresh spinner, which the base progress handling does not touch.
        super.hideProgress();
        mRefreshLayout.setRefreshing(false);
        AppMethodBeat.o(5072);
    }


    private void showEmptyView(boolean isShow) {
        AppMethodBeat.i(5073);
        if (isShow) {
            // The stub is inflated at most once; later calls only toggle the visibility of the
            // view already inflated.
            if (null == mEmptyView) {
                mEmptyView = mStubEmptyView.inflate();
                TextView tvForBuy = mEmptyView.findViewById(R.id.tv_forward_books_store);
                tvForBuy.setTextColor(Utils.getColor(this, R.color.color_999999));
                tvForBuy.setText("暂时还没有做题历史喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (null != mEmptyView) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(5073);
    }

    @OnClick({R.id.iv_back, R.id.layout_subject})
    public void onViewClicked(View view) {
        AppMethodBeat.i(5074);
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case com.xh.common.R.id.layout_subject:
                // The header's subject bar opens the subject-and-date dialog in strengthen mode
                // and the subject-only dialog in history mode.
                if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                    initFilterDialog();
                } else {
                    if (!UserManager.getInstance().isHighSchool()) { // 高中不显示筛选学科弹窗
                        initFilterHistoryDialog();
                    }

                }
                break;
        }
        AppMethodBeat.o(5074);
    }


    /**
     * 初始化筛选弹窗
     */
    private void initFilterDialog() {
        AppMethodBeat.i(5075);
        View view = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_select_knowledge_range);
        dialog = AlertDialogUtil.showFillDialog(view);
        CheckBoxLayout subjectLayout = view.findViewById(com.xh.abrustu.math.R.id.dialog_checkbox_subject);
        subjectLayout.setChildAdapterListener(this);
        // The CheckBoxLayout creates one child per subject and binds each through onBindChild,
        // with this activity as the listener.
        int subSize = ((DoExerciseHistoryPresenter) presenter).getSubjectList().size();
        subjectLayout.setCheckItemCount(subSize);

        startTimeTxt = view.findViewById(com.xh.abrustu.math.R.id.dialog_btn_time_start);
        startTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(5058);
                if (v instanceof TextView) {
                    showSelectTimeDialog((TextView) v, START_TIME);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(5058);
            }
        });

        endTimeTxt = view.findViewById(com.xh.abrustu.math.R.id.dialog_btn_time_end);
        endTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(5060);
                if (v instanceof TextView) {
                    showSelectTimeDialog((TextView) v, END_TIME);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(5060);
            }
        });

        // Fills the two date buttons with the presenter's current range; it must follow the two
        // findViewById assignments above.
        updateStartEndTime();

        View sureView = view.findViewById(com.xh.abrustu.math.R.id.dialog_txt_sure);
        View cancelView = view.findViewById(com.xh.abrustu.math.R.id.dialog_txt_cancel);

        // Confirm closes the dialog and refetches using the subject and dates the presenter
        // already holds. Choices made inside the dialog are stored immediately, so Cancel only
        // closes it and does not roll them back.
        sureView.setOnClickListener(v -> {
            AppMethodBeat.i(5085);
            //重新请求接口
            Utils.dismissDialog(dialog);
            ((DoExerciseHistoryPresenter) presenter).exeGetDepthStudyGameList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5085);
        });
        sureView.setTag(dialog);
        cancelView.setOnClickListener(v -> {
            AppMethodBeat.i(5084);
            Utils.dismissDialog(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5084);
        });
        cancelView.setTag(dialog);
        AppMethodBeat.o(5075);
    }


    @Override
    public void updateStartEndTime() {
        AppMethodBeat.i(5076);
        startTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getStartTime());
        endTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getEndTime());
        AppMethodBeat.o(5076);
    }


    @Override
    public void updateRangeText(String text) {
        AppMethodBeat.i(5077);
        if (UserManager.getInstance().isHighSchool()) { // 高中不显示日期筛选
            AppMethodBeat.o(5077);
            return;
        }

        // An empty text hides the filter bar but keeps its space. Otherwise the bar shows the
        // subject text and a date line formatted as start~end from the presenter's two date
        // strings.
        if (TextUtils.isEmpty(text)) {
            mLayoutSubject.setVisibility(View.INVISIBLE);
        } else {
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTvSubjectFilter.setText(text);
            String date = String.format(java.util.Locale.getDefault(), "%s~%s", ((DoExerciseHistoryPresenter) presenter).getStartTime(), ((DoExerciseHistoryPresenter) presenter).getEndTime());
            mTvDateFilter.setText(date);
        }
        AppMethodBeat.o(5077);
    }


    public void showSelectTimeDialog(TextView tv, final int mode) {
        AppMethodBeat.i(5078);
        // The picker opens on the presenter's stored start or end date, chosen by mode.
        Date date = null;
        if (mode == START_TIME) {
            date = ((DoExerciseHistoryPresenter) presenter).getStartTimeDate();
        } else {
            date = ((DoExerciseHistoryPresenter) presenter).getEndTimeDate();
        }

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);


        // Calendar months are zero-based, so month 0 is January. The picker is limited to 1
        // January 2018 through 1 January 2028, with the time of day taken from the current moment.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2028, 0, 1);

        // Only the confirmed date reaches the presenter, through setTimeSelect with the mode;
        // scroll changes are only logged.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                AppMethodBeat.i(5061);
                Log.i("pvTime", "onTimeSelect");
                ((DoExerciseHistoryPresenter) presenter).setTimeSelect(date, mode);
                AppMethodBeat.o(5061);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                AppMethodBeat.i(5059);
                Log.i("pvTime", "onTimeSelectChanged");
                AppMethodBeat.o(5059);
            }
        }).isDialog(true)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

        // getDialog returns a dialog here because isDialog(true) was set; the container is
        // anchored full width at the bottom.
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
            dialogWindow.setLayout(-1, -2);
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.xh.common.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        // The clicked date button is passed along as the picker's show target.
        pvTime.show(tv);
        AppMethodBeat.o(5078);
    }


    @Override
    public void onBindChild(CheckBoxLayout layout, TextView textView, int position) {
        AppMethodBeat.i(5079);
        // Strengthen mode marks the child whose position equals the presenter's selected subject.
        // For that child it also calls the layout's listener, which is this activity, so the
        // presenter's onSubjectSelected receives the position again. Example: with selection 2 and
        // four subjects, only child 2 is selected and it reports position 2.
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            DrawableStateTextView stateTextView = (DrawableStateTextView) textView;
            int checkItemPosition = 0;
            String subjectName = null;
            // Only the subject checkbox id is handled; any other layout leaves the text null and
            // treats position 0 as selected.
            switch (layout.getId()) {
                case com.xh.abrustu.math.R.id.dialog_checkbox_subject:
                    subjectName = ((DoExerciseHistoryPresenter) presenter).getSubjectList().get(position).getName();
                    checkItemPosition = ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos();
                    break;
            }
            textView.setText(subjectName);

            boolean isSelect = position == checkItemPosition;
            stateTextView.setOnSelect(isSelect);
            stateTextView.setSelected(isSelect);
            if (isSelect) {
                layout.getChildAdapterListener().onCheckLayoutChildSelected(layout, textView, position);
            }
        } else {
            // History mode only draws the selected state here and fires no selection callback.
            String text = ((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().get(position);
            textView.setText(text);
            boolean isSel = position == ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos();
            ((DrawableStateTextView) textView).setOnSelect(isSel);
        }

        AppMethodBeat.o(5079);
    }


    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView selectTxtButton, int position) {
        AppMethodBeat.i(5080);
        // Strengthen mode only records the subject in the presenter; the dialog stays open until
        // Confirm or Cancel.
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            switch (checkBoxLayout.getId()) {
                case com.xh.abrustu.math.R.id.dialog_checkbox_subject:
                    ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(position);
                    break;
            }
        } else {
            // History mode applies the choice at once: it updates the header label, makes the
            // presenter reload, and closes the dialog. The dialog comes from the tag set in
            // initFilterHistoryDialog.
            mTvSubjectFilter.setText(selectTxtButton.getText());
            ((DoExerciseHistoryPresenter) presenter).onSubjectSelectedByDoHistory(position); // 重新加载数据
            Dialog mDialog = (Dialog) checkBoxLayout.getTag();
            mDialog.dismiss();
        }
        AppMethodBeat.o(5080);
    }

    /**
     * @return void
     * @Description 初始化筛选弹框(学科筛选)
     */
    private void initFilterHistoryDialog() {
        AppMethodBeat.i(5081);
        View contentView = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter);
        AlertDialog alertDialog = AlertDialogUtil.showFillDialog(contentView);
        TextView titleView = contentView.findViewById(com.xh.brush.R.id.tv_title);
        titleView.setText(getString(com.xh.common.R.string.do_history_dialog_title));
        CheckBoxLayout checkBoxLayout = contentView.findViewById(com.xh.abrustu.math.R.id.checkboxLayout);
        // The tag must be set before items are bound, because onCheckLayoutChildSelected reads the
        // dialog from it to dismiss it.
        checkBoxLayout.setTag(alertDialog);
        checkBoxLayout.setChildAdapterListener(this);
        int subSize = ((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().size();
        checkBoxLayout.setCheckItemCount(subSize);
        AppMethodBeat.o(5081);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Forwards window focus changes to AppMethodBeat.at after the normal handling.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
