/*
 * Feeds a RecyclerView with a student's play records for a homework, mixing three row kinds: group
 * title rows, an empty-data placeholder and record rows. getItemViewType picks the kind for each
 * position from flags on its StudentGameBean, onCreateViewHolder inflates the layout for that
 * kind, and onBindViewHolder fills only record rows. Each record is numbered by its distance from
 * the nearest title above it. Taps on a row or on its upload indicator are posted on the event bus
 * with the bean attached, under the two keys declared here. The one-way isForSpellWords flag
 * switches the score source and shows the question-count column and header.
 */
package com.xh.abrustu.englishword.homework.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
     * Event keys that let listeners tell a row tap from an upload-indicator tap; in both cases the
     * message object is the bound StudentGameBean.
     */
    public static final String HOME_WORK_DOING_RECORD_ITEM_CLICK = "homeWorkDoingRecordItemClick";
    public static final String HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordUploadItemClick";

    /**
     * Set only through setForSpellWords and never cleared. It is read both when title rows are
     * created and when records are bound.
     */
    private boolean isForSpellWords;

    public HomeWorkDoingRecordAdapter() {
        AppMethodBeat.i(5410);
        // Starting with an empty list lets getItemCount return 0 before any data is set.
        listBeanList = new ArrayList<>();
        AppMethodBeat.o(5410);
    }

    private List<StudentGameBean> listBeanList;

    @Override
    public List<StudentGameBean> getListBeanList() {
        return listBeanList;
    }

    @Override
    public void setListBeanList(List<StudentGameBean> listBeanList){
        // Replaces the held reference rather than copying into it. The list must not be null,
        // since getItemCount calls size() on it.
        this.listBeanList = listBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(5413);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 10001 is a title row: the shared title shell gets the head layout named by
        // gameTitleHeadResId added as its child.
        if (viewType == 10001) {
            LinearLayout viewRoot = (LinearLayout)inflater.inflate(R.layout.item_homework_game_title, parent, false);
            View headView = inflater.inflate(gameTitleHeadResId, viewRoot, false);
            //非拼写时隐藏答题总数
            headView.findViewById(R.id.tv_title_question_count).setVisibility(isForSpellWords?View.VISIBLE:View.GONE);
            viewRoot.addView(headView);
            HomeworkGameTitleHolder holder = new HomeworkGameTitleHolder(viewRoot);
            AppMethodBeat.o(5413);
            return holder;
        } else if (viewType == 10003) {
            View view = inflater.inflate(R.layout.item_empty_data, parent, false);
            HomeworkEmptyDataHolder holder = new HomeworkEmptyDataHolder(view);
            AppMethodBeat.o(5413);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_work_doing_record, parent, false);
            HomeWorkDoingRecordListViewHolder viewHolder = new HomeWorkDoingRecordListViewHolder(view);

            AppMethodBeat.o(5413);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5419);
        // Title and placeholder holders carry no data and are left as inflated.
        if (holder instanceof HomeWorkDoingRecordListViewHolder) {
            HomeWorkDoingRecordListViewHolder listHolder = (HomeWorkDoingRecordListViewHolder) holder;
            final StudentGameBean bean = listBeanList.get(position);
            // The listener is replaced on every bind, so a recycled row posts the bean now at its
            // position, not the one it showed before.
            holder.itemView.setOnClickListener(view -> {
                AppMethodBeat.i(5426);
                EventMsg eventMsg = new EventMsg(HOME_WORK_DOING_RECORD_ITEM_CLICK);
                eventMsg.setObject(bean);
                EventBusUtil.sendMsg(eventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(5426);
            });
            Context ctx = holder.itemView.getContext();
            long gameTime = bean.getTimeConsuming();
            // The duration is formatted by TimeUtil and styled with the hour, minute and second
            // unit characters, at size 12 in the color_666666 colour.
            CharSequence timeStr = SpannableStringBuilderUtil
                    .create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(gameTime)
                            ,12,  Utils.getColor(ctx, com.xh.abrutchrank.R.color.color_666666));

            listHolder.tvRecordTime.setText(timeStr);
            // 错题库的记录不显示分数区域
            boolean shouldHideHeader = BookUtil.isWrongRepository(bean.getBookId());
            listHolder.layoutScore.setVisibility(shouldHideHeader ? View.GONE : View.VISIBLE);
            // The (int) cast drops any fraction, so a score of 87.6 shows as 87. Spelling records
            // read getScore; all others read getNewScore.
            listHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) (isForSpellWords?bean.getScore():bean.getNewScore())));

            // A reported record takes priority over a pending score. Each branch sets visibility
            // itself. The pending branch clears the background and text because a recycled view
            // may still carry the reported style.
            if (bean.getReportCount() != null){
                listHolder.waitRefer.setVisibility(View.VISIBLE);
                listHolder.waitRefer.setBackgroundColor(Utils.getColor(ctx, com.xh.common.R.color.color_f2e6e8));
                listHolder.waitRefer.setTextColor(Utils.getColor(ctx, com.xh.common.R.color.color_c56f7a));
                listHolder.waitRefer.setText("被举报");
            }else{
                if(bean.getUpLevelPenddingScore() == 0){
                    listHolder.waitRefer.setVisibility(View.GONE);
                }else{
                    listHolder.waitRefer.setVisibility(View.VISIBLE);
                    listHolder.waitRefer.setBackground(null);
                    listHolder.waitRefer.setTextColor(Utils.getColor(ctx, R.color.homework_text_primary));
                    listHolder.waitRefer.setText("");
                }
            }

            //原作业第几局
            int num;
            Integer originWorkHeadPosition = null;
            // Walks back to the nearest title row; the record's number is its distance from that
            // row. With a title at 3, position 5 gets 2. With no title above, position 0 gets 1.
            for (int i = position - 1; i >= 0; i--) {
                if (listBeanList.get(i).isTitle) {
                    originWorkHeadPosition = i;
                    break;
                }
            }
            if (null != originWorkHeadPosition && position > originWorkHeadPosition) {
                num = position - originWorkHeadPosition;
            } else {
                num = position + 1;
            }
            listHolder.tvDoingTimes.setText(String.format("第%s局", num));

            setAccuracy(bean, listHolder);

            // Shading follows num rather than position, so the first record under every title uses
            // color_white and the rows alternate from there.
            int itemBgResId = (num % 2 == 1) ? com.xh.brush.R.color.color_white : com.xh.common.R.color.color_f9f9fb;
            holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(itemBgResId));

            long millis = bean.getCreateTime();
            listHolder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(millis));

            if (isForSpellWords) {
                listHolder.tvQuestionCount.setVisibility(View.VISIBLE);
                listHolder.tvQuestionCount.setText(String.valueOf(bean.getQuestionCount()));
            } else {
                listHolder.tvQuestionCount.setVisibility(View.GONE);
            }

            // Statuses 2, 3 and 4 show the upload indicator, and tapping it posts the upload
            // event. Any other status makes it INVISIBLE, which keeps its space, and drops any
            // listener left from a previous bind.
            int status = bean.getStatus();
            if (status == 3 ||
                    status == 4 ||
                    status == 2) {
                listHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);
                listHolder.mItemUploadIndicate.setTag(bean);
                EventMsg eventMsg = new EventMsg(HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK);
                eventMsg.setObject(bean);
                listHolder.mItemUploadIndicate.setOnClickListener(view -> {
                    AppMethodBeat.i(5425);
                    EventBusUtil.sendMsg(eventMsg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    AppMethodBeat.o(5425);
                });
            } else {
                listHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
                listHolder.mItemUploadIndicate.setOnClickListener(null);
            }
        }
        AppMethodBeat.o(5419);
    }

    /**
     * 设置正确率
     */
    private void setAccuracy(StudentGameBean bean, HomeWorkDoingRecordListViewHolder holder) {
        AppMethodBeat.i(5421);
        Resources resources = holder.tvAccuracy.getResources();
        // Shows the accuracy text as given and colours it by the number before the '%'. Below 60
        // uses color_d0021b, exactly 100 uses color_5ab948, and anything else keeps color_333333.
        // A null text shows '-' in color_333333.
        String showAccuracy = bean.getShowAccuracy();
        //正确率
        if (showAccuracy != null) {
            holder.tvAccuracy.setText(showAccuracy);
            float accuracy;
            try {
                // Example: '45%' gives 45 and the d0021b colour. Text without '%' makes indexOf
                // return -1 and substring throw, and a non-number makes parseFloat throw; both
                // fall back to 60 and so the default colour.
                accuracy = Float.parseFloat(showAccuracy.substring(0, showAccuracy.indexOf("%")));
            } catch (Exception e) {
                e.printStackTrace();
                accuracy = 60;
            }
            int colorResId = com.xh.abrutchrank.R.color.color_333333;
            if (accuracy < 60) {
                colorResId = com.xh.common.R.color.color_d0021b;
            } else if (accuracy == 100) {
                colorResId = com.xh.common.R.color.color_5ab948;
            }
            holder.tvAccuracy.setTextColor(resources.getColor(colorResId));
        } else {
            holder.tvAccuracy.setTextColor(resources.getColor(com.xh.abrutchrank.R.color.color_333333));
            holder.tvAccuracy.setText("-");
        }
        AppMethodBeat.o(5421);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(5422);
        // The title flag is checked before the empty flag, so a bean with both becomes a title. An
        // empty list falls through to 10002, but with getItemCount at 0 RecyclerView does not ask
        // for a type.
        if (!Utils.isListEmpty(listBeanList)) {
            StudentGameBean bean = listBeanList.get(position);
            if (bean.isTitle) {
                AppMethodBeat.o(5422);
                return 10001;
            } else if (bean.isEmptyDataView) {
                AppMethodBeat.o(5422);
                return 10003;
            }
        }
        AppMethodBeat.o(5422);
        return 10002;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5423);
        int count = listBeanList.size();
        AppMethodBeat.o(5423);
        return count;
    }

    public void setForSpellWords(){
        // Call before rows are created. Title rows decide question-count visibility only when
        // inflated, so holders already made keep the earlier setting.
        isForSpellWords = true;
    }
}
