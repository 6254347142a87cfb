/*
 * Shows StudentGameBean records as RecyclerView rows of three kinds: title headers, an empty-data
 * placeholder and record rows. getItemViewType picks the kind from each bean's isTitle and
 * isEmptyDataView flags, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills only record rows. Taps on a row or its upload indicator are posted through EventBusUtil as
 * EventMsg objects carrying the bean. The list is shared by reference through the getter and
 * setter, and the spell-words flag changes both the title header and the rows.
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
import com.xh.abrustu.chinese.homework.adapter.HomeWorkDoingRecordListViewHolder;
import com.xh.abrustu.math.R;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.util.BookUtil;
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
 * The type Home work doing record adapter.
 */
public class HomeWorkDoingRecordAdapter extends AbstractHomeWorkDoingRecordAdapter {

  /**
   * Event keys for row taps and upload-indicator taps; subscribers tell the two apart by this
   * string and read the tapped StudentGameBean from the message object.
   */
  public static final String HOME_WORK_DOING_RECORD_ITEM_CLICK = "homeWorkDoingRecordItemClick";
  public static final String HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordUploadItemClick";

  private List<StudentGameBean> listBeanList;
  /**
   * Set only by setForSpellWords and never cleared; it switches the score source and shows the
   * question-count column.
   */
  private boolean isForSpellWords;

