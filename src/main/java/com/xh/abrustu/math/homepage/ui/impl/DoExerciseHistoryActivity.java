/*
 * Activity screen that lists past exercise games in pages, in one of two modes the presenter reads
 * from the intent extras: exercise history or strengthen practice. initView hands the extras to
 * the presenter, adjusts the header and filters for the mode and for high-school users, builds the
 * list, then asks the presenter to load. The presenter answers through the view callbacks
 * (refreshPage, refreshPageMore, loadMoreEnd, removeUnUploadGame, updateRangeText,
 * updateStartEndTime). The filter row opens one of two dialogs: strengthen mode offers subjects
 * plus start and end date pickers and re-queries on confirm, while history mode offers subjects
 * only and applies the choice at once. The activity is the CheckBoxLayout child adapter for both
 * dialogs and branches on the mode in each callback.
 */
package com.xh.abrustu.math.homepage.ui.impl;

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

import androidx.annotation.NonNull;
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
import com.xh.abrustu.chinese.homepage.adapter.DoExerciseHistoryAdapter;
import com.xh.abrustu.math.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homepage.ui.IDoExerciseHistoryView;
import com.xh.abrutchrank.R;
import com.xh.abrutchrank.R2;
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

public class DoExerciseHistoryActivity extends BaseActivity implements IDoExerciseHistoryView, SwipeRefreshLayout.OnRefreshListener
    , CheckBoxLayout.ChildAdapterListener {

  @BindView(R2.id.iv_back) ImageView mIvBack;
  @BindView(R2.id.tv_title) TextView mTvTitle;
  @BindView(R2.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R2.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
  @BindView(R2.id.stub_empty_view) ViewStub mStubEmptyView;
  @BindView(R2.id.txt_head_question_count) TextView mTxtHeadQuestionCount;
  @BindView(R2.id.txt_head_achieve_score) TextView mTxtHeadAchieveScore;
  @BindView(R2.id.layout_subject) LinearLayout mLayoutSubject;
  @BindView(R2.id.tv_subject_filter) TextView mTvSubjectFilter;
  @BindView(R2.id.tv_date_filter) TextView mTvDateFilter;
  @BindView(R2.id.layout_head_view) LinearLayout mLayoutHeadView;
  @BindView(R2.id.view_strength) View viewStrength;
  /**
   * Assigned only when initFilterDialog builds the strengthen dialog; updateStartEndTime writes to
   * both, so it needs that dialog to have been built first.
   */
  TextView startTimeTxt;
  TextView endTimeTxt;
  private DoExerciseHistoryAdapter mAdapter;
  /**
   * Replaced by a new picker on every showSelectTimeDialog call.
   */
  private TimePickerView pvTime;
  /**
   * Holds the latest strengthen filter dialog so the confirm and cancel buttons and onDestroy can
   * dismiss it.
   */
  Dialog dialog;

  /**
   * Type codes passed through showSelectTimeDialog to presenter.setTimeSelect to say which end of
   * the range is being edited.
   */
  public static final int START_TIME = 1;
  public static final int END_TIME = 2;

  /**
   * The presenter is initialised from the extras before any of the mode, book id or subject checks
   * below read its state.
   */
  @Override public void initView() {

    ((DoExerciseHistoryPresenter) presenter).init(getIntent().getExtras());

    if(((DoExerciseHistoryPresenter) presenter).isForStrengthen()){
      mTvTitle.setText(getString(R.string.home_page_knowledge_strengthen));
      mLayoutSubject.setVisibility(View.VISIBLE);
      mTvDateFilter.setVisibility(View.VISIBLE);
      viewStrength.setVisibility(View.INVISIBLE);
    }else {
      mTvTitle.setText(getString(R.string.home_page_topic_history));
      mLayoutSubject.setVisibility(ModuleConfigManager.getInstance().isHomeworkOpen()?View.VISIBLE:View.INVISIBLE); //是否开启作业决定是否显示科目选择
      mTvDateFilter.setVisibility(View.GONE);  //隐藏时间
      mTvSubjectFilter.setText("全部");    //设置默认
      mTvSubjectFilter.setTextSize(18);    //设置字体大小
    }

    // High-school users get no subject picker, so in history mode subject index 1 is selected for
    // them before the first load.
    if(UserManager.getInstance().isHighSchool()){
      mLayoutSubject.setVisibility(View.GONE);  //高中生隐藏科目
      if(!((DoExerciseHistoryPresenter) presenter).isForStrengthen()){
        ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(1);
      }
    }
    // The adapter must exist before loadData, because results arrive through refreshPage, which
    // writes to mAdapter.
    initRecycleView();
    ((DoExerciseHistoryPresenter) presenter).loadData();

    //传入gameServerId时请求对应的巩固练习数据
    Bundle b = getIntent().getExtras();
    // An optional server id triggers an extra strengthen request in addition to the normal list
    // load.
    String gameServerId = b.getString("KEY_GAME_SERVER_ID",null);
    if(!TextUtils.isEmpty(gameServerId)){
      ((DoExerciseHistoryPresenter) presenter).requestGamebeanOfStrengthen(this, gameServerId);
    }
  }

  private void initRecycleView() {

    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);

    int color = ContextCompat.getColor(this, R.color.color_split);
    mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));

    // Either check below can hide the score column: strengthen mode or a high-school user.
    mAdapter = new DoExerciseHistoryAdapter();
    if(((DoExerciseHistoryPresenter) presenter).isForStrengthen()){  //巩固练习隐藏平均分
      mAdapter.setForStrengthen();
      mTxtHeadAchieveScore.setVisibility(View.GONE);
    }
    if(UserManager.getInstance().isHighSchool()){
      mTxtHeadAchieveScore.setVisibility(View.GONE);  //高中生隐藏平均分
    }

    // The question-count column is shown only when the presenter's book id is a spell-words or
    // Chinese-basic book.
    if(BookUtil.isSpellWords(((DoExerciseHistoryPresenter) presenter).getBookId()) || BookUtil.isChineseBasic(((DoExerciseHistoryPresenter) presenter).getBookId())){  //拼写词语或语文基础书显示题量
      mAdapter.setForSpellWords();
      mTxtHeadQuestionCount.setVisibility(View.VISIBLE);
    }else {
      mTxtHeadQuestionCount.setVisibility(View.GONE);
    }

    // Scrolling to the end asks the presenter for the next page, which comes back through
    // refreshPageMore or loadMoreEnd.
    mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> ((DoExerciseHistoryPresenter) presenter).onLoadMore());
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      StudentGameBean bean = mAdapter.getItem(position);
      ((DoExerciseHistoryPresenter) presenter).jump2SchoolReportPage(this, bean);
    });
    // This handler is set apart from the row click; it expects the clicked view's tag to hold that
    // row's bean and uploads that single game.
    mAdapter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StudentGameBean bean = (StudentGameBean) v.getTag();
        ((DoExerciseHistoryPresenter) presenter).uploadOneGame(bean);
      }
    });

    mRecyclerView.setAdapter(mAdapter);
  }

  @NonNull @Override public DoExerciseHistoryPresenter initPresenter() {
    return new DoExerciseHistoryPresenter();
  }

  @Override public int getLayoutResId() {
    return R.layout.activity_do_exercise_history;
  }

  @Override protected boolean isNeedHeadView() {
    return false;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    Utils.dismissDialog(dialog);
  }

  /**
   * Load-more stays disabled until the next refreshPage switches it back on.
   */
  @Override public void loadMoreEnd() {
    mAdapter.getLoadMoreModule().setEnableLoadMore(false);
  }

  @Override public void onRefresh() {
    ((DoExerciseHistoryPresenter) presenter).onRefresh();
  }

  /**
   * Replaces the whole list, re-enables paging, stops the swipe spinner and shows the empty view
   * exactly when the list is null or empty.
   */
  @Override public void refreshPage(List<StudentGameBean> list) {
    mAdapter.setNewData(list);
    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
    mRefreshLayout.setRefreshing(false);
    showEmptyView(Utils.isListEmpty(list));
  }

  /**
   * Only non-empty pages are appended, but loadMoreComplete runs in every case so the footer
   * leaves its loading state; an empty page does not switch paging off.
   */
  @Override public void refreshPageMore(List<StudentGameBean> list) {
    if (!Utils.isListEmpty(list)) {
      mAdapter.addData(list);
    }
    mAdapter.getLoadMoreModule().loadMoreComplete();
  }

  /**
   * Returns at once when there is no adapter or no data, since there is nothing to remove.
   */
  @Override public void removeUnUploadGame(List<Integer> indexList) {
    if(mAdapter == null || Utils.isListEmpty(mAdapter.getData())){
      return;
    }
    // Each removal shifts later items down by one, so the positions, in any order, are removed
    // highest first and each once to remove the intended rows. Out-of-range positions are skipped,
    // and intValue() selects remove(int) rather than remove(Object).
    for (Integer position : new TreeSet<>(indexList).descendingSet()) {
      if (position >= 0 && position < mAdapter.getData().size()) {
        mAdapter.getData().remove(position.intValue());
      }
    }
    // The removals went straight to the backing list without per-item notifications, so a full
    // refresh is needed for the rows to match.
    mAdapter.notifyDataSetChanged();
  }

  @Override public void refreshPageWhenUploaded() {
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Also stops the swipe spinner so a failed or finished request does not leave it spinning.
   */
  @Override public void hideProgress() {
    super.hideProgress();
    mRefreshLayout.setRefreshing(false);
  }

  /**
   * Inflated from the stub on first need and kept, because a ViewStub can be inflated only once.
   */
  View mEmptyView;

  private void showEmptyView(boolean needShow) {
    if (needShow) {
      if (null == mEmptyView) {
        mEmptyView = mStubEmptyView.inflate();

        TextView tvEmpty = (TextView) mEmptyView.findViewById(R.id.tv_forward_books_store);
        tvEmpty.setTextColor(Utils.getColor(this, R.color.color_999999));
        tvEmpty.setText("暂时还没有做题历史喔~");
      }
      mEmptyView.setVisibility(View.VISIBLE);
    } else {
      if (null != mEmptyView) {
        mEmptyView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Back closes the screen; the subject row opens the strengthen range dialog or, for
   * non-high-school users, the history subject dialog.
   */
  @OnClick({R2.id.iv_back, R2.id.layout_subject}) public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.iv_back) {
      onBackPressed();
    } else if (id == R.id.layout_subject) {
      if(((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
        initFilterDialog();
      }else {
        if(UserManager.getInstance().isHighSchool()) {
          return; //高中生直接不显示选择器
        }
        initFilterHistoryDialog();
      }
    }
  }

  /**
   * Subject rows are bound through onBindChild with one row per presenter subject; date buttons
   * show the presenter's current range. Picks go to the presenter as they are made, so cancel only
   * dismisses and does not undo them, while confirm dismisses and requests the list again.
   */
  private void initFilterDialog() {
    View view = ViewUtils.inflate(this, R.layout.dialog_select_knowledge_range);
    dialog = AlertDialogUtil.showFillDialog(view);
    CheckBoxLayout mCheckBoxSubject = view.findViewById(R.id.dialog_checkbox_subject);
    mCheckBoxSubject.setChildAdapterListener(this);
    mCheckBoxSubject.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectList().size());

    startTimeTxt = view.findViewById(R.id.dialog_btn_time_start);
    startTimeTxt.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (v instanceof TextView) {
          showSelectTimeDialog((TextView) v, START_TIME);
        }
      }
    });

    endTimeTxt = view.findViewById(R.id.dialog_btn_time_end);
    endTimeTxt.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (v instanceof TextView) {
          showSelectTimeDialog((TextView) v, END_TIME);
        }
      }
    });

    updateStartEndTime();

    View btnSure = view.findViewById(R.id.dialog_txt_sure);
    View btnCancel = view.findViewById(R.id.dialog_txt_cancel);
    btnSure.setTag(dialog);
    btnCancel.setTag(dialog);
    btnSure.setOnClickListener(v -> {
      Utils.dismissDialog(dialog);
      ((DoExerciseHistoryPresenter) presenter).exeGetDepthStudyGameList();
    });
    btnCancel.setOnClickListener(v -> {
      Utils.dismissDialog(dialog);
    });
  }

  /**
   * Copies the presenter's current start and end text into the dialog's date buttons.
   */
  @Override public void updateStartEndTime() {
    startTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getStartTime());
    endTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getEndTime());
  }

  /**
   * Empty text hides the subject row but keeps its space; otherwise the row shows the text, and
   * the date label becomes start and end joined by a tilde, e.g. "A" and "B" give "A~B".
   */
  @Override public void updateRangeText(String text) {
    if(UserManager.getInstance().isHighSchool()) {
      return; //高中生直接不显示tv选择器
    }
    if(TextUtils.isEmpty(text)){
      mLayoutSubject.setVisibility(View.INVISIBLE); //巩固练习没有选择科目隐藏选择按钮
    }else {
      mLayoutSubject.setVisibility(View.VISIBLE);
      mTvSubjectFilter.setText(text);
      mTvDateFilter.setText(String.format(Locale.getDefault(), "%s~%s",((DoExerciseHistoryPresenter) presenter).getStartTime(),((DoExerciseHistoryPresenter) presenter).getEndTime()));
      //日期默认日期跟随做题历史刷新而刷新
    }
  }


  /**
   * 弹出日期选择器
   */
  public void showSelectTimeDialog(TextView view, int type) {
    // The picker opens at the presenter's current start or end date, depending on the type.
    Date curDate = type == START_TIME ? ((DoExerciseHistoryPresenter) presenter).getStartTimeDate() : ((DoExerciseHistoryPresenter) presenter).getEndTimeDate();

    Calendar selectedDate = Calendar.getInstance();
    selectedDate.setTime(curDate);

    // Calendar months count from 0, so the range runs from 1 January 2018 to 1 January 2028,
    // keeping today's time of day.
    Calendar startDate = Calendar.getInstance();
    startDate.set(2018, 0, 1);
    Calendar endDate = Calendar.getInstance();
    endDate.set(2028, 0, 1);

    // Only a confirmed pick reaches the presenter, tagged with the type; scrolling the wheels just
    // logs.
    pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
      @Override public void onTimeSelect(Date date, View v) {
        Log.i("pvTime", "onTimeSelect");
        ((DoExerciseHistoryPresenter) presenter).setTimeSelect(date, type);
      }
    }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
      @Override public void onTimeSelectChanged(Date date) {
        Log.i("pvTime", "onTimeSelectChanged");
      }
    }).isDialog(true).setDate(selectedDate).setRangDate(startDate, endDate).build();

    // With isDialog(true) the picker supplies a dialog, which is stretched to full width and
    // anchored to the bottom.
    Dialog mDialog = pvTime.getDialog();
    if (mDialog != null) {

      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

      params.leftMargin = 0;
      params.rightMargin = 0;
      pvTime.getDialogContainerLayout().setLayoutParams(params);

      Window dialogWindow = mDialog.getWindow();
      dialogWindow.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      if (dialogWindow != null) {
        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
        dialogWindow.setGravity(Gravity.BOTTOM);//底部显示
      }
    }
    pvTime.show(view);
  }

  /**
   * In strengthen mode only the subject layout gets a label, and the row at the presenter's
   * selected index is marked and also reported as selected, so binding it calls onSubjectSelected;
   * e.g. with position 2 selected, row 2 is checked and presenter.onSubjectSelected(2) runs.
   * History mode only labels and highlights.
   */
  @Override public void onBindChild(CheckBoxLayout layout, TextView txtItem, int index) {
    if(((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
      DrawableStateTextView tv = (DrawableStateTextView) txtItem;
      String txt = null;
      int selectIndex = 0;

      if (layout.getId() == R.id.dialog_checkbox_subject) {
        txt = ((DoExerciseHistoryPresenter) presenter).getSubjectList().get(index).getName();
        selectIndex = ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos();
      }

      txtItem.setText(txt);
      boolean isChecked = (index == selectIndex);
      tv.setOnSelect(isChecked);
      txtItem.setSelected(isChecked);

      if (isChecked) {
        layout.getChildAdapterListener().onCheckLayoutChildSelected(layout, txtItem, index);
      }
    }else {
      txtItem.setText(((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().get(index));
      ((DrawableStateTextView) txtItem).setOnSelect((index == ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos()));
    }

  }

  /**
   * In history mode the label is copied to the filter row, the presenter is told the index, and
   * the dialog kept in the layout's tag is dismissed.
   */
  @Override public void onCheckLayoutChildSelected(CheckBoxLayout layout, TextView txtSelected, int index) {
    if(((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
      if (layout.getId() == R.id.dialog_checkbox_subject) {
        ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(index);
      }
    }else {
      mTvSubjectFilter.setText(txtSelected.getText());
      ((DoExerciseHistoryPresenter) presenter).onSubjectSelectedByDoHistory(index);
      ((Dialog) layout.getTag()).dismiss();
    }

  }

  /**
   * The dialog is kept in the checkbox layout's tag so onCheckLayoutChildSelected can close it;
   * one row is bound for each history subject.
   */
  private void initFilterHistoryDialog(){
    View view = ViewUtils.inflate(this, R.layout.dialog_subject_filter);
    AlertDialog alertDialog = AlertDialogUtil.showFillDialog(view);
    TextView tvTitle = view.findViewById(R.id.tv_title);
    tvTitle.setText(getString(R.string.do_history_dialog_title));

    CheckBoxLayout mCheckBoxSubject = view.findViewById(R.id.checkboxLayout);
    mCheckBoxSubject.setTag(alertDialog);
    mCheckBoxSubject.setChildAdapterListener(this);
    mCheckBoxSubject.setCheckItemCount(((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().size());
  }
}
