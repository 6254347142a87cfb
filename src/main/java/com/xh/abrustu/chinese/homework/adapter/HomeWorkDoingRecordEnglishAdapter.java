/*
 * Feeds a RecyclerView with an English homework's reading records, where header, empty-data and
 * record rows share one StudentGameBean list. getItemViewType chooses the row kind,
 * onCreateViewHolder builds the holder, and onBindViewHolder fills record rows with article
 * number, score, accuracy, question type and fail count. Tapping a row or its upload icon posts an
 * EventMsg carrying the bean through EventBusUtil. The question-type column can be hidden through
 * setHiddenQuestionType.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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
 * 查看作业 -- 做题记录
 */
public class HomeWorkDoingRecordEnglishAdapter extends AbstractHomeWorkDoingRecordAdapter {

    /**
     * Event names are kept distinct from the non-English adapter's names, so receivers can tell
     * the two record lists apart.
     */
    public static final String HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK = "homeWorkDoingRecordEnglishItemClick";
    public static final String HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordEnglishUploadItemClick";


    private List<StudentGameBean> listBeanList;

    /**
     * Read on each bind, so a change shows on rows bound after the setter runs.
     */
    private boolean isHiddenQuestionType;

    public void setHiddenQuestionType(boolean hiddenQuestionType) {
        isHiddenQuestionType = hiddenQuestionType;
    }

    public HomeWorkDoingRecordEnglishAdapter() {
        listBeanList = new ArrayList<>();
    }

    @Override
    public List<StudentGameBean> getListBeanList() {
        return listBeanList;
    }

