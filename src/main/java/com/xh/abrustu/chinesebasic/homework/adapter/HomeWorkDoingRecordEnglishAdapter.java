/*
 * Fills a RecyclerView with article records held as StudentGameBean items, with title rows and an
 * empty-data row mixed in according to flags on each bean. getItemViewType picks one of three
 * view-type codes per position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only record rows from the shared listBeanList. Article numbers and stripe
 * colours restart after the nearest title row above a record. Row clicks and upload-marker clicks
 * are posted as EventMsg objects carrying the bean, under the two public keys, for listeners
 * elsewhere to handle.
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
    public static final String HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK = "homeWorkDoingRecordEnglishItemClick";
    public static final String HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordEnglishUploadItemClick";

    /**
     * The caller's list is kept by reference and read directly by every count, type and bind call.
     */
    private List<StudentGameBean> listBeanList;
    /**
     * When true, each bound record hides its question-type label. The flag is read at bind time,
     * so rows already on screen change only when they are rebound.
     */
    private boolean isHiddenQuestionType;

    public void setHiddenQuestionType(boolean hiddenQuestionType) {
        isHiddenQuestionType = hiddenQuestionType;
    }

    public HomeWorkDoingRecordEnglishAdapter() {
        AppMethodBeat.i(5410);
        listBeanList = new ArrayList<>();
        AppMethodBeat.o(5410);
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
        AppMethodBeat.i(5419);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 10001:
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.item_homework_game_title, parent, false);
                // The base class's header layout is inflated and appended unchanged as a child of
                // the title container.
                View view = inflater.inflate(gameTitleHeadResId, linearLayout, false);
                linearLayout.addView(view);
                HomeworkGameTitleHolder titleHolder = new HomeworkGameTitleHolder(linearLayout);
                AppMethodBeat.o(5419);
                return titleHolder;
            case 10003:
                View emptyItem = inflater.inflate(R.layout.item_empty_data, parent, false);
                HomeworkEmptyDataHolder emptyHolder = new HomeworkEmptyDataHolder(emptyItem);
                AppMethodBeat.o(5419);
                return emptyHolder;
            case 10002:
            default:
                // Record rows use the English layout and their own holder type, which
                // onBindViewHolder checks for.
                View itemEpisode = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_work_doing_record_english, parent, false);
                HomeWorkDoingRecordEnglishListViewHolder listviewEpisodeHolder = new HomeWorkDoingRecordEnglishListViewHolder(itemEpisode);
                AppMethodBeat.o(5419);
                return listviewEpisodeHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5421);
        // Only record holders are bound; title and empty-data holders fall straight through to the
        // trace exit.
        if (holder instanceof HomeWorkDoingRecordEnglishListViewHolder) {
            HomeWorkDoingRecordEnglishListViewHolder bindHolder = (HomeWorkDoingRecordEnglishListViewHolder) holder;
            StudentGameBean bean = listBeanList.get(position);
            // The message is built once per bind with this bean, so a recycled view posts only the
            // bean it was last bound to.
            final EventMsg msg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK);
            msg.setObject(bean);
            holder.itemView.setOnClickListener(v -> {
                AppMethodBeat.i(5431);
                EventBusUtil.sendMsg(msg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(5431);
            });

            Context context = holder.itemView.getContext();
            long ms = bean.getTimeConsuming();
            String[] title = new String[]{"时", "分", "秒"};
            // The duration in ms is formatted and styled with the hour, minute and second unit
            // characters, text size 12 and a colour.
            String contend = TimeUtil.getFormatTimeLength(ms);
            CharSequence formatTime = SpannableStringBuilderUtil.create(title, contend, 12, Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));

            bindHolder.tvRecordTime.setText(formatTime);
            // 得分
            double score = bean.getScore();
            // This adapter always shows the plain score. The cast truncates, so 92.6 shows as 92.
            int showScore = (int) score;
            bindHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", showScore));

            // 待提档/被举报
            if (bean.getReportCount() != null) {
                bindHolder.waitRefer.setVisibility(View.VISIBLE);
                bindHolder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                bindHolder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                bindHolder.waitRefer.setText("被举报");
            } else if (bean.getPenddingScore() == 0) {
                bindHolder.waitRefer.setVisibility(View.GONE);
            } else {
                bindHolder.waitRefer.setVisibility(View.VISIBLE);
                bindHolder.waitRefer.setBackground(null);
                bindHolder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
                bindHolder.waitRefer.setText("");
            }
            // Visibility is set on every bind so that a reused row does not keep the previous
            // row's setting.
            if (isHiddenQuestionType) {
                bindHolder.homeWorkType.setVisibility(View.GONE);
            } else {
                bindHolder.homeWorkType.setVisibility(View.VISIBLE);
            }


            int oneBasedPosition = position + 1;
            Integer originWorkHeadPosition = null;
            // Scans upward from the row above and stops at the first title found.
            for (int i = position - 1; i >= 0; i--) {
                if (listBeanList.get(i).isTitle) {
                    originWorkHeadPosition = i;
                    break;
                }
            }
            // The article number restarts after the nearest title above. With a title at 2,
            // position 4 shows article 2; with no title above, position 0 shows article 1.
            int doingIndex = originWorkHeadPosition != null && position > originWorkHeadPosition ? position-originWorkHeadPosition : oneBasedPosition;
            String showTimes = String.format("第%s篇", doingIndex);
            bindHolder.tvDoingTimes.setText(showTimes);

            setAccuracy(bean, bindHolder);

            // Odd article numbers get one colour and even ones the other, so the first record
            // after each title gets the odd colour.
            int color = (doingIndex % 2 == 1) ? com.xh.brush.R.color.color_white : com.xh.common.R.color.color_f9f9fb;
            holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(color));

            // 时间
            long timeStamp = bean.getCreateTime();
            bindHolder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(timeStamp));

            // QuestionTypeMap turns the bean's question-type code into a display name.
            String questionType = QuestionTypeMap.getQuestionTypeName(bean.getQuestionType());
            bindHolder.homeWorkType.setText(questionType);

            bindHolder.failedCount.setText(String.valueOf(bean.getFailCount()));

            int status = bean.getStatus();
            // Statuses 2, 3 and 4 show the upload marker, tag it with the bean, and post the
            // upload message on click.
            if (status == 3 || status == 4 || status == 2) {
                bindHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);
                bindHolder.mItemUploadIndicate.setTag(bean);
                EventMsg itemMsg = new EventMsg(HomeWorkDoingRecordEnglishAdapter.HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK);
                itemMsg.setObject(bean);
                bindHolder.mItemUploadIndicate.setOnClickListener(v -> {
                    AppMethodBeat.i(5430);
                    EventBusUtil.sendMsg(itemMsg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(5430);
                });
            } else {
                // INVISIBLE keeps the marker's space, and clearing the listener stops a reused
                // view from posting for a stale bean.
                bindHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
                bindHolder.mItemUploadIndicate.setOnClickListener(null);
            }

        }
        AppMethodBeat.o(5421);
    }

    /**
     * Colours the accuracy text by the number before its first percent sign, with separate colours
     * for below 60, exactly 100, and everything else. A null text shows a dash in the default
     * colour.
     */
    private void setAccuracy(StudentGameBean item, HomeWorkDoingRecordEnglishListViewHolder holder) {
        AppMethodBeat.i(5424);
        Resources resources = holder.tvAccuracy.getResources();
        String showAccuracy = item.getShowAccuracy();
        if (showAccuracy != null) {
            holder.tvAccuracy.setText(showAccuracy);

            float accuracy;
            try {
                // "100%" parses to 100 and picks the exactly-100 colour, while "45%" gives the
                // below-60 colour. A missing percent sign makes indexOf return -1, so substring
                // throws.
                accuracy = Float.parseFloat(showAccuracy.substring(0, showAccuracy.indexOf("%")));
            } catch (Exception e) {
                e.printStackTrace();
                // 60 falls through both checks into the default colour, so unreadable text is
                // coloured like a mid-range score.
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
        AppMethodBeat.o(5424);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(5428);
        // An empty list never reaches the lookup and gets 10002.
        if (!Utils.isListEmpty(listBeanList)) {
            // The title flag is checked first, so a bean with both flags becomes a title row.
            StudentGameBean bean = listBeanList.get(position);
            if (bean.isTitle) {
                AppMethodBeat.o(5428);
                return 10001;
            } else if (bean.isEmptyDataView) {
                AppMethodBeat.o(5428);
                return 10003;
            }
        }
        AppMethodBeat.o(5428);
        return 10002;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5429);
        // Counts every row, including the titles and the empty-data row.
        int size = listBeanList.size();
        AppMethodBeat.o(5429);
        return size;
    }

}
