/*
 * Lists StudentGameBean practice records in a RecyclerView with title headers, an empty-data
 * placeholder and record rows, the kind chosen from each bean's isTitle and isEmptyDataView flags.
 * Record rows show time spent, score, a reported or pending label, question type name, fail count,
 * accuracy, completion time and a 第N篇 counter that restarts after each title. Taps on a row or its
 * upload indicator are posted through EventBusUtil as EventMsg objects carrying the bean. The
 * question-type column can be hidden with setHiddenQuestionType before binding.
 */
package com.xh.abrustu.biology.homework.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homework.adapter.HomeworkEmptyDataHolder;
import com.xh.abrustu.chinese.homework.adapter.HomeworkGameTitleHolder;
import com.xh.abrustu.math.R;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The type Home work doing record english adapter.
 */
public class HomeWorkDoingRecordEnglishAdapter extends AbstractHomeWorkDoingRecordAdapter {

  /**
   * Event keys posted with the tapped bean; they differ from HomeWorkDoingRecordAdapter's keys, so
   * a subscriber can tell which list a tap came from.
   */
  public static final String HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK = "homeWorkDoingRecordEnglishItemClick";
  public static final String HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordEnglishUploadItemClick";

  private List<StudentGameBean> listBeanList;
  /**
   * False by default, so the question type column shows unless setHiddenQuestionType(true) is
   * called; it is read at bind time, so rows already on screen change only when rebound.
   */
  private boolean isHiddenQuestionType;

  /**
   * Instantiates a new Home work doing record english adapter.
   */
  public HomeWorkDoingRecordEnglishAdapter() {
    AppMethodBeat.i(5420);
    listBeanList = new ArrayList<>();
    AppMethodBeat.o(5420);
  }

  /**
   * Sets hidden question type.
   *
   * @param isHiddenQuestionType the is hidden question type
   */
  public void setHiddenQuestionType(boolean isHiddenQuestionType) {
    this.isHiddenQuestionType = isHiddenQuestionType;
  }

  @Override
  public List<StudentGameBean> getListBeanList() {
    return listBeanList;
  }

