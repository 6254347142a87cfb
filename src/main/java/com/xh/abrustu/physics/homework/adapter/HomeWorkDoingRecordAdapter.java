/*
 * Supplies rows for a RecyclerView of a student's play records, with title rows and an empty-data
 * row held in the same list. getItemViewType reads each bean's isTitle and isEmptyDataView flags,
 * and onCreateViewHolder inflates the layout for that kind. onBindViewHolder fills only record
 * rows: duration, score, report label, number within its section, accuracy colour, creation time
 * and an upload icon. Clicks are not handled here; each is posted through EventBusUtil as an
 * EventMsg carrying the bean. setForSpellWords changes the score source and shows the
 * question-count columns.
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

public class HomeWorkDoingRecordAdapter extends AbstractHomeWorkDoingRecordAdapter {

    /**
     * Subscribers match on these tag strings to tell a row click from an upload-icon click; both
     * messages carry the StudentGameBean.
     */
    public static final String HOME_WORK_DOING_RECORD_ITEM_CLICK = "homeWorkDoingRecordItemClick";
    public static final String HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordUploadItemClick";

    /**
     * Titles, empty-data entries and records in display order; adapter positions index straight
     * into it. setListBeanList only swaps the reference, so the caller has to notify the
     * RecyclerView afterwards.
     */
    private List<StudentGameBean> listBeanList;

    /**
     * Only ever set to true, through setForSpellWords. It is read when title rows are created and
     * on every record bind.
     */
    private boolean isForSpellWords;

    public HomeWorkDoingRecordAdapter() {
        AppMethodBeat.i(5374);
        listBeanList = new ArrayList<>();
        AppMethodBeat.o(5374);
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
        AppMethodBeat.i(5378);

        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // 10001: 标题, 10003: 空数据, 其余: 普通记录
        switch (viewType) {
            case 10001: {
                LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.item_homework_game_title, parent, false);
                // gameTitleHeadResId comes from the base class. The header is inflated against the
                // title LinearLayout with attachToRoot false, so it gets that layout's params
                // before addView.
                View view = layoutInflater.inflate(gameTitleHeadResId, linearLayout, false);
                // This is set only when a title holder is created, so setForSpellWords must be
                // called before the list is shown for titles to show the question-count column.
                view.findViewById(R.id.tv_title_question_count).setVisibility(isForSpellWords ? View.VISIBLE : View.GONE);
                linearLayout.addView(view);
                viewHolder = new HomeworkGameTitleHolder(linearLayout);
                break;
            }
            case 10003: {
                View view = layoutInflater.inflate(R.layout.item_empty_data, parent, false);
                viewHolder = new HomeworkEmptyDataHolder(view);
                break;
            }
            default: {
                View view = layoutInflater.inflate(R.layout.item_home_work_doing_record, parent, false);
                viewHolder = new HomeWorkDoingRecordListViewHolder(view);
                break;
            }
        }

        AppMethodBeat.o(5378);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5382);
        // Title and empty-data holders need no binding; only record holders go past this check.
        if (!(holder instanceof HomeWorkDoingRecordListViewHolder)) {
            AppMethodBeat.o(5382);
            return;
        }

        HomeWorkDoingRecordListViewHolder viewHolder = (HomeWorkDoingRecordListViewHolder) holder;
        final StudentGameBean bookBean = listBeanList.get(position);

        //加事件监听
        holder.itemView.setOnClickListener(v -> {
            AppMethodBeat.i(5396);
            EventMsg eventMsg = new EventMsg(HOME_WORK_DOING_RECORD_ITEM_CLICK);
            eventMsg.setObject(bookBean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5396);
        });

        Context context = holder.itemView.getContext();

        long timeConsuming = bookBean.getTimeConsuming();
        String[] strings = {"时", "分", "秒"};
        String formatTimeLength = TimeUtil.getFormatTimeLength(timeConsuming);
        CharSequence charSequence = SpannableStringBuilderUtil.create(strings, formatTimeLength,
                12, Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));
        viewHolder.tvRecordTime.setText(charSequence);

        // 错题本显示不一样
        final boolean wrongRepository = BookUtil.isWrongRepository(bookBean.getBookId());
        viewHolder.layoutScore.setVisibility(wrongRepository ? View.GONE : View.VISIBLE);
        // Spell-word lists read getScore and others getNewScore. The int cast drops any fraction,
        // so 87.9 shows as 87.
        viewHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) (isForSpellWords ? bookBean.getScore() :
                bookBean.getNewScore())));

        // A non-null report count takes precedence over any pending score and shows the 被举报 label
        // on a tinted background.
        if (bookBean.getReportCount() != null) {
            //被举报
            viewHolder.waitRefer.setVisibility(View.VISIBLE);
            viewHolder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
            viewHolder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
            viewHolder.waitRefer.setText("被举报");
        } else if (bookBean.getUpLevelPenddingScore() == 0.0d) {//待提交处理
            viewHolder.waitRefer.setVisibility(View.GONE);
        } else {
            viewHolder.waitRefer.setVisibility(View.VISIBLE);
            // Background and text colour are reset because a recycled view may still carry the
            // reported styling.
            viewHolder.waitRefer.setBackground(null);
            viewHolder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
            viewHolder.waitRefer.setText("");
        }

        // Scans back to the nearest title row so that each record is numbered within its own
        // section rather than across the whole list.
        Integer originWorkHeadPosition = null;
        for (int i = position - 1; i >= 0; i--) {
            if (listBeanList.get(i).isTitle) {
                originWorkHeadPosition = i;
                break;
            }
        }
        // A found title index is always below position, so the first branch applies whenever a
        // title exists above. Title at 2 and record at 5 gives 第3局. With no title above, position
        // 4 gives 第5局.
        int i = originWorkHeadPosition != null && position > originWorkHeadPosition ?
                position - originWorkHeadPosition : position + 1;
        viewHolder.tvDoingTimes.setText(String.format("第%s局", i));
        setAccuracy(bookBean, viewHolder);
        // Odd numbers get white and even numbers light grey, so the stripes restart after every
        // title.
        int colorId = (i % 2 == 1) ? com.xh.brush.R.color.color_white : com.xh.common.R.color.color_f9f9fb;
        @ColorInt int color = holder.itemView.getResources().getColor(colorId);
        holder.itemView.setBackgroundColor(color);

        long createTime = bookBean.getCreateTime();
        viewHolder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(createTime));
        // Spell-word records also show their question count; other lists hide the column.
        if (isForSpellWords) {
            viewHolder.tvQuestionCount.setVisibility(View.VISIBLE);
            viewHolder.tvQuestionCount.setText(String.valueOf(bookBean.getQuestionCount()));
        } else {
            viewHolder.tvQuestionCount.setVisibility(View.GONE);
        }

        // 状态为 2、3、4 时显示上传按钮
        final int mStatus = bookBean.getStatus();
        // The upload icon shows only for statuses 2, 3 and 4.
        if (mStatus == 3 || mStatus == 4 || mStatus == 2) {
            viewHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);
            viewHolder.mItemUploadIndicate.setTag(bookBean);
            // Built once per bind and shared by every tap on the icon, so each tap posts the same
            // message object.
            EventMsg msg = new EventMsg(HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK);
            msg.setObject(bookBean);
            viewHolder.mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(5394);
                EventBusUtil.sendMsg(msg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(5394);
            });
        } else {
            // INVISIBLE keeps the icon's space so the row layout does not shift. Clearing the
            // listener stops a recycled view posting an old bean.
            viewHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
            viewHolder.mItemUploadIndicate.setOnClickListener(null);
        }

        AppMethodBeat.o(5382);
    }

    /**
     * Shows the accuracy text and colours it from the number before the first '%': red below 60,
     * green at exactly 100, dark grey otherwise. "45.5%" parses to 45.5, which is red. Text
     * without '%' makes indexOf return -1, and the substring call throws. That exception, and
     * non-numeric text, is caught and leaves accuracy at 60, which is dark grey.
     */
    private void setAccuracy(@NonNull final StudentGameBean gameBean,
                             @NonNull final HomeWorkDoingRecordListViewHolder holder) {
        AppMethodBeat.i(5385);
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
        AppMethodBeat.o(5385);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(5388);

        // Entries that are neither title nor empty-data are type 10002.
        if (!Utils.isListEmpty(listBeanList)) {
            final StudentGameBean gameBean = listBeanList.get(position);
            if (gameBean.isTitle) {
                int viewType = 10001;
                AppMethodBeat.o(5388);
                return viewType;
            } else if (gameBean.isEmptyDataView) {
                int viewType = 10003;
                AppMethodBeat.o(5388);
                return viewType;
            }
        }
        int viewType = 10002;
        AppMethodBeat.o(5388);
        return viewType;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5390);
        int size = listBeanList.size();
        AppMethodBeat.o(5390);
        return size;
    }

    /**
     * There is no matching call to clear the flag, so the switch is one-way for this adapter
     * instance.
     */
    public void setForSpellWords() {
        isForSpellWords = true;
    }
}
