/*
 * Supplies RecyclerView rows for English play records, mixed with title and empty-data rows in one
 * list. getItemViewType picks the row kind from the bean flags, onCreateViewHolder inflates it,
 * and onBindViewHolder fills record rows only. It differs from HomeWorkDoingRecordAdapter in
 * several ways: the score always comes from getScore, and the pending check reads
 * getPenddingScore. Rows add a question-type name and a fail count, and numbering reads 第N篇. Row
 * and upload-icon clicks are posted as EventMsg objects through EventBusUtil, carrying the bean.
 */
package com.xh.abrustu.physics.homework.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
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

public class HomeWorkDoingRecordEnglishAdapter extends AbstractHomeWorkDoingRecordAdapter {


    /**
     * Tag strings that let subscribers tell an English row click from an upload-icon click.
     */
    public static final String HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK = "homeWorkDoingRecordEnglishItemClick";
    public static final String HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordEnglishUploadItemClick";

    /**
     * Entries in display order, indexed directly by adapter position. setListBeanList swaps the
     * reference without notifying, so the caller must refresh the RecyclerView.
     */
    private List<StudentGameBean> listBeanList;
    /**
     * Read on every bind, so a change through setHiddenQuestionType shows once the rows are
     * rebound.
     */
    private boolean isHiddenQuestionType;

    public HomeWorkDoingRecordEnglishAdapter() {
        AppMethodBeat.i(5377);
        listBeanList = new ArrayList<>();
        AppMethodBeat.o(5377);
    }

    public void setHiddenQuestionType(boolean hiddenQuestionType) {
        isHiddenQuestionType = hiddenQuestionType;
    }

    @Override
    public List<StudentGameBean> getListBeanList() {
        return listBeanList;
    }

    @Override
    public void setListBeanList(List<StudentGameBean> listBeanList) {
        this.listBeanList = listBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(5381);

        RecyclerView.ViewHolder viewHolder;
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // 10001: 标题, 10003: 空数据, 其余: 普通记录
        switch (viewType) {
            case 10001: {
                LinearLayout linearLayout = (LinearLayout) from.inflate(R.layout.item_homework_game_title, parent, false);
                // The header from gameTitleHeadResId is inflated with attachToRoot false against
                // the title LinearLayout, then appended to it. Unlike the other adapter, no
                // question-count column is toggled here.
                linearLayout.addView(from.inflate(gameTitleHeadResId, linearLayout, false));
                viewHolder = new HomeworkGameTitleHolder(linearLayout);
                break;
            }
            case 10003: {
                View view = from.inflate(R.layout.item_empty_data, parent, false);
                viewHolder = new HomeworkEmptyDataHolder(view);
                break;
            }
            default: {
                // Record rows use the English layout, whose ids
                // HomeWorkDoingRecordEnglishListViewHolder binds.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_work_doing_record_english, parent, false);
                viewHolder = new HomeWorkDoingRecordEnglishListViewHolder(view);
                break;
            }
        }

        AppMethodBeat.o(5381);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5387);
        // Title and empty-data holders are left as inflated; only record holders are filled.
        if (holder instanceof HomeWorkDoingRecordEnglishListViewHolder) {
            HomeWorkDoingRecordEnglishListViewHolder englishHolder = (HomeWorkDoingRecordEnglishListViewHolder) holder;
            final StudentGameBean bookBean = listBeanList.get(position);

            // The message captures this position's bean, and the listener is replaced on each
            // bind, so a recycled view posts the current bean.
            final EventMsg itemClickMsg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK);
            itemClickMsg.setObject(bookBean);

