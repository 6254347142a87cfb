/*
 * Shows a paged list of the student's past exercise records (StudentGameBean) and leaves loading,
 * filtering, uploading and navigation to DoExerciseHistoryPresenter, reached through the inherited
 * presenter field. The presenter is set up from the intent extras first. Its isForStrengthen flag
 * then picks one of two modes: a strengthen mode with a subject and date-range filter dialog, or a
 * history mode with a subject-only dialog. The presenter reports back through the
 * IDoExerciseHistoryView callbacks: refreshPage, refreshPageMore, loadMoreEnd, removeUnUploadGame,
 * updateStartEndTime and updateRangeText. Filter dialogs feed selections back through the
 * CheckBoxLayout.ChildAdapterListener methods and a date picker.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.adapter.DoExerciseHistoryAdapter;
import com.xh.abrustu.chinese.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.chinese.homepage.ui.IDoExerciseHistoryView;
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
    implements IDoExerciseHistoryView, SwipeRefreshLayout.OnRefreshListener,
    CheckBoxLayout.ChildAdapterListener {
  /**
   * Tags passed to showSelectTimeDialog and on to presenter.setTimeSelect; END_TIME evaluates to
   * 2, so the two tags always differ.
   */
  public static final int START_TIME = 1;
  public static final int END_TIME = START_TIME + START_TIME;
  @BindView(R.id.iv_back) ImageView mIvBack;
  @BindView(com.xh.common.R.id.layout_subject) LinearLayout mLayoutSubject;
  @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  private DoExerciseHistoryAdapter mAdapter;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.stub_empty_view) ViewStub mStubEmptyView;
  /**
   * Stays null until the first empty result inflates mStubEmptyView; showEmptyView uses the null
   * check to inflate only once.
   */
  View mEmptyView;
  /**
   * Holds the strengthen filter dialog from the latest initFilterDialog call; each call replaces
   * it, and onDestroy dismisses whichever is current.
   */
  Dialog dialog;
  /**
   * Point at the time buttons of the most recent strengthen filter dialog; updateStartEndTime
   * dereferences them, so it relies on initFilterDialog having run.
   */
  TextView startTimeTxt, endTimeTxt;
  @BindView(com.xh.abrustu.math.R.id.tv_date_filter) TextView mTvDateFilter;
  @BindView(R.id.tv_subject_filter) TextView mTvSubjectFilter;
  @BindView(R.id.layout_head_view) LinearLayout mLayoutHeadView;
  /**
   * Rebuilt on every showSelectTimeDialog call, so it only ever refers to the last picker shown.
   */
  private TimePickerView pvTime;
  @BindView(com.xh.abrustu.math.R.id.txt_head_achieve_score) TextView mTxtHeadAchieveScore;
  @BindView(com.xh.abrustu.math.R.id.txt_head_question_count) TextView mTxtHeadQuestionCount;
  @BindView(com.xh.abrustu.math.R.id.view_strength) View viewStrength;

  @Override protected boolean isNeedHeadView() {
    return false;
  }

  @Override public void initView() {
    // Most methods are bracketed by AppMethodBeat.i and AppMethodBeat.o with the same number; any
    // new early return needs the matching o call first, as updateRangeText does.
    AppMethodBeat.i(5063);
    ((DoExerciseHistoryPresenter) presenter).init(getIntent().getExtras());
    // The mode is read only after presenter.init has received the extras. Strengthen mode shows
    // the subject row and date filter, while the strength view keeps its space but is hidden.
    if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
      mTvTitle.setText(getString(com.xh.common.R.string.home_page_knowledge_strengthen));
      mLayoutSubject.setVisibility(View.VISIBLE);
      mTvDateFilter.setVisibility(View.VISIBLE);
      viewStrength.setVisibility(View.INVISIBLE);
    } else {
      mTvTitle.setText(getString(com.xh.common.R.string.home_page_topic_history));
      // In history mode the subject row appears only when the homework module is open; INVISIBLE
      // rather than GONE keeps the header layout unchanged.
      mLayoutSubject.setVisibility(
          ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.INVISIBLE);
      mTvDateFilter.setVisibility(View.GONE);
      mTvSubjectFilter.setText("全部");
      mTvSubjectFilter.setTextSize(18);
    }
    // High school users never see the subject row in either mode; in history mode subject position
    // 1 is preselected here, before loadData, so the first load already uses it.
    if (UserManager.getInstance().isHighSchool()) {
      mLayoutSubject.setVisibility(View.GONE);
      if (!((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
        ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(1);
      }
    }
    // The adapter must exist before loadData, because the presenter's callbacks such as
    // refreshPage dereference mAdapter.
    initRecycleView();
    ((DoExerciseHistoryPresenter) presenter).loadData();
    // Optional extra; only a non-empty id makes the presenter request that game for strengthening,
    // after the list load has been started.
    String strGameServerId = getIntent().getExtras()
        .getString("KEY_GAME_SERVER_ID", null);
    if (!TextUtils.isEmpty(strGameServerId)) {
      ((DoExerciseHistoryPresenter) presenter).requestGamebeanOfStrengthen(
          DoExerciseHistoryActivity.this, strGameServerId);
    }
    AppMethodBeat.o(5063);
  }

  private void initRecycleView() {
    AppMethodBeat.i(5064);
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    int lineColor = ContextCompat.getColor(this, R.color.color_split);
    mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(lineColor));
    mAdapter = new DoExerciseHistoryAdapter();
    // The score column is hidden in strengthen mode and for high school users, whichever applies.
    if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
      mAdapter.setForStrengthen();
      mTxtHeadAchieveScore.setVisibility(View.GONE);
    }
    if (UserManager.getInstance().isHighSchool()) {
      mTxtHeadAchieveScore.setVisibility(View.GONE);
    }
    // Spell-words and Chinese-basic books switch the adapter to its spell-words layout and show
    // the question-count header; every other book hides that header.
    if (BookUtil.isSpellWords(((DoExerciseHistoryPresenter) presenter).getBookId())
        || BookUtil.isChineseBasic(((DoExerciseHistoryPresenter) presenter).getBookId())) {
      mAdapter.setForSpellWords();
      mTxtHeadQuestionCount.setVisibility(View.VISIBLE);
    } else {
      mTxtHeadQuestionCount.setVisibility(View.GONE);
    }
    // Scrolling to the end asks the presenter for the next page, which comes back through
    // refreshPageMore or stops through loadMoreEnd.
    mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
      AppMethodBeat.i(5088);
      ((DoExerciseHistoryPresenter) presenter).onLoadMore();
      AppMethodBeat.o(5088);
    });
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      AppMethodBeat.i(5087);
      ((DoExerciseHistoryPresenter) presenter).jump2SchoolReportPage(
          DoExerciseHistoryActivity.this, mAdapter.getItem(position));
      AppMethodBeat.o(5087);
    });
    // Separate from the row click, this listener serves a view inside the row whose tag carries
    // the StudentGameBean, and hands that one record to the presenter to upload.
    mAdapter.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AppMethodBeat.i(5057);
        StudentGameBean studentGameBean = (StudentGameBean) v.getTag();
        ((DoExerciseHistoryPresenter) presenter).uploadOneGame(studentGameBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(5057);
      }
    });
    mRecyclerView.setAdapter(mAdapter);
    AppMethodBeat.o(5064);
  }

  /**
   * Every other method reaches this instance through the inherited presenter field, cast back to
   * DoExerciseHistoryPresenter.
   */
  @Override public DoExerciseHistoryPresenter initPresenter() {
    AppMethodBeat.i(5065);
    DoExerciseHistoryPresenter doExerciseHistoryPresenter = new DoExerciseHistoryPresenter();
    AppMethodBeat.o(5065);
    return doExerciseHistoryPresenter;
  }

  @Override protected void onDestroy() {
    AppMethodBeat.i(5067);
    super.onDestroy();
    // Dismisses the current strengthen filter dialog so it does not stay attached to a finished
    // activity.
    Utils.dismissDialog(dialog);
    AppMethodBeat.o(5067);
  }

  @Override public void loadMoreEnd() {
    AppMethodBeat.i(5068);
    // Stays disabled until the next refreshPage turns load-more back on.
    mAdapter.getLoadMoreModule().setEnableLoadMore(false);
    AppMethodBeat.o(5068);
  }

  @Override public void onRefresh() {
    AppMethodBeat.i(5069);
    ((DoExerciseHistoryPresenter) presenter).onRefresh();
    AppMethodBeat.o(5069);
  }

  @Override public void refreshPage(List<StudentGameBean> list) {
    AppMethodBeat.i(5070);
    // Replaces all rows rather than appending. Re-enabling load-more undoes an earlier
    // loadMoreEnd, and stopping the spinner ends a pull-to-refresh. An empty or null-like list, as
    // judged by Utils.isListEmpty, shows the empty view.
    mAdapter.setNewData(list);
    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
    mRefreshLayout.setRefreshing(false);
    showEmptyView(Utils.isListEmpty(list));
    AppMethodBeat.o(5070);
  }

  @Override public void refreshPageMore(List<StudentGameBean> list) {
    AppMethodBeat.i(5071);
    // An empty page adds nothing, but loadMoreComplete still runs so the load-more footer leaves
    // its loading state.
    if (!Utils.isListEmpty(list)) {
      mAdapter.addData(list);
    }
    mAdapter.getLoadMoreModule().loadMoreComplete();
    AppMethodBeat.o(5071);
  }

  @Override public void removeUnUploadGame(List<Integer> indexList) {
    AppMethodBeat.i(5072);
    if (mAdapter != null && !Utils.isListEmpty(mAdapter.getData())) {
      // Indices refer to the current adapter data. The TreeSet drops duplicates, and descending
      // order keeps earlier indices valid while removing. With five rows and indices [1, 3, 1],
      // row 3 goes first and then row 1, leaving old rows 0, 2 and 4. Going in ascending order
      // would remove old row 4 instead of row 3. Out-of-range indices are skipped.
      for (int position : new TreeSet<>(indexList).descendingSet()) {
        if (position >= 0 && position < mAdapter.getData().size()) {
          mAdapter.getData().remove(position);
        }
      }
      mAdapter.notifyDataSetChanged();
    }
    AppMethodBeat.o(5072);
  }

  @Override public void refreshPageWhenUploaded() {
    AppMethodBeat.i(5073);
    mAdapter.notifyDataSetChanged();
    AppMethodBeat.o(5073);
  }

  @Override public void hideProgress() {
    AppMethodBeat.i(5074);
    super.hideProgress();
    // Also stops the pull-to-refresh spinner, because the base hideProgress does not know about
    // mRefreshLayout.
    mRefreshLayout.setRefreshing(false);
    AppMethodBeat.o(5074);
  }

  private void showEmptyView(boolean show) {
    AppMethodBeat.i(5075);
    if (show) {
      if (mEmptyView == null) {
        // A ViewStub can be inflated only once, so the inflated view is kept and later calls just
        // toggle its visibility; the label text is set only on this first inflate.
        mEmptyView = mStubEmptyView.inflate();
        TextView tv = mEmptyView.findViewById(R.id.tv_forward_books_store);
        tv.setTextColor(Utils.getColor(this, R.color.color_999999));
        tv.setText("暂时还没有做题历史喔~");
      }
      mEmptyView.setVisibility(View.VISIBLE);
    } else {
      if (mEmptyView != null) {
        mEmptyView.setVisibility(View.GONE);
      }
    }
    AppMethodBeat.o(5075);
  }

  @OnClick({R.id.iv_back, com.xh.common.R.id.layout_subject}) public void onViewClicked(View view) {
    AppMethodBeat.i(5076);
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case com.xh.common.R.id.layout_subject:
        // Strengthen mode opens the subject and time-range dialog. History mode opens the subject
        // list, except for high school users, where the click does nothing.
        if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
          initFilterDialog();
        } else {
          if (UserManager.getInstance().isHighSchool()) {
            break;
          } else {
            // 选择科目
            initFilterHistoryDialog();
          }
        }
        break;
      default:
        break;
    }
    AppMethodBeat.o(5076);
  }

  //初始化筛选条件的弹框
  private void initFilterDialog() {
    AppMethodBeat.i(5077);
    View filterRoot =
        ViewUtils.inflate(DoExerciseHistoryActivity.this, R.layout.dialog_select_knowledge_range);
    // A new dialog is created on every open and stored in the field; the sure and cancel lambdas
    // read the field when clicked, so they close the current dialog.
    dialog = AlertDialogUtil.showFillDialog(filterRoot);
    CheckBoxLayout subjectCheckbox =
        filterRoot.findViewById(com.xh.abrustu.math.R.id.dialog_checkbox_subject);
    subjectCheckbox.setChildAdapterListener(this);
    // The item count comes from the presenter's subject list; CheckBoxLayout then calls
    // onBindChild for each position.
    subjectCheckbox.setCheckItemCount(
        ((DoExerciseHistoryPresenter) presenter).getSubjectList().size());
    startTimeTxt = filterRoot.findViewById(com.xh.abrustu.math.R.id.dialog_btn_time_start);
    startTimeTxt.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AppMethodBeat.i(5058);
        if (v instanceof TextView) {
          showSelectTimeDialog((TextView) v, START_TIME);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(5058);
      }
    });
    endTimeTxt = filterRoot.findViewById(com.xh.abrustu.math.R.id.dialog_btn_time_end);
    endTimeTxt.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AppMethodBeat.i(5059);
        if (v instanceof TextView) {
          showSelectTimeDialog((TextView) v, END_TIME);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(5059);
      }
    });
    // The buttons are filled from the presenter right after startTimeTxt and endTimeTxt are
    // assigned, which updateStartEndTime needs.
    updateStartEndTime();
    View sure = filterRoot.findViewById(com.xh.abrustu.math.R.id.dialog_txt_sure);
    View cancle = filterRoot.findViewById(com.xh.abrustu.math.R.id.dialog_txt_cancel);
    // Confirm closes the dialog first, then has the presenter reload the strengthen list with the
    // chosen subject and time range.
    sure.setOnClickListener(v -> {
      AppMethodBeat.i(5086);
      Utils.dismissDialog(dialog);
      ((DoExerciseHistoryPresenter) presenter).exeGetDepthStudyGameList();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      AppMethodBeat.o(5086);
    });
    sure.setTag(dialog);
    cancle.setOnClickListener(v -> {
      AppMethodBeat.i(5085);
      Utils.dismissDialog(dialog);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      AppMethodBeat.o(5085);
    });
    cancle.setTag(dialog);
    AppMethodBeat.o(5077);
  }

  @Override public void updateStartEndTime() {
    AppMethodBeat.i(5078);
    // The presenter can also call this while picking dates; the texts come straight from its
    // getStartTime and getEndTime.
    startTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getStartTime());
    endTimeTxt.setText(((DoExerciseHistoryPresenter) presenter).getEndTime());
    AppMethodBeat.o(5078);
  }

  @Override public void updateRangeText(String text) {
    AppMethodBeat.i(5079);
    // High school users have no subject row, so the method leaves early, closing its trace pair
    // before returning.
    if (UserManager.getInstance().isHighSchool()) {
      AppMethodBeat.o(5079);
      return;
    }
    // Empty text hides the subject row but keeps its space. Otherwise the date label joins the
    // presenter's range: a start of "03-01" and an end of "03-31" show as "03-01~03-31".
    if (TextUtils.isEmpty(text)) {
      mLayoutSubject.setVisibility(View.INVISIBLE);
    } else {
      mLayoutSubject.setVisibility(View.VISIBLE);
      mTvSubjectFilter.setText(text);
      mTvDateFilter.setText(String.format(Locale.getDefault(), "%s~%s",
          ((DoExerciseHistoryPresenter) presenter).getStartTime(),
          ((DoExerciseHistoryPresenter) presenter).getEndTime()));
    }
    AppMethodBeat.o(5079);
  }

  /**
   * 显示时间选择器
   */
  public void showSelectTimeDialog(TextView tv, int timeTag) {
    AppMethodBeat.i(5080);
    // Any tag other than START_TIME opens the picker on the end date.
    Date date = timeTag == START_TIME
        ? ((DoExerciseHistoryPresenter) presenter).getStartTimeDate()
        : ((DoExerciseHistoryPresenter) presenter).getEndTimeDate();
    Calendar selectedDate = Calendar.getInstance();
    selectedDate.setTime(date);
    // 月份从0开始计数
    Calendar startDate = Calendar.getInstance();
    // Limits choices to 1 January 2018 through 1 January 2028; the hour and minute fields keep the
    // current time from getInstance.
    startDate.set(2018, 1 - 1, 1);
    Calendar endDate = Calendar.getInstance();
    endDate.set(2028, 1 - 1, 1);
    //时间选择器
    pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
      // Only a confirmed pick reaches the presenter, together with the tag saying which end of the
      // range it sets; scroll changes are only logged.
      @Override public void onTimeSelect(Date date, View v) {
        AppMethodBeat.i(5061);
        Log.i("pvTime", "onTimeSelect");
        ((DoExerciseHistoryPresenter) presenter).setTimeSelect(date, timeTag);
        AppMethodBeat.o(5061);
      }
    }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
      @Override public void onTimeSelectChanged(Date date) {
        AppMethodBeat.i(5060);
        Log.i("pvTime", "onTimeSelectChanged");
        AppMethodBeat.o(5060);
      }
    }).isDialog(true).setDate(selectedDate).setRangDate(startDate, endDate).build();
    Dialog mDialog = pvTime.getDialog();
    // In dialog mode the picker is stretched to full width and anchored to the bottom with a slide
    // animation.
    if (mDialog != null) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
      params.leftMargin = 0;
      params.rightMargin = 0;
      pvTime.getDialogContainerLayout().setLayoutParams(params);
      Window dialogWindow = mDialog.getWindow();
      dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      if (dialogWindow != null) {
        dialogWindow.setWindowAnimations(com.xh.common.R.style.picker_view_slide_anim);
        dialogWindow.setGravity(Gravity.BOTTOM);
      }
    }
    pvTime.show(tv);
    AppMethodBeat.o(5080);
  }

  // CheckboxLayout child item show view
  @Override public void onBindChild(CheckBoxLayout checkBoxLayout, TextView tv, int position) {
    AppMethodBeat.i(5081);
    // In strengthen mode only the subject checkbox gets labels. Binding the selected position
    // calls the layout's listener, which is this activity, so presenter.onSubjectSelected runs for
    // the preselected subject as the dialog is built.
    if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
      DrawableStateTextView castTv = (DrawableStateTextView) tv;
      String data = null;
      int selectPosition = 0;
      if (checkBoxLayout.getId() == R.id.dialog_checkbox_subject) {
        data = ((DoExerciseHistoryPresenter) presenter).getSubjectList()
            .get(position).getName();
        selectPosition = ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos();
      }
      tv.setText(data);
      boolean select = (position == selectPosition);
      castTv.setOnSelect(select);
      castTv.setSelected(select);
      if (select) checkBoxLayout.getChildAdapterListener()
          .onCheckLayoutChildSelected(checkBoxLayout, tv, position);
    } else {
      // History mode labels items from getSubjectListByDoHistory and only marks the current
      // selection, without firing the listener.
      String data = ((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().get(position);
      tv.setText(data);
      DrawableStateTextView castTv = (DrawableStateTextView) tv;
      boolean select = (position == ((DoExerciseHistoryPresenter) presenter).getSelectSubjectPos());
      castTv.setOnSelect(select);
    }
    AppMethodBeat.o(5081);
  }

  // CheckboxLayout child select listener
  @Override
  public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView tv, int position) {
    AppMethodBeat.i(5082);
    // Strengthen mode only records the subject and waits for the sure button. History mode updates
    // the header label, applies the selection and closes the dialog at once.
    if (((DoExerciseHistoryPresenter) presenter).isForStrengthen()) {
      if (checkBoxLayout.getId() == R.id.dialog_checkbox_subject) {
        ((DoExerciseHistoryPresenter) presenter).onSubjectSelected(position);
      }
    } else {
      mTvSubjectFilter.setText(tv.getText());
      ((DoExerciseHistoryPresenter) presenter).onSubjectSelectedByDoHistory(position);
      // The dialog is stored as the CheckBoxLayout's tag by initFilterHistoryDialog; this cast
      // depends on that.
      Dialog dialog = (Dialog) checkBoxLayout.getTag();
      dialog.dismiss();
    }
    AppMethodBeat.o(5082);
  }

  // 科目筛选
  private void initFilterHistoryDialog() {
    AppMethodBeat.i(5083);
    View view = ViewUtils.inflate(this, R.layout.dialog_subject_filter);
    AlertDialog dialog = AlertDialogUtil.showFillDialog(view);
    TextView tvTitle = view.findViewById(R.id.tv_title);
    tvTitle.setText(getString(com.xh.common.R.string.do_history_dialog_title));
    CheckBoxLayout checkBoxLayout = view.findViewById(R.id.checkboxLayout);
    // The dialog is kept as the checkbox layout's tag rather than in the dialog field, so
    // onCheckLayoutChildSelected can close it from the layout it receives.
    checkBoxLayout.setTag(dialog);
    checkBoxLayout.setChildAdapterListener(this);
    checkBoxLayout.setCheckItemCount(
        ((DoExerciseHistoryPresenter) presenter).getSubjectListByDoHistory().size());
    AppMethodBeat.o(5083);
  }

  @Override public int getLayoutResId() {
    return R.layout.activity_do_exercise_history;
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Reports focus changes to the same tracer used by the AppMethodBeat.i and o pairs.
    AppMethodBeat.at(this, hasFocus);
  }
}