    @Override
    public void setListBeanList(List<StudentGameBean> listBeanList) {
        // Keeps the caller's list by reference with no change notification; the caller refreshes
        // the RecyclerView itself.
        this.listBeanList = listBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 10001 builds a header, 10003 builds an empty row, and any other type builds a record
        // row. The position of the default label has no effect, because each case ends in break.
        switch (viewType) {
            case 10001:
                LinearLayout llGameTitle = (LinearLayout) inflater.inflate(R.layout.item_homework_game_title, parent, false);
                // Unlike the non-English adapter, the header here has no question-count column to
                // toggle.
                View recordTitleView = inflater.inflate(gameTitleHeadResId, llGameTitle, false);
                llGameTitle.addView(recordTitleView);
                holder = new HomeworkGameTitleHolder(llGameTitle);
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_work_doing_record_english, parent, false);
                holder = new HomeWorkDoingRecordEnglishListViewHolder(view);
                break;
            case 10003:
                View emptyDataView = inflater.inflate(R.layout.item_empty_data, parent, false);
                holder = new HomeworkEmptyDataHolder(emptyDataView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only record rows are filled; header and empty rows are left as inflated.
        if (holder instanceof HomeWorkDoingRecordEnglishListViewHolder) {
            HomeWorkDoingRecordEnglishListViewHolder hodlder = (HomeWorkDoingRecordEnglishListViewHolder) holder;
            StudentGameBean bean = listBeanList.get(position);
            // The click event is built once per bind and captured by the listener, so it carries
            // this bind's bean.
            EventMsg eventMsg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK);
            eventMsg.setObject(bean);
            holder.itemView.setOnClickListener(v -> {
                EventBusUtil.sendMsg(eventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            Context context = holder.itemView.getContext();
            long timeConsuming = bean.getTimeConsuming();
            // TimeUtil formats the time used, and SpannableStringBuilderUtil styles the 时, 分 and 秒
            // units using 12 and color_666666.
            CharSequence content = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(timeConsuming), 12, Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));
            hodlder.tvRecordTime.setText(content);

            // The score always comes from getScore here, cast to int so only a whole number is
            // shown.
            hodlder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) bean.getScore()));
            // Any non-null report count shows 被举报 in its report colours. Otherwise a pending score
            // of 0 hides the label, and other values show it with no background and empty text.
            if (bean.getReportCount() != null) {
                hodlder.waitRefer.setVisibility(View.VISIBLE);
                hodlder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                hodlder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                hodlder.waitRefer.setText("被举报");
            } else if (bean.getPenddingScore() == 0) {
                hodlder.waitRefer.setVisibility(View.GONE);
            } else {
                hodlder.waitRefer.setVisibility(View.VISIBLE);
                hodlder.waitRefer.setBackground(null);
                hodlder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
                hodlder.waitRefer.setText("");
            }
            // Visibility is set in both branches, so a recycled row never keeps the other setting.
            if (isHiddenQuestionType){
                hodlder.homeWorkType.setVisibility(View.GONE);
            }else {
                hodlder.homeWorkType.setVisibility(View.VISIBLE);
            }
            Integer originWorkHeadPosition = null;
            // Searches upward from the row above for the nearest header, taking up to position
            // steps.
            for (int i = position - 1; i >= 0; i--) {
                if (listBeanList.get(i).isTitle) {
                    originWorkHeadPosition = i;
                    break;
                }
            }
            //第几篇
            int doingTimes = originWorkHeadPosition != null && position > originWorkHeadPosition ? position - originWorkHeadPosition : position + 1;
            // doingTimes counts articles from the nearest header above; with a header at 2,
            // position 4 is article 2. Otherwise it is position + 1.
            hodlder.tvDoingTimes.setText(String.format("第%s篇", doingTimes));
            setAccuracy(bean, hodlder);
            //间隔背景颜色
            int bgResId = doingTimes % 2 == 1 ? com.xh.brush.R.color.color_white : com.xh.common.R.color.color_f9f9fb;
            holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(bgResId));

            long createTime = bean.getCreateTime();

            hodlder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(createTime));

            // The question type code is turned into a display name through QuestionTypeMap.
            String questionTypeName = QuestionTypeMap.getQuestionTypeName(bean.getQuestionType());
            hodlder.homeWorkType.setText(questionTypeName);

            // The fail count is shown as plain decimal text.
            hodlder.failedCount.setText(String.valueOf(bean.getFailCount()));
            //是否显示上传图标
            int status = bean.getStatus();
            // Only statuses 2, 3 and 4 show the upload icon.
            boolean isNeedUpload = status == 3
                    || status == 4
                    || status == 2;
            if (isNeedUpload) {
                hodlder.mItemUploadIndicate.setVisibility(View.VISIBLE);
                // The bean goes into the icon's tag as well as into the upload event.
                hodlder.mItemUploadIndicate.setTag(bean);
                EventMsg uploadEventMsg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK);
                uploadEventMsg.setObject(bean);
                hodlder.mItemUploadIndicate.setOnClickListener(v -> {
                    EventBusUtil.sendMsg(uploadEventMsg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                // Keeps the icon's layout space and drops the listener, so a recycled row cannot
                // post an earlier bean.
                hodlder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
                hodlder.mItemUploadIndicate.setOnClickListener(null);
            }
        }
    }


    /**
     * 设置正确率
     */
    private void setAccuracy(@NonNull StudentGameBean bean, HomeWorkDoingRecordEnglishListViewHolder holder) {
        Resources resources = holder.tvAccuracy.getResources();

        String showAccuracy = bean.getShowAccuracy();
        int colorResId;
        // Parses the text before the first %. For example, "59%" gives color_d0021b, "100%" gives
        // color_5ab948 and "75%" gives color_333333; a missing % or a bad number falls back to 60
        // and gives color_333333.
        if (showAccuracy != null) {
            holder.tvAccuracy.setText(showAccuracy);
            float numValue;
            try {
                String numStr = showAccuracy.substring(0, showAccuracy.indexOf("%"));
                numValue = Float.parseFloat(numStr);
            } catch (Exception e) {
                e.printStackTrace();
                numValue = 60;
            }
            if (numValue < 60) {
                colorResId = com.xh.common.R.color.color_d0021b;
            } else {
                if (numValue == 100) {
                    colorResId = com.xh.common.R.color.color_5ab948;
                } else {
                    colorResId = com.xh.abrutchrank.R.color.color_333333;
                }
            }
            int color = resources.getColor(colorResId);
            holder.tvAccuracy.setTextColor(color);
        } else {
            // With no accuracy, the cell shows "-" in color_333333.
            colorResId = com.xh.abrutchrank.R.color.color_333333;
            holder.tvAccuracy.setTextColor(resources.getColor(colorResId));
            holder.tvAccuracy.setText("-");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 10002 is returned for beans with neither flag set, which marks them as record rows.
        int viewType = 10002;
        if (!Utils.isListEmpty(listBeanList)) {
            StudentGameBean bean = listBeanList.get(position);
            if (bean.isTitle) {
                viewType = 10001;
            } else if (bean.isEmptyDataView) {
                viewType = 10003;
            }
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        // Counts headers and empty rows as well as records.
        return listBeanList.size();
    }
}