            //加事件监听
            holder.itemView.setOnClickListener(v -> {
                AppMethodBeat.i(5399);
                EventBusUtil.sendMsg(itemClickMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(5399);
            });

            Context context = holder.itemView.getContext();

            long timeConsuming = bookBean.getTimeConsuming();
            String[] strings = {"时", "分", "秒"};
            String formatTimeLength = TimeUtil.getFormatTimeLength(timeConsuming);
            CharSequence charSequence = SpannableStringBuilderUtil.create(strings, formatTimeLength,
                    12, Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));
            englishHolder.tvRecordTime.setText(charSequence);
            // The int cast drops any fraction of the score, so 92.5 shows as 92.
            englishHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) (bookBean.getScore())));

            // A report count takes precedence over the pending score and shows the 被举报 label on a
            // tinted background.
            if (null != bookBean.getReportCount()) {
                //被举报
                englishHolder.waitRefer.setVisibility(View.VISIBLE);
                englishHolder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                englishHolder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                englishHolder.waitRefer.setText("被举报");
            } else if (bookBean.getPenddingScore() == 0.0d) {//待提交处理
                englishHolder.waitRefer.setVisibility(View.GONE);
            } else {
                englishHolder.waitRefer.setVisibility(View.VISIBLE);
                // Reset because a recycled view may still carry the reported background and
                // colour.
                englishHolder.waitRefer.setBackground(null);
                englishHolder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
                englishHolder.waitRefer.setText("");
            }

            // Set on every bind rather than at creation, so recycled rows follow the current flag.
            if (isHiddenQuestionType) {
                englishHolder.homeWorkType.setVisibility(View.GONE);
            } else {
                englishHolder.homeWorkType.setVisibility(View.VISIBLE);
            }

            // Looks back for the nearest title so that numbering restarts in every section.
            Integer originWorkHeadPosition = null;
            for (int i = position - 1; i >= 0; i--) {
                if (listBeanList.get(i).isTitle) {
                    originWorkHeadPosition = i;
                    break;
                }
            }
            // Rows after the title count from 1, so with the title at 2, position 5 reads 第3篇.
            // With no title above, each row shows position + 1.
            int i = originWorkHeadPosition != null && position > originWorkHeadPosition ?
                    position - originWorkHeadPosition : position + 1;
            englishHolder.tvDoingTimes.setText(String.format("第%s篇", i));
            setAccuracy(bookBean, englishHolder);
            // Odd numbers get white and even numbers light grey, so the stripes restart after each
            // title.
            int colorId = (i % 2 == 1) ? com.xh.brush.R.color.color_white : com.xh.common.R.color.color_f9f9fb;
            @ColorInt int color = holder.itemView.getResources().getColor(colorId);
            holder.itemView.setBackgroundColor(color);

            long createTime = bookBean.getCreateTime();
            englishHolder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(createTime));
            // QuestionTypeMap turns the bean's question-type code into the display name.
            String homeWorkTypeStr = QuestionTypeMap.getQuestionTypeName(bookBean.getQuestionType());
            englishHolder.homeWorkType.setText(homeWorkTypeStr);
            // The fail count is shown as a plain number.
            englishHolder.failedCount.setText(String.valueOf(bookBean.getFailCount()));

            // 状态为 2、3、4 时显示上传按钮
            final int mStatus = bookBean.getStatus();
            // Only statuses 2, 3 and 4 get a tappable upload icon.
            if (mStatus == 3 || mStatus == 4 || mStatus == 2) {
                englishHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);
                englishHolder.mItemUploadIndicate.setTag(bookBean);
                EventMsg msg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK);
                msg.setObject(bookBean);
                englishHolder.mItemUploadIndicate.setOnClickListener(v -> {
                    AppMethodBeat.i(5398);
                    EventBusUtil.sendMsg(msg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(5398);
                });
            } else {
                // INVISIBLE keeps the icon's space, and the listener is cleared so a recycled view
                // cannot post an earlier bean.
                englishHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
                englishHolder.mItemUploadIndicate.setOnClickListener(null);
            }
        }
        AppMethodBeat.o(5387);
    }

    /**
     * Uses the same thresholds as the other adapter. "100%" is green, "59.9%" is red and "80%" is
     * dark grey. A missing '%' or non-numeric text throws inside the try and leaves 60, which
     * gives dark grey.
     */
    private void setAccuracy(@NonNull final StudentGameBean gameBean,
                             @NonNull final HomeWorkDoingRecordEnglishListViewHolder holder) {
        AppMethodBeat.i(5392);
        final Resources resources = holder.tvAccuracy.getResources();
        final String showAccuracy = gameBean.getShowAccuracy();
        if (null != showAccuracy) {
            holder.tvAccuracy.setText(showAccuracy);
            float accuracy = 60;
            try {
                final int lastIndex = showAccuracy.indexOf("%");
                final String substring = showAccuracy.substring(0, lastIndex);
                accuracy = Float.parseFloat(substring);
            } catch (Exception e) {
                e.printStackTrace();
            }

            @ColorRes int colorId = com.xh.abrutchrank.R.color.color_333333;
            if (accuracy < 60) {
                colorId = com.xh.common.R.color.color_d0021b;
            } else if (accuracy == 100f) {
                colorId = com.xh.common.R.color.color_5ab948;
            }

            @ColorInt int color = resources.getColor(colorId);
            holder.tvAccuracy.setTextColor(color);
        } else {
            @ColorInt int color = resources.getColor(com.xh.abrutchrank.R.color.color_333333);
            holder.tvAccuracy.setTextColor(color);
            holder.tvAccuracy.setText("-");
        }
        AppMethodBeat.o(5392);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(5395);
        // An empty list makes every position report 10002.
        if (!Utils.isListEmpty(listBeanList)) {
            final StudentGameBean gameBean = listBeanList.get(position);
            if (gameBean.isTitle) {
                int viewType = 10001;
                AppMethodBeat.o(5395);
                return viewType;
            } else if (gameBean.isEmptyDataView) {
                int viewType = 10003;
                AppMethodBeat.o(5395);
                return viewType;
            }
        }
        int viewType = 10002;
        AppMethodBeat.o(5395);
        return viewType;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5397);
        // The count includes title and empty-data entries, since they occupy positions in the same
        // list.
        int size = listBeanList.size();
        AppMethodBeat.o(5397);
        return size;
    }
}
