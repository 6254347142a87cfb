/*
 * Drives a RecyclerView of StudentGameBean entries that mixes title rows, an empty-data row and
 * practice-record rows. getItemViewType picks a type from each bean's isTitle and isEmptyDataView
 * flags, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only record
 * rows. Clicks on a row or on its upload icon post EventBus messages that carry the bean and are
 * named by the two public constants. The isForSpellWords flag, set by setForSpellWords, switches
 * the score source and shows the question-count column in both header and rows, so it must be set
 * before rows are created and bound.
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
     * Every callback reads this list, so one index drives view type, binding and per-title
     * numbering; title and empty markers sit between the records.
     */
    private List<StudentGameBean> listBeanList = new ArrayList<>();

    /**
     * False until setForSpellWords is called; nothing sets it back.
     */
    private boolean isForSpellWords;

    @Override
    public List<StudentGameBean> getListBeanList() {
        return listBeanList;
    }

    @Override
    public void setListBeanList(List<StudentGameBean> listBeanList) {
        // Only the reference is swapped and the RecyclerView is not notified, so the caller has to
        // trigger the refresh.
        this.listBeanList = listBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 10001:
                // Title rows wrap the superclass's gameTitleHeadResId layout in a shared
                // container; inflating against headLayout with attachToRoot false and then calling
                // addView gives the inner view the container's layout params.
                LinearLayout headLayout = (LinearLayout) inflater.inflate(R.layout.item_homework_game_title, parent, false);
                view = inflater.inflate(gameTitleHeadResId, headLayout, false);
                // The header's question-count column follows isForSpellWords, matching
                // tvQuestionCount on record rows.
                view.findViewById(R.id.tv_title_question_count).setVisibility(isForSpellWords ? View.VISIBLE : View.GONE);
                headLayout.addView(view);
                return new HomeworkGameTitleHolder(headLayout);
            case 10003:
                view = inflater.inflate(R.layout.item_empty_data, parent, false);
                return new HomeworkEmptyDataHolder(view);
            // Type 10002 and any other unknown value become a record row.
            default:
                view = inflater.inflate(R.layout.item_home_work_doing_record, parent, false);
                return new HomeWorkDoingRecordListViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Title and empty rows take no per-position data.
        if (!(holder instanceof HomeWorkDoingRecordListViewHolder)) {
            return;
        }
        HomeWorkDoingRecordListViewHolder listViewHolder = (HomeWorkDoingRecordListViewHolder) holder;
        StudentGameBean bean = listBeanList.get(position);

        // The listener is replaced on every bind so a recycled view posts the bean at its current
        // position, not an earlier one.
        holder.itemView.setOnClickListener(v -> {
            EventMsg msg = new EventMsg(HOME_WORK_DOING_RECORD_ITEM_CLICK);
            msg.setObject(bean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        Context context = holder.itemView.getContext();
        long timeConsuming = bean.getTimeConsuming();
        // The duration from getFormatTimeLength goes to SpannableStringBuilderUtil.create together
        // with the unit characters 时, 分, 秒, size 12 and color_666666.
        CharSequence distanceEndText = SpannableStringBuilderUtil.create(
                new String[]{"时", "分", "秒"},
                TimeUtil.getFormatTimeLength(timeConsuming),
                12,
                Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));
        listViewHolder.tvRecordTime.setText(distanceEndText);

        boolean isWrongRepository = BookUtil.isWrongRepository(bean.getBookId());
        // 错题本不显示得分
        listViewHolder.layoutScore.setVisibility(isWrongRepository ? View.GONE : View.VISIBLE);
        // Spell-words mode shows getScore, otherwise getNewScore; the int cast drops any fraction,
        // so a floating 92.7 shows as 92.
        listViewHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) (isForSpellWords ? bean.getScore() : bean.getNewScore())));

        // A non-null report count wins and shows the 被举报 badge, a pending score of 0 hides the
        // badge, and any other pending score shows it blank.
        if (bean.getReportCount() != null) {
            listViewHolder.waitRefer.setVisibility(View.VISIBLE);
            listViewHolder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
            listViewHolder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
            listViewHolder.waitRefer.setText("被举报");
        } else if (bean.getUpLevelPenddingScore() == 0) {
            listViewHolder.waitRefer.setVisibility(View.GONE);
        } else {
            listViewHolder.waitRefer.setVisibility(View.VISIBLE);
            // Background and text color are reset because a recycled holder may still carry the
            // report styling from an earlier bind.
            listViewHolder.waitRefer.setBackground(null);
            listViewHolder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
            listViewHolder.waitRefer.setText("");
        }
        // Walks back to the nearest title row above; stays null if there is none.
        Integer originWorkHeadPosition = null;
        for (int i = position - 1; i >= 0; i--) {
            if (listBeanList.get(i).isTitle) {
                originWorkHeadPosition = i;
                break;
            }
        }
        // Rows after the nearest title above count from it; all others use position + 1.
        // Title at 3, position 5 gives 第2局; no title, position 0 gives 第1局.
        int gameIndex = originWorkHeadPosition != null && position > originWorkHeadPosition
                ? position - originWorkHeadPosition
                : position + 1;
        listViewHolder.tvDoingTimes.setText(String.format("第%s局", gameIndex));
        setAccuracy(bean, listViewHolder);
        // Odd indexes get color_white and even ones color_f9f9fb; since numbering restarts after
        // each title, the first row under every title is color_white.
        @ColorRes int bgResId = gameIndex % 2 == 1 ? com.xh.brush.R.color.color_white : com.xh.common.R.color.color_f9f9fb;
        holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(bgResId));

        long createTime = bean.getCreateTime();
        listViewHolder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(createTime));
        if (isForSpellWords) {
            listViewHolder.tvQuestionCount.setVisibility(View.VISIBLE);
            // String.valueOf is needed because an int passed straight to setText would be read as
            // a resource id.
            listViewHolder.tvQuestionCount.setText(String.valueOf(bean.getQuestionCount()));
        } else {
            listViewHolder.tvQuestionCount.setVisibility(View.GONE);
        }
        int status = bean.getStatus();
        // Statuses 2, 3 and 4 show the upload icon and arm its click; any other status, such as 0,
        // hides it.
        if (status == 3
                || status == 4
                || status == 2) {
            listViewHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);

            // The bean is also kept as the icon's tag, so code that holds only the view can reach
            // it.
            listViewHolder.mItemUploadIndicate.setTag(bean);

            // The message is built once per bind, and that same instance is posted on every click.
            EventMsg uploadMsg = new EventMsg(HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK);
            uploadMsg.setObject(bean);
            listViewHolder.mItemUploadIndicate.setOnClickListener(v -> {
                EventBusUtil.sendMsg(uploadMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // INVISIBLE keeps the icon's space, and clearing the listener stops a recycled icon
            // from posting an old bean.
            listViewHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);

            listViewHolder.mItemUploadIndicate.setOnClickListener(null);
        }
    }

    /**
     * Colors the text by parsing the number before the first % of getShowAccuracy: 45% gives
     * color_d0021b, exactly 100% gives color_5ab948, and values from 60 up to below 100 give
     * color_333333.
     */
    private void setAccuracy(StudentGameBean bean, HomeWorkDoingRecordListViewHolder listHolder) {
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
            // A null accuracy shows a dash in color_333333, which also replaces any color left
            // from a previous bind.
            listHolder.tvAccuracy.setTextColor(resources.getColor(com.xh.abrutchrank.R.color.color_333333));
            listHolder.tvAccuracy.setText("-");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The check guards the get call; an empty list makes getItemCount 0, so 10002 here is only
        // a fallback.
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

    /**
     * A one-way switch with no refresh; rows already bound keep their old look until they are
     * rebound.
     */
    public void setForSpellWords() {
        this.isForSpellWords = true;
    }

}