  /**
   * Instantiates a new Home work doing record adapter.
   */
  public HomeWorkDoingRecordAdapter() {
    AppMethodBeat.i(5409);
    listBeanList = new ArrayList<>();
    AppMethodBeat.o(5409);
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
    AppMethodBeat.i(5410);
    RecyclerView.ViewHolder viewHolder;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      // Any type other than 10001 and 10003, which from getItemViewType means 10002, gets a record
      // row.
      default:
        View cView = inflater.inflate(R.layout.item_home_work_doing_record, parent, false);
        viewHolder = new HomeWorkDoingRecordListViewHolder(cView);
        break;
      case 10001:
        LinearLayout titlell = (LinearLayout) inflater.inflate(R.layout.item_homework_game_title, parent, false);
        // The inherited gameTitleHeadResId header is inflated with the wrapper as parent so its
        // layout params suit a LinearLayout, but it is attached by the addView below.
        View titleView = inflater.inflate(gameTitleHeadResId, titlell, false);
        View viewById = titleView.findViewById(R.id.tv_title_question_count);
        // Header visibility is decided at creation time, so setForSpellWords must be called before
        // the list is first laid out for the header to match the rows' question-count column.
        viewById.setVisibility(isForSpellWords ? View.VISIBLE : View.GONE);
        titlell.addView(titleView);
        viewHolder = new HomeworkGameTitleHolder(titlell);
        break;
      case 10003:
        View emptyView = inflater.inflate(R.layout.item_empty_data, parent, false);
        viewHolder = new HomeworkEmptyDataHolder(emptyView);
        break;
    }
    AppMethodBeat.o(5410);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AppMethodBeat.i(5415);
    // Title and empty-data holders need no binding and are left as inflated.
    if (holder instanceof HomeWorkDoingRecordListViewHolder) {
      HomeWorkDoingRecordListViewHolder contentViewHolder = (HomeWorkDoingRecordListViewHolder) holder;
      StudentGameBean recordBean = listBeanList.get(position);
      // The listener is replaced on every bind so a recycled row always reports the bean now at
      // its position.
      holder.itemView.setOnClickListener(v -> {
        AppMethodBeat.i(5421);
        EventMsg msg = new EventMsg(HOME_WORK_DOING_RECORD_ITEM_CLICK);
        msg.setObject(recordBean);
        EventBusUtil.sendMsg(msg);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(5421);
      });
      Context context = holder.itemView.getContext();
      long timeConsuming = recordBean.getTimeConsuming();
      CharSequence timeConsumingStr = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(timeConsuming), 12, Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));
      contentViewHolder.tvRecordTime.setText(timeConsumingStr);

      boolean isWrongBook = BookUtil.isWrongRepository(recordBean.getBookId());
      contentViewHolder.layoutScore.setVisibility(isWrongBook ? View.GONE : View.VISIBLE);
      if (!isForSpellWords) {
        // Normal mode shows getNewScore, spell-words mode getScore; both are cast to int, dropping
        // any fraction, so 87.9 shows as 87.
        contentViewHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) recordBean.getNewScore()));
      } else {
        contentViewHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) recordBean.getScore()));
      }
      // Each branch sets visibility, colours and text again so a recycled row does not keep the
      // reported styling: a non-null report count wins, otherwise a zero pending up-level score
      // hides the label.
      if (recordBean.getReportCount() != null) {
        contentViewHolder.waitRefer.setVisibility(View.VISIBLE);
        contentViewHolder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
        contentViewHolder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
        contentViewHolder.waitRefer.setText("被举报");
      } else {
        if (recordBean.getUpLevelPenddingScore() == 0) {
          contentViewHolder.waitRefer.setVisibility(View.GONE);
        } else {
          contentViewHolder.waitRefer.setVisibility(View.VISIBLE);
          contentViewHolder.waitRefer.setBackground(null);
          contentViewHolder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
          contentViewHolder.waitRefer.setText("");
        }
      }
      int doingTime;
      Integer originWorkHeadPosition = null;
      // Walks back to the nearest bean whose isTitle is set; the scan costs up to position steps
      // per bind.
      for (int i = position - 1; i >= 0; i--) {
        if (listBeanList.get(i).isTitle) {
          originWorkHeadPosition = i;
          break;
        }
      }
      // Rows are counted from the nearest title above them; rows with no title above count from 1.
      // Example: a title at 3 and a row at 5 give 第2局.
      if (originWorkHeadPosition != null && position > originWorkHeadPosition) {
        doingTime = position - originWorkHeadPosition;
      } else {
        doingTime = position + 1;
      }
      contentViewHolder.tvDoingTimes.setText(String.format("第%s局", doingTime));
      setAccuracy(recordBean, contentViewHolder);
      int colorId;
      // Background alternates by the per-group count, so each group starts on color_white: 第1局
      // gets color_white, 第2局 color_f9f9fb.
      if (doingTime % 2 == 1) {
        colorId = com.xh.brush.R.color.color_white;
      } else {
        colorId = com.xh.common.R.color.color_f9f9fb;
      }
      holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(colorId));

      long completeTime = recordBean.getCreateTime();
      String formatCompleteTime = StringUtils.formatTime(completeTime);
      contentViewHolder.tvHomeWorkDoingTime.setText(formatCompleteTime);

      if (this.isForSpellWords) {
        contentViewHolder.tvQuestionCount.setVisibility(View.VISIBLE);
        contentViewHolder.tvQuestionCount.setText(String.valueOf(recordBean.getQuestionCount()));
      } else {
        contentViewHolder.tvQuestionCount.setVisibility(View.GONE);
      }
      // 设置数据的上传状态
      int status = recordBean.getStatus();
      // Statuses 2, 3 and 4 show a clickable upload indicator, with the bean also stored as the
      // view's tag; other statuses hide it but keep its space with INVISIBLE.
      if (status == 3 || status == 4 || status == 2) {
        contentViewHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);
        contentViewHolder.mItemUploadIndicate.setTag(recordBean);
        EventMsg uploadMsg = new EventMsg(HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK);
        uploadMsg.setObject(recordBean);
        contentViewHolder.mItemUploadIndicate.setOnClickListener(v -> {
          AppMethodBeat.i(5419);
          EventBusUtil.sendMsg(uploadMsg);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          AppMethodBeat.o(5419);
        });
      } else {
        contentViewHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
        // Dropping the listener keeps a recycled row in another status from posting an upload
        // event for an old bean.
        contentViewHolder.mItemUploadIndicate.setOnClickListener(null);
      }
    }
    AppMethodBeat.o(5415);
  }

  /**
   * Colours the accuracy text by the number before the first '%': below 60 uses color_d0021b,
   * exactly 100 uses color_5ab948, anything else color_333333. Example: "45%" gives 45 and
   * color_d0021b, "82.5%" gives color_333333. Text without '%' makes substring throw, which is
   * caught and treated as 60, so it takes the neutral colour; a null value shows "-".
   */
  private void setAccuracy(StudentGameBean recordBean, HomeWorkDoingRecordListViewHolder contentViewHolder) {
    AppMethodBeat.i(5416);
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
    AppMethodBeat.o(5416);
  }

  @Override
  public int getItemViewType(int position) {
    AppMethodBeat.i(5417);
    int viewType;
    if (!Utils.isListEmpty(listBeanList)) {
      StudentGameBean studentGameBean = listBeanList.get(position);
      // Title is checked first, so a bean flagged both as title and as empty data becomes a title;
      // 10001 is a title, 10003 the empty placeholder, 10002 a record row, matching
      // onCreateViewHolder.
      if (studentGameBean.isTitle) {
        AppMethodBeat.o(5417);
        return 10001;
      } else if (studentGameBean.isEmptyDataView) {
        AppMethodBeat.o(5417);
        return 10003;
      } else {
        viewType = 10002;
      }
    } else {
      viewType = 10002;
    }
    AppMethodBeat.o(5417);
    return viewType;
  }

  @Override
  public int getItemCount() {
    AppMethodBeat.i(5418);
    int size = listBeanList.size();
    AppMethodBeat.o(5418);
    return size;
  }

  /**
   * Sets for spell words.
   */
  public void setForSpellWords() {
    // Only turns the mode on; this adapter instance has no way to turn it off.
    this.isForSpellWords = true;
  }
}
