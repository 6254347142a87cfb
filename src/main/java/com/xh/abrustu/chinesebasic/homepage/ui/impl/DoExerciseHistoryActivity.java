/*
 * Displays a paged list of exercise records (StudentGameBean) in one of two modes. The mode is
 * fixed by the presenter from the intent extras: a strengthen list with subject and date-range
 * filters, or a plain practice history with a subject-only filter. initView hands the extras to
 * the presenter, shapes the header and filter bar for the mode and school level, builds the list,
 * then asks the presenter to load. The presenter answers through the view callbacks refreshPage,
 * refreshPageMore, loadMoreEnd and removeUnUploadGame. Both filter dialogs bind their
 * CheckBoxLayout to this activity, so onBindChild and onCheckLayoutChildSelected branch on the
 * mode for every subject chip.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl;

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
import com.xh.abrustu.chinesebasic.homepage.adapter.DoExerciseHistoryAdapter;
import com.xh.abrustu.chinesebasic.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.chinesebasic.homepage.ui.IDoExerciseHistoryView;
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

public class DoExerciseHistoryActivity extends BaseActivity implements IDoExerciseHistoryView, SwipeRefreshLayout.OnRefreshListener,
        CheckBoxLayout.ChildAdapterListener {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.txt_head_achieve_score)
    TextView mTxtHeadAchieveScore;
    @BindView(R.id.txt_head_question_count)
    TextView mTxtHeadQuestionCount;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmptyView;
    @BindView(R.id.tv_date_filter)
    TextView mTvDateFilter;
    @BindView(R.id.view_strength)
    View viewStrength;
    /**
     * Created in initRecycleView; removeUnUploadGame checks it for null because it may be called
     * before the list exists.
     */
    private DoExerciseHistoryAdapter mAdapter;
    /**
     * Inflated from mStubEmptyView on the first empty result and reused after that, because a
     * ViewStub can only be inflated once.
     */
    View mEmptyView;
    @BindView(R.id.layout_subject)
    LinearLayout mLayoutSubject;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;
    /**
     * Holds only the strengthen filter dialog, so onDestroy can dismiss it; the history dialog is
     * kept as a local and reached through its CheckBoxLayout tag.
     */
    Dialog dialog;
    /**
     * Assigned only inside initFilterDialog; updateStartEndTime dereferences both text views, so
     * it must run after that dialog has been built.
     */
    TextView startTimeTxt;
    TextView endTimeTxt;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public void initView() {
        ((DoExerciseHistoryPresenter) presenter).init(getIntent().getExtras());
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mTvTitle.setText(getString(R.string.home_page_knowledge_strengthen));
            //分科+时间填充
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTvDateFilter.setVisibility(View.VISIBLE);
            //强化不展示类目
            viewStrength.setVisibility(View.INVISIBLE);
        } else {
            mTvTitle.setText(getString(R.string.home_page_topic_history));
            //版本分科
            if (ModuleConfigManager.getInstance().isHomeworkOpen()) {
                // In history mode the subject filter appears only when the homework module is
                // enabled; INVISIBLE keeps its space in the header row.
                mLayoutSubject.setVisibility(View.VISIBLE);
            } else {
                mLayoutSubject.setVisibility(View.INVISIBLE);
            }
            //分科不填时间
            mTvDateFilter.setVisibility(View.GONE);
            // History mode starts with the "all" label, because no subject has been chosen yet.
            mTvSubjectFilter.setText("全部");
            mTvSubjectFilter.setTextSize(18);
        }
        //高中版不区分科目
        if (UserManager.getInstance().isHighSchool()) {
            // High-school users get no subject filter; in history mode the presenter is preset to
            // subject index 1 so that loadData already uses a fixed subject.
            mLayoutSubject.setVisibility(View.GONE);
            if (!((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(1);
            }
        }


        initRecycleView();
        ((DoExerciseHistoryPresenter) presenter).loadData();

        // An optional server id in the extras makes the presenter fetch that one strengthen
        // record, in addition to the normal list load above.
        String gameServerId = getIntent().getExtras().getString("KEY_GAME_SERVER_ID", null);
        if (!TextUtils.isEmpty(gameServerId)) {
            ((DoExerciseHistoryPresenter) presenter).requestGamebeanOfStrengthen(this, gameServerId);
        }
    }

    /**
     * Configures the pull-to-refresh, the adapter variant and the header columns, then wires row
     * taps to the presenter; it must run before loadData so results have an adapter to land in.
     */
    private void initRecycleView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int color = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new DoExerciseHistoryAdapter();
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            mAdapter.setForStrengthen();
            // The score column is hidden in strengthen mode and for high-school users; these are
            // two independent checks, so either one alone hides it.
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }
        if (UserManager.getInstance().isHighSchool()) {
            mTxtHeadAchieveScore.setVisibility(View.GONE);
        }
        // The question-count column and the spell-words row layout are used only for spell-words
        // or Chinese-basic books, decided from the presenter's book id.
        if (BookUtil.isSpellWords(((DoExerciseHistoryPresenter) presenter).getBookId())
                || BookUtil.isChineseBasic(((DoExerciseHistoryPresenter) presenter).getBookId())) {
            mAdapter.setForSpellWords();
            mTxtHeadQuestionCount.setVisibility(View.VISIBLE);
        } else {
            mTxtHeadQuestionCount.setVisibility(View.GONE);
        }
        // Reaching the end of the list asks the presenter for the next page, which comes back
        // through refreshPageMore or loadMoreEnd.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> ((DoExerciseHistoryPresenter) presenter).onLoadMore());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            StudentGameBean item = mAdapter.getItem(position);
            ((DoExerciseHistoryPresenter) presenter).jump2SchoolReportPage(this, item);
        });
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row puts its StudentGameBean in the clicked view's tag, so this cast
                // assumes the adapter sets that tag before this listener can fire.
                StudentGameBean gameBean = (StudentGameBean) v.getTag();
                ((DoExerciseHistoryPresenter) presenter).uploadOneGame(gameBean);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected boolean isNeedHeadView() {
        // The base-class head view is switched off because the layout has its own back button and
        // title.
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_do_exercise_history;
    }

    @Override
    public DoExerciseHistoryPresenter initPresenter() {
        return new DoExerciseHistoryPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the strengthen filter dialog is not left open on a destroyed activity.
        Utils.dismissDialog(dialog);
    }

    @Override
    public void loadMoreEnd() {
        // Called by the presenter when no further page exists; refreshPage switches load-more back
        // on after the next full reload.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void onRefresh() {
        ((DoExerciseHistoryPresenter) presenter).onRefresh();
    }

    @Override
    public void refreshPage(List<StudentGameBean> list) {
        // Replaces the whole list, re-enables paging that loadMoreEnd may have turned off, stops
        // the swipe spinner, and shows the empty view when the list is null or empty.
        mAdapter.setNewData(list);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
    }

    @Override
    public void refreshPageMore(List<StudentGameBean> list) {
        // An empty page adds nothing, but loadMoreComplete is still called so the footer leaves
        // its loading state.
        if (!Utils.isListEmpty(list)) {
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        if (mAdapter != null && !Utils.isListEmpty(mAdapter.getData())) {
            // The indices are deduplicated and removed from highest to lowest, so each removal
            // leaves the lower positions still to be removed in place; for [1, 3, 3] the set is
            // {1, 3}, index 3 goes first and index 1 still names the original item. Out-of-range
            // indices are skipped.
            for (Integer position : new TreeSet<>(indexList).descendingSet()) {
                if (position >= 0 && position < mAdapter.getData().size()) {
                    // intValue() forces List.remove(int); passing the Integer would call
                    // remove(Object) and search for an equal element instead.
                    mAdapter.getData().remove(position.intValue());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshPageWhenUploaded() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Also clears the swipe spinner, so a pull-to-refresh that ends without calling
        // refreshPage does not keep spinning.
        mRefreshLayout.setRefreshing(false);
    }

    @OnClick({R.id.iv_back, R.id.layout_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_subject:
                // The subject bar opens the subject-and-date dialog in strengthen mode and the
                // subject-only dialog in history mode; a high-school user in history mode gets no
                // dialog.
                if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
                    initFilterDialog();
                } else {
                    if (!UserManager.getInstance().isHighSchool()) {
                        initFilterHistoryDialog();
                    }
                }
                break;
        }
    }

    /**
     * Picker types passed through showSelectTimeDialog to presenter.setTimeSelect, telling it
     * which end of the range the chosen date belongs to.
     */
    public static final int START_TIME = 1;
    public static final int END_TIME = 2;

    /**
     * Builds the strengthen filter: a subject CheckBoxLayout sized to the presenter's subject
     * list, plus start and end buttons that open date pickers. Chips and dates only update the
     * presenter; the query runs when the confirm button is pressed.
     */
    private void initFilterDialog() {
        View viewLayout = ViewUtils.inflate(this, R.layout.dialog_select_knowledge_range);
        dialog = AlertDialogUtil.showFillDialog(viewLayout);
        //科目
        CheckBoxLayout checkboxSubject = viewLayout.findViewById(R.id.dialog_checkbox_subject);
        checkboxSubject.setChildAdapterListener(this);
        checkboxSubject.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectList().size());

        // 开始结束时间选择
        startTimeTxt = viewLayout.findViewById(R.id.dialog_btn_time_start);
        startTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof TextView) {
                    showSelectTimeDialog((TextView) view, START_TIME);
                }
            }
        });
        endTimeTxt = viewLayout.findViewById(R.id.dialog_btn_time_end);
        endTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof TextView) {
                    showSelectTimeDialog((TextView) view, END_TIME);
                }
            }
        });

        // Fills both buttons with the presenter's current range as soon as the dialog opens.
        updateStartEndTime();

        View txtSure = viewLayout.findViewById(R.id.dialog_txt_sure);
        View txtCancel = viewLayout.findViewById(R.id.dialog_txt_cancel);
        // Confirm closes the dialog and then starts the strengthen query with whatever subject and
        // dates the presenter now holds.
        txtSure.setOnClickListener((view) -> {
            Utils.dismissDialog(dialog);
            ((DoExerciseHistoryPresenter) presenter).exeGetDepthStudyGameList();
        });

        txtSure.setTag(dialog);

        // Cancel only closes the dialog; choices already passed to the presenter through
        // onSubjectSelected or setTimeSelect stay in place.
        txtCancel.setOnClickListener((v) -> {
            Utils.dismissDialog(dialog);

        });

        txtCancel.setTag(dialog);
    }

    @Override
    public void updateStartEndTime() {
        startTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getStartTime());
        endTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getEndTime());
    }

    @Override
    public void updateRangeText(String text) {
        //高中版不区分科目
        if (UserManager.getInstance().isHighSchool()) {
            // High-school users never see the subject bar, so the range text is ignored for them.
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // An empty range text hides the filter bar but keeps its space; otherwise the bar
            // shows the subject text and the date label as "start~end" from the presenter's two
            // time strings.
            mLayoutSubject.setVisibility(View.INVISIBLE);
        } else {
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTvSubjectFilter.setText(text);
            mTvDateFilter.setText(String.format(Locale.getDefault(), "%s~%s",
                    ((DoExerciseHistoryPresenter) presenter).getStartTime(),
                    ((DoExerciseHistoryPresenter) presenter).getEndTime()));
        }
    }

    private void showEmptyView(boolean showEmptyView) {
        if (showEmptyView) {
            if (mEmptyView == null) {
                // The stub inflates on the first empty result only; later calls just toggle the
                // cached view.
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

    /**
     * Holds the most recently built picker; each call to showSelectTimeDialog replaces it.
     */
    private TimePickerView pvTime;

    /**
     * Opens a bottom-sheet date picker that starts on the presenter's current start or end date,
     * depending on selectTimeType, and reports the chosen date back to the presenter under the
     * same type.
     */
    public void showSelectTimeDialog(TextView targetTxt, int selectTimeType) {

        Date selectDate = null;
        if (selectTimeType == START_TIME) {
            selectDate = ((DoExerciseHistoryPresenter) presenter).getStartTimeDate();
        } else {
            selectDate = ((DoExerciseHistoryPresenter) presenter).getEndTimeDate();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(selectDate);//确定初始时间
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (2018, 0, 1) is 1 January 2018; the picker allows
        // dates from then up to 1 January 2028.
        startDate.set(2018, 0, 1);//2018 1 1 限定时间范围
        Calendar endDate = Calendar.getInstance();
        endDate.set(2028, 0, 1);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("pvTime", "onTimeSelect");
                ((DoExerciseHistoryPresenter) presenter).setTimeSelect(date, selectTimeType);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).isDialog(true)
                .setDate(selectedDate)//如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年
                .build();
        //弹出窗口
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The picker's container is stretched to full width and pinned to the bottom, with no
            // side margins, so the dialog looks like a bottom sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // The target text view goes with show so the picker's callback is bound to the button that
        // opened it.
        pvTime.show(targetTxt);//弹出时间选择器，传递参数过去，回调的时候则可以绑定此view

    }

    /**
     * Binds subject chip i in either dialog. In strengthen mode the presenter's selected position
     * is checked, and checking it also reports it through onCheckLayoutChildSelected, so the
     * presenter holds that subject as soon as the dialog opens. In history mode the chip is only
     * marked.
     */
    @Override
    public void onBindChild(CheckBoxLayout checkBoxLayout, TextView childLayout, int i) {
        int selectPos = 0;
        //题型
        String text = null;
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {

            DrawableStateTextView drawableStateTextView = (DrawableStateTextView) childLayout;
            // Only the subject CheckBoxLayout gets a label; for any other id the text stays null
            // and index 0 is treated as selected.
            if (checkBoxLayout.getId() == R.id.dialog_checkbox_subject) {
                selectPos = ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos();
                text = ((DoExerciseHistoryPresenter) presenter).getSubjectList().get(i).getName();
            }

            childLayout.setText(text);
            boolean checkAble = (i == selectPos);
            drawableStateTextView.setOnSelect(checkAble);
            drawableStateTextView.setSelected(checkAble);
            if (checkAble) {
                checkBoxLayout.getChildAdapterListener().onCheckLayoutChildSelected(checkBoxLayout, childLayout, i);
            }
        } else {
            selectPos = ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos();
            childLayout.setText(((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().get(i));
            ((DrawableStateTextView) childLayout).setOnSelect(i == selectPos);
        }
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView childLayout, int position) {
        // In strengthen mode a tap only records the subject, and the query waits for confirm; in
        // history mode it updates the bar label, applies the subject at once and closes the
        // dialog.
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
            if (checkBoxLayout.getId() == R.id.dialog_checkbox_subject) {
                ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(position);
            }
        } else {
            mTvSubjectFilter.setText(childLayout.getText());
            ((DoExerciseHistoryPresenter) presenter).onSubjectSelectedByDoHistory(position);
            // The dialog comes from the tag set in initFilterHistoryDialog; this branch only runs
            // in history mode, where that tag is set.
            Dialog dialog = (Dialog) checkBoxLayout.getTag();
            dialog.dismiss();
        }

    }

    /**
     * Shows the subject-only history filter; its dialog is kept in the CheckBoxLayout tag so the
     * selection callback can close it, and the chip count comes from the presenter's history
     * subject list.
     */
    private void initFilterHistoryDialog() {
        View view = ViewUtils.inflate(this, R.layout.dialog_subject_filter);
        final AlertDialog dialog = AlertDialogUtil.showFillDialog(view);
        TextView mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText(getString(R.string.do_history_dialog_title));

        CheckBoxLayout checkboxLayout = view.findViewById(R.id.checkboxLayout);
        checkboxLayout.setTag(dialog);
        checkboxLayout.setChildAdapterListener(this);
        checkboxLayout.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().size());

    }
}
