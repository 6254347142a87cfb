/*
 * Feeds a RecyclerView with a student's play records, mixing header rows, empty-data rows and
 * record rows in one list of StudentGameBean. getItemViewType picks the row kind from each bean's
 * flags, onCreateViewHolder inflates a matching holder, and onBindViewHolder fills only the record
 * rows. Each record row counts its round from the nearest header above it, colours its accuracy
 * and posts an EventMsg on the event bus when the row or its upload icon is tapped. The
 * spell-words flag changes which score is shown and shows the question-count column.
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
     * Event name posted with the tapped bean when a record row is clicked; receivers match on this
     * string.
     */
    public static final String HOME_WORK_DOING_RECORD_ITEM_CLICK = "homeWorkDoingRecordItemClick";
    public static final String HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordUploadItemClick";


    /**
     * Headers, empty rows and records share this list, and adapter positions index straight into
     * it.
     */
    private List<StudentGameBean> listBeanList;
    /**
     * Only setForSpellWords sets this, and nothing clears it.
     */
    private boolean isForSpellWords;


    public HomeWorkDoingRecordAdapter() {
        listBeanList = new ArrayList<>();
    }

    @Override
    public List<StudentGameBean> getListBeanList() {
        return listBeanList;
    }

    @Override
    public void setListBeanList(List<StudentGameBean> listBeanList) {
        // Stores the caller's list by reference and does not notify the RecyclerView, so the
        // caller has to trigger a refresh.
        this.listBeanList = listBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 10001 builds a header, 10003 builds an empty-data row, and any other type builds a
        // record row. The default label sitting before case 10003 does not change matching, and
        // each break stops fall-through.
        switch (viewType) {
            case 10001:
                LinearLayout llGameTitle = (LinearLayout) inflater.inflate(R.layout.item_homework_game_title, parent, false);
                View recordTitleView = inflater.inflate(gameTitleHeadResId, llGameTitle, false);
                // The header's question-count column is shown or hidden only when the header is
                // created, so setForSpellWords must run before headers are made.
                recordTitleView.findViewById(R.id.tv_title_question_count).setVisibility(isForSpellWords ? View.VISIBLE : View.GONE);
                llGameTitle.addView(recordTitleView);
                holder = new HomeworkGameTitleHolder(llGameTitle);
                break;
            default:
                View view = inflater.inflate(R.layout.item_home_work_doing_record, parent, false);
                holder = new HomeWorkDoingRecordListViewHolder(view);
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
        // Header and empty rows keep what they were inflated with; only record rows are bound
        // here.
        if (!(holder instanceof HomeWorkDoingRecordListViewHolder)) {
            return;
        }
        HomeWorkDoingRecordListViewHolder hodlder = (HomeWorkDoingRecordListViewHolder) holder;

        StudentGameBean bean = listBeanList.get(position);
        // The listener is replaced on each bind, so a recycled row posts its current bean.
        holder.itemView.setOnClickListener(v -> {
            EventMsg eventMsg = new EventMsg(HOME_WORK_DOING_RECORD_ITEM_CLICK);
            eventMsg.setObject(bean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        Context context = holder.itemView.getContext();
        long timeConsuming = bean.getTimeConsuming();

        // TimeUtil formats the time used, and SpannableStringBuilderUtil styles the 时, 分 and 秒
        // unit labels using 12 and color_666666.
        CharSequence content = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(timeConsuming), 12, Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));
        hodlder.tvRecordTime.setText(content);
        boolean wrongRepository = BookUtil.isWrongRepository(bean.getBookId());
        // The score area is hidden for beans whose book id BookUtil.isWrongRepository accepts.
        hodlder.layoutScore.setVisibility(wrongRepository ? View.GONE : View.VISIBLE);

        // Spell-words mode shows getScore and other modes show getNewScore; the cast to int means
        // only a whole number is displayed.
        hodlder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) (isForSpellWords ? bean.getScore() : bean.getNewScore())));
        // Any non-null report count wins: the label reads 被举报 in its own colours. Otherwise a
        // pending score of 0 hides the label, and any other value shows it with no background and
        // empty text.
        if (bean.getReportCount() != null) {
            hodlder.waitRefer.setVisibility(View.VISIBLE);
            hodlder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
            hodlder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
            hodlder.waitRefer.setText("被举报");
        } else if (bean.getUpLevelPenddingScore() == 0) {
            hodlder.waitRefer.setVisibility(View.GONE);
        } else {
            hodlder.waitRefer.setVisibility(View.VISIBLE);
            hodlder.waitRefer.setBackground(null);
            hodlder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
            hodlder.waitRefer.setText("");
        }
        Integer originWorkHeadPosition = null;
        // Walks back from the row above to find the nearest header, which costs up to position
        // steps on each bind.
        for (int i = position - 1; i >= 0; i--) {
            if (listBeanList.get(i).isTitle) {
                originWorkHeadPosition = i;
                break;
            }
        }
        //第几局
        int doingTimes = originWorkHeadPosition != null && position > originWorkHeadPosition ? position - originWorkHeadPosition : position + 1;
        // doingTimes counts from the nearest header above; with a header at 3, position 5 is round
        // 2. With no header above, the count is position + 1.
        hodlder.tvDoingTimes.setText(String.format("第%s局", doingTimes));
        setAccuracy(bean, hodlder);
        //间隔背景颜色
        int bgResId = doingTimes % 2 == 1 ? com.xh.brush.R.color.color_white : com.xh.common.R.color.color_f9f9fb;
        holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(bgResId));

        long createTime = bean.getCreateTime();
        hodlder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(createTime));
        if (isForSpellWords) {
            hodlder.tvQuestionCount.setVisibility(View.VISIBLE);
            hodlder.tvQuestionCount.setText(String.valueOf(bean.getQuestionCount()));
        } else {
            hodlder.tvQuestionCount.setVisibility(View.GONE);
        }

        //是否显示上传图标
        int status = bean.getStatus();
        // Statuses 2, 3 and 4 show the upload icon; any other status hides it.
        boolean isNeedUpload = status == 3
                || status == 4
                || status == 2;
        if (isNeedUpload) {
            hodlder.mItemUploadIndicate.setVisibility(View.VISIBLE);
            // The bean is also kept as the icon's tag, and the upload event is built once per bind
            // around this bean.
            hodlder.mItemUploadIndicate.setTag(bean);
            EventMsg uploadEventMsg = new EventMsg(HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK);
            uploadEventMsg.setObject(bean);
            hodlder.mItemUploadIndicate.setOnClickListener(v -> {
                EventBusUtil.sendMsg(uploadEventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // INVISIBLE keeps the icon's layout space, and clearing the listener stops a recycled
            // row from posting an older bean.
            hodlder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
            hodlder.mItemUploadIndicate.setOnClickListener(null);
        }
    }

    /**
     * 设置正确率
     */
    private void setAccuracy(@NonNull StudentGameBean bean, HomeWorkDoingRecordListViewHolder holder) {
        Resources resources = holder.tvAccuracy.getResources();

        String showAccuracy = bean.getShowAccuracy();
        int colorResId;
        // The text before the first % is parsed as the number. For example, "100%" gives
        // color_5ab948, "45.5%" gives color_d0021b and "80%" gives color_333333. Text with no %,
        // or a non-number before it, falls back to 60 and so gets color_333333.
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
            // A missing accuracy shows a dash in color_333333.
            colorResId = com.xh.abrutchrank.R.color.color_333333;
            holder.tvAccuracy.setTextColor(resources.getColor(colorResId));
            holder.tvAccuracy.setText("-");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Beans that are neither titles nor empty markers are record rows (10002), which
        // onCreateViewHolder handles in its default branch.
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
        return listBeanList.size();
    }

    public void setForSpellWords() {
        this.isForSpellWords = true;
    }
}
