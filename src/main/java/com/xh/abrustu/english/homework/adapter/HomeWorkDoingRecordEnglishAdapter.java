/*
 * Lists English practice records with the same title, empty and record row scheme as
 * HomeWorkDoingRecordAdapter, but records are counted as 篇. getItemViewType maps each bean's
 * isTitle and isEmptyDataView flags to a type, onCreateViewHolder inflates the layout, and
 * onBindViewHolder fills record rows with duration, score, report badge, question type, fail count
 * and upload state. Clicks on a row or its upload icon post EventBus messages under this class's
 * own two constants, so receivers can tell them apart from the other adapter's. The
 * isHiddenQuestionType flag, set through setHiddenQuestionType, only changes whether the
 * question-type label is visible.
 */
package com.xh.abrustu.english.homework.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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
 * description 答题记录Adapter
 */
public class HomeWorkDoingRecordEnglishAdapter extends AbstractHomeWorkDoingRecordAdapter {
    public static final String HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK = "homeWorkDoingRecordEnglishItemClick";
    public static final String HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordEnglishUploadItemClick";
    /**
     * Shared by view type, binding and count; title and empty markers sit among the record beans.
     */
    private List<StudentGameBean> listBeanList = new ArrayList<>();
    /**
     * 隐藏句型类型
     */
    private boolean isHiddenQuestionType;

    public HomeWorkDoingRecordEnglishAdapter() {
    }

