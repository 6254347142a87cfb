/*
 * Shows a list of StudentGameBean records in a RecyclerView, mixing title rows, an empty-data
 * placeholder and one row per attempt. getItemViewType picks the row kind from each bean's isTitle
 * and isEmptyDataView flags, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills only attempt rows: time used, score, the reported or pending badge, a round number counted
 * from the nearest title above, accuracy color, date, question count and an upload icon. Taps post
 * EventMsg objects carrying the row's bean through EventBusUtil. The isForSpellWords flag switches
 * the score source and whether question counts show.
 */
package com.xh.abrustu.chemistry.homework.adapter;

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

public class HomeWorkDoingRecordAdapter extends AbstractHomeWorkDoingRecordAdapter {


    public HomeWorkDoingRecordAdapter() {
        super();
        AppMethodBeat.i(5399);
        AppMethodBeat.o(5399);
    }

    /**
     * Event name posted when an attempt row is tapped; receivers match on it to get the bean.
     */
    public final static String HOME_WORK_DOING_RECORD_ITEM_CLICK = "homeWorkDoingRecordItemClick";
    /**
     * Event name posted when the upload icon of a row with status 2, 3 or 4 is tapped.
     */
    public final static String HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordUploadItemClick";

    /**
     * Backs getItemCount and every lookup by position; the setter stores the caller's list itself.
     */
    private List<StudentGameBean> listBeanList = new ArrayList<>();

    public List<StudentGameBean> getListBeanList() {
        return listBeanList;
    }

    /**
     * Does not notify RecyclerView, so the caller has to refresh the adapter after replacing or
     * changing the list.
     */
    public void setListBeanList(List<StudentGameBean> listBeanList) {
        this.listBeanList = listBeanList;
    }