  @Override
  public void setListBeanList(List<StudentGameBean> listBeanList) {
    // Keeps the caller's list itself and refreshes nothing; the caller has to notify the adapter
    // after swapping data.
    this.listBeanList = listBeanList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    AppMethodBeat.i(5422);
    RecyclerView.ViewHolder viewHolder;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      // Any unrecognised type, which from getItemViewType means 10002, gets a record row.
      default:
        View cView =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_work_doing_record_english, parent, false);
        viewHolder = new HomeWorkDoingRecordEnglishListViewHolder(cView);
        break;
      case 10001:
        LinearLayout titlell = (LinearLayout) inflater.inflate(R.layout.item_homework_game_title, parent, false);
        // Unlike the other record adapter, this header has no question-count column to toggle; it
        // is inflated with the wrapper as layout parent and attached by addView.
        View titleView = inflater.inflate(gameTitleHeadResId, titlell, false);
        titlell.addView(titleView);
        viewHolder = new HomeworkGameTitleHolder(titlell);
        break;
      case 10003:
        View emptyView = inflater.inflate(R.layout.item_empty_data, parent, false);
        viewHolder = new HomeworkEmptyDataHolder(emptyView);
        break;
    }
    AppMethodBeat.o(5422);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AppMethodBeat.i(5424);
    // Only record rows are bound; title and empty-data holders stay as inflated.
    if (holder instanceof HomeWorkDoingRecordEnglishListViewHolder) {
      HomeWorkDoingRecordEnglishListViewHolder contentViewHolder = (HomeWorkDoingRecordEnglishListViewHolder) holder;
      StudentGameBean recordBean = listBeanList.get(position);
      // The message is built once per bind and captured by the new listener, so a recycled row
      // posts the bean now at its position.
      EventMsg msg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK);
      msg.setObject(recordBean);
      holder.itemView.setOnClickListener(v -> {
        AppMethodBeat.i(5430);
        EventBusUtil.sendMsg(msg);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(5430);
      });

      Context context = holder.itemView.getContext();
      long timeConsuming = recordBean.getTimeConsuming();
      CharSequence timeConsumingStr = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(timeConsuming), 12, Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));
      contentViewHolder.tvRecordTime.setText(timeConsumingStr);

      // Always shows getScore cast to int, with any fraction dropped.
      contentViewHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) recordBean.getScore()));
      // Every branch resets visibility, colours and text so recycled rows do not keep the reported
      // style; a non-null report count wins, otherwise a zero pending score hides the label.
      if (recordBean.getReportCount() != null) {
        contentViewHolder.waitRefer.setVisibility(View.VISIBLE);
        contentViewHolder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
        contentViewHolder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
        contentViewHolder.waitRefer.setText("被举报");
      } else {
        if (recordBean.getPenddingScore() == 0) {
          contentViewHolder.waitRefer.setVisibility(View.GONE);
        } else {
          contentViewHolder.waitRefer.setVisibility(View.VISIBLE);
          contentViewHolder.waitRefer.setBackground(null);
          contentViewHolder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
          contentViewHolder.waitRefer.setText("");
        }
      }
      // Only visibility depends on the flag; the type name is still set on the view below.
      if (isHiddenQuestionType) {
        contentViewHolder.homeWorkType.setVisibility(View.GONE);
      } else {
        contentViewHolder.homeWorkType.setVisibility(View.VISIBLE);
      }
      int doingTime;
      // Rows after the nearest preceding title are counted from it, others from 1. Example: a
      // title at 2 and a row at 6 give 第4篇.
      Integer titlePosition = findTitlePosition(position);
      if (titlePosition != null) {
        doingTime = position - titlePosition;
      } else {
        doingTime = position + 1;
      }
      contentViewHolder.tvDoingTimes.setText(String.format("第%s篇", doingTime));
      setAccuracy(recordBean, contentViewHolder);
      int colorId;
      // Odd counts get color_white and even counts color_f9f9fb, so each group starts with
      // color_white.
      if (doingTime % 2 == 1) {
        colorId = com.xh.brush.R.color.color_white;
      } else {
        colorId = com.xh.common.R.color.color_f9f9fb;
      }
      holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(colorId));
      long completeTime = recordBean.getCreateTime();
      String formatCompleteTime = StringUtils.formatTime(completeTime);
      contentViewHolder.tvHomeWorkDoingTime.setText(formatCompleteTime);
      // The bean's question type is turned into display text by QuestionTypeMap.
      String questionTypeName = QuestionTypeMap.getQuestionTypeName(recordBean.getQuestionType());
      contentViewHolder.homeWorkType.setText(questionTypeName);
      contentViewHolder.failedCount.setText(String.valueOf(recordBean.getFailCount()));
      // 设置数据的上传状态
      int status = recordBean.getStatus();
      // Statuses 2, 3 and 4 show a clickable upload indicator with the bean stored as its tag;
      // other statuses hide it but keep its space with INVISIBLE.
      if (status == 3 || status == 4 || status == 2) {
        contentViewHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);
        contentViewHolder.mItemUploadIndicate.setTag(recordBean);
        EventMsg uploadMsg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK);
        uploadMsg.setObject(recordBean);
        contentViewHolder.mItemUploadIndicate.setOnClickListener(v -> {
          AppMethodBeat.i(5428);
          EventBusUtil.sendMsg(uploadMsg);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          AppMethodBeat.o(5428);
        });
      } else {
        contentViewHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
        // Clearing the listener keeps a recycled row from posting an upload event for a bean it no
        // longer shows.
        contentViewHolder.mItemUploadIndicate.setOnClickListener(null);
      }
    }
    AppMethodBeat.o(5424);
  }

  /**
   * Parses the number before the first '%' and picks a colour: below 60 color_d0021b, exactly 100
   * color_5ab948, otherwise color_333333. Example: "100%" gives color_5ab948, "59.9%" gives
   * color_d0021b. A missing '%' or a non-numeric prefix throws, is caught and counts as 60, the
   * neutral colour; null shows "-".
   */
  private void setAccuracy(StudentGameBean recordBean, HomeWorkDoingRecordEnglishListViewHolder contentViewHolder) {
    AppMethodBeat.i(5425);
    Resources resources = contentViewHolder.tvAccuracy.getResources();
    String showAccuracy = recordBean.getShowAccuracy();
    if (showAccuracy != null) {
      contentViewHolder.tvAccuracy.setText(showAccuracy);
      float accuracy;
      try {
        String substring = showAccuracy.substring(0, showAccuracy.indexOf("%"));
        accuracy = Float.parseFloat(substring);
      } catch (Exception e) {
        e.printStackTrace();
        accuracy = 60.0f;
      }
      int accuracyColor;
      if (accuracy < 60) {
        accuracyColor = com.xh.common.R.color.color_d0021b;
      } else if (accuracy == 100) {
        accuracyColor = com.xh.common.R.color.color_5ab948;
      } else {
        accuracyColor = com.xh.abrutchrank.R.color.color_333333;
      }
      contentViewHolder.tvAccuracy.setTextColor(resources.getColor(accuracyColor));
    } else {
      contentViewHolder.tvAccuracy.setTextColor(resources.getColor(com.xh.abrutchrank.R.color.color_333333));
      contentViewHolder.tvAccuracy.setText("-");
    }
    AppMethodBeat.o(5425);
  }

  /**
   * Returns the index of the nearest title strictly before position, or null when there is none;
   * position 0 always gives null. Example: for [title, row, row] the row at 2 gets 0 and so 第2篇.
   */
  private Integer findTitlePosition(int position) {
    for (int i = position - 1; i >= 0; i--) {
      if (listBeanList.get(i).isTitle) {
        return i;
      }
    }
    return null;
  }

  @Override
  public int getItemViewType(int position) {
    AppMethodBeat.i(5426);
    int viewType;
    if (!Utils.isListEmpty(listBeanList)) {
      StudentGameBean studentGameBean = listBeanList.get(position);
      // Title wins over the empty-data flag; 10001 is a title, 10003 the empty placeholder, 10002
      // a record row, matching onCreateViewHolder.
      if (studentGameBean.isTitle) {
        AppMethodBeat.o(5426);
        return 10001;
      } else if (studentGameBean.isEmptyDataView) {
        AppMethodBeat.o(5426);
        return 10003;
      } else {
        viewType = 10002;
      }
    } else {
      viewType = 10002;
    }
    AppMethodBeat.o(5426);
    return viewType;
  }

  @Override
  public int getItemCount() {
    // The count includes title and empty-data entries, since they live in the same list as the
    // records.
    AppMethodBeat.i(5427);
    int size = listBeanList.size();
    AppMethodBeat.o(5427);
    return size;
  }
}