    /**
     * No refresh is triggered, so the flag applies only when each row is next bound.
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
        // Only the reference is replaced; the RecyclerView picks up the new list after the caller
        // refreshes it.
        this.listBeanList = listBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 10001:
                // Title rows wrap the superclass's gameTitleHeadResId layout; unlike the other
                // adapter, the header's question-count column is left as the layout defines it.
                LinearLayout headLayout = (LinearLayout) inflater.inflate(R.layout.item_homework_game_title, parent, false);
                View innerHead = inflater.inflate(gameTitleHeadResId, headLayout, false);
                headLayout.addView(innerHead);
                viewHolder = new HomeworkGameTitleHolder(headLayout);
                break;
            case 10003:
                View emptyView = inflater.inflate(R.layout.item_empty_data, parent, false);
                viewHolder = new HomeworkEmptyDataHolder(emptyView);
                break;
            default:
                // Type 10002 and any other unknown value become an English record row with its own
                // layout and holder.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_work_doing_record_english, parent, false);
                viewHolder = new HomeWorkDoingRecordEnglishListViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only record rows are bound; title and empty holders keep what their layouts show.
        if (holder instanceof HomeWorkDoingRecordEnglishListViewHolder) {
            HomeWorkDoingRecordEnglishListViewHolder listViewHolder = (HomeWorkDoingRecordEnglishListViewHolder) holder;
            StudentGameBean bean = listBeanList.get(position);
            // One message per bind carries this position's bean, and resetting the listener keeps
            // a recycled row from posting an earlier bean.
            EventMsg itemEventMsg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK);
            itemEventMsg.setObject(bean);

            holder.itemView.setOnClickListener(v -> {
                EventBusUtil.sendMsg(itemEventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            Context context = holder.itemView.getContext();
            long time = bean.getTimeConsuming();
            CharSequence charSequence = SpannableStringBuilderUtil.create(
                    new String[]{"时", "分", "秒"},
                    TimeUtil.getFormatTimeLength(time),
                    12,
                    Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));
            listViewHolder.tvRecordTime.setText(charSequence);

            // Always getScore here; the int cast drops any fraction of a floating score.
            listViewHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) bean.getScore()));

            // A non-null report count wins over pending score; a pending score of 0 hides the
            // badge and any other value shows it blank.
            if (bean.getReportCount() != null) {
                listViewHolder.waitRefer.setVisibility(View.VISIBLE);
                listViewHolder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                listViewHolder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                listViewHolder.waitRefer.setText("被举报");
            } else if (bean.getPenddingScore() == 0) {
                listViewHolder.waitRefer.setVisibility(View.GONE);
            } else {
                listViewHolder.waitRefer.setVisibility(View.VISIBLE);
                // Background and colors are reset because a recycled holder may still carry the
                // report styling.
                listViewHolder.waitRefer.setBackground(null);
                listViewHolder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
                listViewHolder.waitRefer.setText("");
            }

            // 句型
            if (isHiddenQuestionType) {
                listViewHolder.homeWorkType.setVisibility(View.GONE);
            } else {
                listViewHolder.homeWorkType.setVisibility(View.VISIBLE);
            }

            // Finds the nearest title above; stays null when the row comes before any title.
            Integer originWorkHeadPosition = null;
            for (int i = position - 1; i >= 0; i--) {
                if (listBeanList.get(i).isTitle) {
                    originWorkHeadPosition = i;
                    break;
                }
            }
            // Rows after the nearest title above count from it; all others use position + 1.
            // Title at 2, position 6 gives 第4篇; no title, position 0 gives 第1篇.
            int gameIndex = originWorkHeadPosition != null && position > originWorkHeadPosition
                    ? position - originWorkHeadPosition
                    : position + 1;
            listViewHolder.tvDoingTimes.setText(String.format("第%s篇", gameIndex));
            setAccuracy(bean, listViewHolder);
            // Odd 篇 numbers get color_white and even ones color_f9f9fb, so every group starts on
            // color_white.
            @ColorRes int colorResId = gameIndex % 2 == 1 ? com.xh.brush.R.color.color_white : com.xh.common.R.color.color_f9f9fb;
            holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(colorResId));

            long createTime = bean.getCreateTime();
            listViewHolder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(createTime));

            // The text is filled whether or not isHiddenQuestionType is set; only the label's
            // visibility depends on the flag.
            String questionTypeName = QuestionTypeMap.getQuestionTypeName(bean.getQuestionType());
            listViewHolder.homeWorkType.setText(questionTypeName);

            // 错误次数
            listViewHolder.failedCount.setText(String.valueOf(bean.getFailCount()));

            int status = bean.getStatus();
            // Statuses 2, 3 and 4 reveal the upload icon and arm its click; any other status hides
            // it.
            if (status == 3
                    || status == 4
                    || status == 2) {
                listViewHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);
                // The bean is kept as the icon's tag for code that only has the view.
                listViewHolder.mItemUploadIndicate.setTag(bean);

                EventMsg uploadItemEvent = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK);
                uploadItemEvent.setObject(bean);

                listViewHolder.mItemUploadIndicate.setOnClickListener(v -> {
                    EventBusUtil.sendMsg(uploadItemEvent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                // INVISIBLE keeps the icon's space, and dropping the listener stops a recycled
                // icon from posting an old upload message.
                listViewHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);

                listViewHolder.mItemUploadIndicate.setOnClickListener(null);
            }
        }
    }

    /**
     * Parses the number before the first %: 59.5% gives color_d0021b, 100% or 100.0% gives
     * color_5ab948, and values from 60 up to below 100 give color_333333.
     */
    private void setAccuracy(StudentGameBean bean, HomeWorkDoingRecordEnglishListViewHolder listHolder) {
        Resources resources = listHolder.tvAccuracy.getResources();
        if (bean.getShowAccuracy() != null) {
            String showAccuracyStr = bean.getShowAccuracy();
            listHolder.tvAccuracy.setText(showAccuracyStr);

            float accuracy;
            try {
                accuracy = Float.parseFloat(showAccuracyStr.substring(0, showAccuracyStr.indexOf("%")));
            } catch (Exception e) {
                accuracy = 60;
                e.printStackTrace();
            }
            @ColorRes int colorResId = accuracy < 60 ? com.xh.common.R.color.color_d0021b : (accuracy == 100 ? com.xh.common.R.color.color_5ab948 : com.xh.abrutchrank.R.color.color_333333);
            listHolder.tvAccuracy.setTextColor(resources.getColor(colorResId));
        } else {
            // A null accuracy shows a dash and resets any color a recycled row may carry.
            listHolder.tvAccuracy.setTextColor(resources.getColor(com.xh.abrutchrank.R.color.color_333333));
            listHolder.tvAccuracy.setText("-");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Guards the get call; an empty list gives a count of 0, so RecyclerView asks for no type
        // and the fallback is not reached in normal binding.
        if (!Utils.isListEmpty(listBeanList)) {
            StudentGameBean bean = listBeanList.get(position);
            if (bean.isTitle) {
                return 10001;
            } else if (bean.isEmptyDataView) {
                return 10003;
            }
        }
        return 10002;
    }

    @Override
    public int getItemCount() {
        return listBeanList.size();
    }

}