    /**
     * Only setForSpellWords changes it, and only to true; it is read when title rows are created
     * and on every attempt bind.
     */
    private boolean isForSpellWords;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(5403);

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // Title row: the inherited gameTitleHeadResId layout is inflated with the LinearLayout
            // as parent for its layout params, then added to it. That layout must contain
            // tv_title_question_count. Title rows are never rebound, so setForSpellWords has to be
            // called before they are created for the column to show.
            case 10001:
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.item_homework_game_title, parent, false);
                View view = inflater.inflate(gameTitleHeadResId, ll, false);
                int visibility = isForSpellWords ? View.VISIBLE : View.GONE;
                View tvTitleQuestionCount = view.findViewById(R.id.tv_title_question_count);
                tvTitleQuestionCount.setVisibility(visibility);
                ll.addView(view);
                AppMethodBeat.o(5403);
                return new HomeworkGameTitleHolder(ll);
            // Placeholder row for a bean marked isEmptyDataView.
            case 10003:
                View v = inflater.inflate(R.layout.item_empty_data, parent, false);
                AppMethodBeat.o(5403);
                return new HomeworkEmptyDataHolder(v);
            // Type 10002 and any other value get the attempt-row layout.
            default:
                View itemView = inflater.inflate(R.layout.item_home_work_doing_record, parent, false);
                AppMethodBeat.o(5403);
                return new HomeWorkDoingRecordListViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5406);
        // Title and placeholder holders carry no data, so only attempt rows are bound.
        if (!(holder instanceof HomeWorkDoingRecordListViewHolder)) {
            AppMethodBeat.o(5406);
            return;
        }
        HomeWorkDoingRecordListViewHolder mHolder = (HomeWorkDoingRecordListViewHolder) holder;
        StudentGameBean studentGameBean = listBeanList.get(position);
        // The listener is replaced on every bind, so a recycled row always posts the bean now at
        // its position.
        holder.itemView.setOnClickListener((view) -> {
            AppMethodBeat.i(5412);
            EventMsg eventMsg = new EventMsg(HOME_WORK_DOING_RECORD_ITEM_CLICK);
            eventMsg.setObject(studentGameBean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(5412);
        });
        Context context = holder.itemView.getContext();
        long currentTime = studentGameBean.getTimeConsuming();
        String timeLength = TimeUtil.getFormatTimeLength(currentTime);
        // The formatted length is handed to SpannableStringBuilderUtil with the hour, minute and
        // second unit characters, size 12 and a grey color.
        CharSequence charSequence = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, timeLength, 12,
                Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));
        mHolder.tvRecordTime.setText(charSequence);

        // Records whose book BookUtil reports as the wrong-question collection hide the score
        // block.
        boolean wrongRepository = BookUtil.isWrongRepository(studentGameBean.getBookId());
        mHolder.layoutScore.setVisibility(wrongRepository ? View.GONE : View.VISIBLE);

        // Spell-words lists show getScore and others show getNewScore; the int cast drops any
        // fraction before formatting.
        mHolder.tvScore.setText(String.format(Locale.getDefault(), "%s",
                isForSpellWords ? (int) studentGameBean.getScore() : (int) studentGameBean.getNewScore()));

        // A report outranks a pending score. Any non-null report count shows the reported badge in
        // its own colors.
        if (studentGameBean.getReportCount() != null) {
            mHolder.waitRefer.setVisibility(View.VISIBLE);
            mHolder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
            mHolder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
            mHolder.waitRefer.setText("被举报");
        } else if (studentGameBean.getUpLevelPenddingScore() == 0) {
            mHolder.waitRefer.setVisibility(View.GONE);
        } else {
            // The badge stays visible, but its background and text are cleared to undo what a
            // reported row may have left on this recycled view.
            mHolder.waitRefer.setVisibility(View.VISIBLE);
            mHolder.waitRefer.setBackground(null);
            mHolder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
            mHolder.waitRefer.setText("");
        }

        int doingTime;
        // Counted from the nearest title row above this one; null when there is none.
        Integer originWorkHeadPosition = null;
        // Walks back from the row above. With a title at 0 and this row at 3, the loop stops at 0
        // and the round becomes 3.
        for (int i = position - 1; i >= 0; i--) {
            if (listBeanList.get(i).isTitle) {
                originWorkHeadPosition = i;
                break;
            }
        }
        if (originWorkHeadPosition != null && position > originWorkHeadPosition) {
            doingTime = position - originWorkHeadPosition;
        } else {
            // With no title above, rows are numbered from the list start, so position 0 shows
            // round 1.
            doingTime = position + 1;
        }

        mHolder.tvDoingTimes.setText(String.format("第%s局", doingTime));

        //正确率
        setAccuracy(studentGameBean, mHolder);

        int bgColor;
        // The parity of the round, not of the position, picks the stripe, so each group starts
        // with color_white after its title.
        if (doingTime % 2 == 1) {
            bgColor = com.xh.brush.R.color.color_white;
        } else {
            bgColor = com.xh.common.R.color.color_f9f9fb;
        }
        holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(bgColor));

        long date = studentGameBean.getCreateTime();
        mHolder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(date));

        if (isForSpellWords) {
            mHolder.tvQuestionCount.setVisibility(View.VISIBLE);
            mHolder.tvQuestionCount.setText(String.valueOf(studentGameBean.getQuestionCount()));
        } else {
            mHolder.tvQuestionCount.setVisibility(View.GONE);
        }

        // Statuses 2, 3 and 4 show the upload icon and also store the bean as the icon's tag.
        int status = studentGameBean.getStatus();
        if (status == 3 || status == 4 || status == 2) {
            mHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);
            mHolder.mItemUploadIndicate.setTag(studentGameBean);

            // Built once per bind and captured, so every tap on this icon posts the same EventMsg
            // instance until the next bind.
            EventMsg eventMsg = new EventMsg(HOME_WORK_DOING_RECORD_UPLOAD_ITEM_CLICK);
            eventMsg.setObject(studentGameBean);
            mHolder.mItemUploadIndicate.setOnClickListener((view) -> {
                AppMethodBeat.i(5411);
                EventBusUtil.sendMsg(eventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(5411);
            });

        } else {
            // INVISIBLE keeps the icon's space in the layout. Clearing the listener stops a
            // recycled view from posting an earlier bean.
            mHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
            mHolder.mItemUploadIndicate.setOnClickListener(null);
        }
        AppMethodBeat.o(5406);
    }

    /**
     * Shows the accuracy text and colors it by the number before the first percent sign. Below 60
     * gives color_d0021b and exactly 100 gives color_5ab948; anything else keeps color_333333. For
     * example, "45.5%" parses to 45.5 and takes the first color.
     */
    private void setAccuracy(StudentGameBean studentGameBean, HomeWorkDoingRecordListViewHolder mHolder) {
        AppMethodBeat.i(5407);
        Resources resources = mHolder.tvAccuracy.getResources();
        int colorRes = com.xh.abrutchrank.R.color.color_333333;
        String accuracy = studentGameBean.getShowAccuracy();
        if (accuracy != null) {
            mHolder.tvAccuracy.setText(accuracy);
            float accuracyInt;
            try {
                // Text without a percent sign makes indexOf return -1 and substring throw, and a
                // non-numeric prefix makes parseFloat throw. Either way the value falls back to
                // 60, which keeps the default color.
                accuracyInt = Float.parseFloat(accuracy.substring(0, accuracy.indexOf("%")));
            } catch (Exception e) {
                e.printStackTrace();
                accuracyInt = 60;
            }

            if (accuracyInt < 60) {
                colorRes = com.xh.common.R.color.color_d0021b;
            } else if (accuracyInt == 100) {
                colorRes = com.xh.common.R.color.color_5ab948;
            }

            mHolder.tvAccuracy.setTextColor(resources.getColor(colorRes));
        } else {
            // A null accuracy shows a dash in the default color.
            mHolder.tvAccuracy.setTextColor(resources.getColor(com.xh.abrutchrank.R.color.color_333333));
            mHolder.tvAccuracy.setText("-");
        }
        AppMethodBeat.o(5407);
    }

    /**
     * An empty list never reaches the get call.
     */
    @Override
    public int getItemViewType(int position) {
        // Returns 10001 for a title, 10003 for the placeholder and 10002 for an attempt row. These
        // numbers must match the cases in onCreateViewHolder.
        AppMethodBeat.i(5408);
        if (!Utils.isListEmpty(listBeanList)) {
            StudentGameBean bean = listBeanList.get(position);
            if (bean.isTitle) {
                AppMethodBeat.o(5408);
                return 10001;
            } else if (bean.isEmptyDataView) {
                AppMethodBeat.o(5408);
                return 10003;
            }
        }
        AppMethodBeat.o(5408);
        return 10002;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5410);
        int size = listBeanList.size();
        AppMethodBeat.o(5410);
        return size;
    }

    /**
     * This is a one-way switch; nothing on this adapter sets the flag back to false.
     */
    public void setForSpellWords() {
        isForSpellWords = true;
    }
}
