/*
 * Fills a RecyclerView with play records held as StudentGameBean items, with title rows and an
 * empty-data row mixed in according to flags on each bean. getItemViewType maps each position to
 * one of three view-type codes, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only record rows, reading the same listBeanList by position. A record's
 * round number and stripe colour depend on the nearest title row above it, so list order drives
 * what is shown. Clicks are not handled here; they are posted as EventMsg objects carrying the
 * bean, under the two public string keys.
 */
package com.xh.abrustu.chinesebasic.homework.adapter;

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
    public static final String HOME_WORK_DOING_RECORD_ITEM_CLICK = "homeWorkDoingRecordItemClick";
    public static final String HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordUploadItemClick";

    /**
     * Held by reference, because setListBeanList stores the caller's list itself, so it is read
     * directly on each count, type and bind call.
     */
    private List<StudentGameBean> listBeanList;

    /**
     * Set only by setForSpellWords and never cleared. It switches the score field, shows the
     * question count, and shows the question-count column in title rows created afterwards.
     */
    private boolean isForSpellWords;

    public HomeWorkDoingRecordAdapter() {
        AppMethodBeat.i(5411);
        listBeanList = new ArrayList<>();
        AppMethodBeat.o(5411);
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
        AppMethodBeat.i(5412);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The codes match getItemViewType: 10001 for a title, 10003 for the empty-data row, and
        // 10002 or any other value for a record row.
        switch (viewType) {
            case 10001:
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.item_homework_game_title, parent, false);

                // The header layout id comes from the base class; the header is inflated and then
                // appended as a child of the title container.
                View view = inflater.inflate(gameTitleHeadResId, linearLayout, false);
                // Visibility is fixed when the holder is created, so title holders made before
                // setForSpellWords keep the column hidden.
                view.findViewById(R.id.tv_title_question_count).setVisibility(isForSpellWords ? View.VISIBLE : View.GONE);
                linearLayout.addView(view);
                HomeworkGameTitleHolder titleHolder = new HomeworkGameTitleHolder(linearLayout);
                AppMethodBeat.o(5412);
                return titleHolder;
            case 10003:
                View emptyItem = inflater.inflate(R.layout.item_empty_data, parent, false);
                HomeworkEmptyDataHolder emptyHolder = new HomeworkEmptyDataHolder(emptyItem);
                AppMethodBeat.o(5412);
                return emptyHolder;
            case 10002:
            default:
                View itemView = inflater.inflate(R.layout.item_home_work_doing_record, parent, false);
                HomeWorkDoingRecordListViewHolder listviewHolder = new HomeWorkDoingRecordListViewHolder(itemView);
                AppMethodBeat.o(5412);
                return listviewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5413);
        // Title and empty-data holders carry no record data, so binding stops here for them.
        if (!(holder instanceof HomeWorkDoingRecordListViewHolder)) {
            AppMethodBeat.o(5413);
            return;
        }

        HomeWorkDoingRecordListViewHolder bindHolder = (HomeWorkDoingRecordListViewHolder) holder;

        StudentGameBean bean = listBeanList.get(position);
        // The listener captures this bean, so a recycled view posts the bean of its latest
        // binding, not an earlier one.
        holder.itemView.setOnClickListener(v -> {
            AppMethodBeat.i(5418);
            EventMsg msg = new EventMsg(HOME_WORK_DOING_RECORD_ITEM_CLICK);
            msg.setObject(bean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5418);
        });

        Context context = holder.itemView.getContext();
        long ms = bean.getTimeConsuming();
        String[] title = new String[]{"时", "分", "秒"};
        // The duration in ms is formatted, then the hour, minute and second unit characters, text
        // size 12 and a colour are handed to the span builder to style it.
        String contend = TimeUtil.getFormatTimeLength(ms);
        CharSequence formatTime = SpannableStringBuilderUtil.create(title, contend, 12, Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));

        bindHolder.tvRecordTime.setText(formatTime);

        boolean isWrongRepo = BookUtil.isWrongRepository(bean.getBookId());
        // The score block is hidden for books where BookUtil.isWrongRepository is true.
        bindHolder.layoutScore.setVisibility(isWrongRepo ? View.GONE : View.VISIBLE);

        // 得分
        double score = isForSpellWords ? bean.getScore() : bean.getNewScore();
        // The cast truncates toward zero, so a score of 87.9 shows as 87.
        int showScore = (int) score;
        bindHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", showScore));

        // 待提档/被举报
        if (bean.getReportCount() != null) {
            bindHolder.waitRefer.setVisibility(View.VISIBLE);
            bindHolder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
            bindHolder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
            bindHolder.waitRefer.setText("被举报");
        } else if (bean.getUpLevelPenddingScore() == 0) {
            bindHolder.waitRefer.setVisibility(View.GONE);
        } else {
            bindHolder.waitRefer.setVisibility(View.VISIBLE);
            bindHolder.waitRefer.setBackground(null);
            bindHolder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
            bindHolder.waitRefer.setText("");
        }

        int oneBasedPosition = position + 1;
        Integer originWorkHeadPosition = null;
        // Walks back from the row above to the nearest title and stops at the first hit, so the
        // cost grows with the distance to that title.
        for (int i = position - 1; i >= 0; i--) {
            if (listBeanList.get(i).isTitle) {
                originWorkHeadPosition = i;
                break;
            }
        }
        // The round number counts from the nearest title above. With a title at 5, position 7
        // shows round 2. Without a title, or at positions before it, position 3 shows round 4.
        int doingIndex = originWorkHeadPosition != null && position > originWorkHeadPosition ? position-originWorkHeadPosition : oneBasedPosition;
        String showTimes = String.format("第%s局", doingIndex);
        bindHolder.tvDoingTimes.setText(showTimes);

        setAccuracy(bean, bindHolder);

        // Odd rounds get one colour and even rounds the other, so the stripes restart after every
        // title and the first row after a title always gets the odd colour.
        int color = (doingIndex % 2 == 1) ? com.xh.brush.R.color.color_white : com.xh.common.R.color.color_f9f9fb;
        holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(color));

        // 时间
        long timeStamp = bean.getCreateTime();
        bindHolder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(timeStamp));

        if (isForSpellWords) {
            bindHolder.tvQuestionCount.setVisibility(View.VISIBLE);
            bindHolder.tvQuestionCount.setText(String.valueOf(bean.getQuestionCount()));
        } else {
            bindHolder.tvQuestionCount.setVisibility(View.GONE);
        }

        int status = bean.getStatus();
        // Only statuses 2, 3 and 4 show the upload marker. The bean goes in the view's tag and in
        // the message posted on click.
        if (status == 3 || status == 4 || status == 2) {
            bindHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);
            bindHolder.mItemUploadIndicate.setTag(bean);
            EventMsg itemMsg = new EventMsg(HomeWorkDoingRecordAdapter.HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK);
            itemMsg.setObject(bean);
            bindHolder.mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(5417);
                EventBusUtil.sendMsg(itemMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(5417);
            });
        } else {
            // INVISIBLE keeps the marker's space in the row, and removing the listener stops a
            // recycled view from posting a message for another bean.
            bindHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
            bindHolder.mItemUploadIndicate.setOnClickListener(null);
        }
        AppMethodBeat.o(5413);
    }

    /**
     * Shows the bean's accuracy text and colours it by the number before the first percent sign,
     * with separate colours for below 60, exactly 100, and anything else. A null text shows a dash
     * in the default colour.
     */
    private void setAccuracy(StudentGameBean item, HomeWorkDoingRecordListViewHolder holder) {
        AppMethodBeat.i(5414);
        Resources resources = holder.tvAccuracy.getResources();
        String showAccuracy = item.getShowAccuracy();
        if (showAccuracy != null) {
            holder.tvAccuracy.setText(showAccuracy);

            float accuracy;
            try {
                // For "85.5%" this parses 85.5 and picks the default colour. Text without a
                // percent sign makes indexOf return -1, so substring throws; a non-numeric prefix
                // throws as well.
                accuracy = Float.parseFloat(showAccuracy.substring(0, showAccuracy.indexOf("%")));
            } catch (Exception e) {
                e.printStackTrace();
                // Falling back to 60 lands in the default-colour branch, since 60 is neither below
                // 60 nor equal to 100.
                accuracy = 60.f;
            }

            if (accuracy < 60f) {
                @ColorRes int c = com.xh.common.R.color.color_d0021b;
                holder.tvAccuracy.setTextColor(resources.getColor(c));
            } else if (accuracy == 100) {
                @ColorRes int c = com.xh.common.R.color.color_5ab948;
                holder.tvAccuracy.setTextColor(resources.getColor(c));
            } else {
                @ColorRes int c = com.xh.abrutchrank.R.color.color_333333;
                holder.tvAccuracy.setTextColor(resources.getColor(c));
            }
        } else {
            holder.tvAccuracy.setTextColor(resources.getColor(com.xh.abrutchrank.R.color.color_333333));
            holder.tvAccuracy.setText("-");
        }
        AppMethodBeat.o(5414);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(5415);
        // The bean lookup runs only on a non-empty list. A bean with both flags counts as a title
        // because the title flag is checked first.
        if (!Utils.isListEmpty(listBeanList)) {
            StudentGameBean bean = listBeanList.get(position);
            if (bean.isTitle) {
                AppMethodBeat.o(5415);
                return 10001;
            } else if (bean.isEmptyDataView) {
                AppMethodBeat.o(5415);
                return 10003;
            }
        }
        AppMethodBeat.o(5415);
        return 10002;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5416);
        int size = listBeanList.size();
        AppMethodBeat.o(5416);
        return size;
    }

    /**
     * A one-way switch with no way back. Call it before holders are created so that title rows
     * pick it up too.
     */
    public void setForSpellWords() {
        isForSpellWords = true;
    }

}
