/*
 * Uses the same row scheme as the other record adapter: title rows, an empty placeholder and
 * attempt rows chosen from each StudentGameBean's flags. Attempt rows use the English layout and
 * holder. Binding fills time used, score, the reported or pending badge, a per-group piece number,
 * accuracy color, date, question type name and failure count, and shows an upload icon for
 * statuses 2 to 4. Taps on a row or its upload icon post EventMsg objects carrying the bean
 * through EventBusUtil. setHiddenQuestionType decides on each bind whether the question type label
 * shows.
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
     * Event name posted when an English attempt row is tapped.
     */
    public final static String HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK = "homeWorkDoingRecordEnglishItemClick";
    /**
     * Event name posted when the upload icon of a row with status 2, 3 or 4 is tapped.
     */
    public final static String HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordEnglishUploadItemClick";
    /**
     * Read by every bind, count and type lookup by position; the setter keeps the caller's list
     * itself and does not notify RecyclerView.
     */
    private List<StudentGameBean> listBeanList = new ArrayList<>();

    /**
     * Read on every bind, so a change shows on rows bound after the adapter is refreshed.
     */
    private boolean isHiddenQuestionType;

    public HomeWorkDoingRecordEnglishAdapter() {
        AppMethodBeat.i(5405);
        AppMethodBeat.o(5405);
    }

    public void setHiddenQuestionType(boolean isHiddenQuestionType) {
        this.isHiddenQuestionType = isHiddenQuestionType;
    }

    /**
     * Overrides the base class accessor and hands out the live list, so changes through it affect
     * the adapter directly.
     */
    @Override
    public List<StudentGameBean> getListBeanList() {
        return listBeanList;
    }

    public void setListBeanList(List<StudentGameBean> listBeanList) {
        this.listBeanList = listBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(5409);

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // Title row: the inherited gameTitleHeadResId layout is added into the container.
            // Unlike the other adapter, no question-count column is toggled here.
            case 10001:
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.item_homework_game_title, parent, false);
                View view = inflater.inflate(gameTitleHeadResId, ll, false);
                ll.addView(view);
                AppMethodBeat.o(5409);
                return new HomeworkGameTitleHolder(ll);
            case 10003:
                View v = inflater.inflate(R.layout.item_empty_data, parent, false);
                AppMethodBeat.o(5409);
                return new HomeworkEmptyDataHolder(v);
            // Type 10002 and any unknown value get the English attempt row.
            default:
                View recordView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_work_doing_record_english, parent, false);
                AppMethodBeat.o(5409);
                return new HomeWorkDoingRecordEnglishListViewHolder(recordView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5414);
        // Title and placeholder holders are left as inflated.
        if (!(holder instanceof HomeWorkDoingRecordEnglishListViewHolder)) {
            AppMethodBeat.o(5414);
            return;
        }
        HomeWorkDoingRecordEnglishListViewHolder mHolder = (HomeWorkDoingRecordEnglishListViewHolder) holder;
        StudentGameBean bean = listBeanList.get(position);
        // Built once per bind and captured by the listener. Replacing the listener on each bind
        // keeps a recycled row pointing at its current bean.
        EventMsg eventMsg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK);
        eventMsg.setObject(bean);
        holder.itemView.setOnClickListener((view) -> {
            AppMethodBeat.i(5419);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(5419);
        });
        Context context = holder.itemView.getContext();
        long currentTime = bean.getTimeConsuming();
        String timeLength = TimeUtil.getFormatTimeLength(currentTime);
        CharSequence charSequence = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, timeLength, 12,
                Utils.getColor(context, com.xh.abrutchrank.R.color.color_666666));
        mHolder.tvRecordTime.setText(charSequence);
        // This adapter always uses getScore, and the int cast drops any fraction.
        mHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) bean.getScore()));

        // A report outranks a pending score. The pending value here comes from getPenddingScore
        // rather than the up-level value the other adapter reads.
        if (bean.getReportCount() != null) {
            mHolder.waitRefer.setVisibility(View.VISIBLE);
            mHolder.waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
            mHolder.waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
            mHolder.waitRefer.setText("被举报");
        } else if (bean.getPenddingScore() == 0) {
            mHolder.waitRefer.setVisibility(View.GONE);
        } else {
            // The badge stays visible with its background and text cleared, undoing a reported
            // state left on this recycled view.
            mHolder.waitRefer.setVisibility(View.VISIBLE);
            mHolder.waitRefer.setBackground(null);
            mHolder.waitRefer.setTextColor(Utils.getColor(context, R.color.homework_text_primary));
            mHolder.waitRefer.setText("");
        }

        // Set on both branches because recycled holders keep the visibility from their previous
        // bind.
        if (isHiddenQuestionType) {
            mHolder.homeWorkType.setVisibility(View.GONE);

        } else {
            mHolder.homeWorkType.setVisibility(View.VISIBLE);
        }

        // Numbering starts at 1 and starts again after the title row. With the title at 2,
        // position 4 shows 2. The nearest title row above this one is the one counted from.
        int doingTime;
        Integer originWorkHeadPosition = null;
        for (int i = position - 1; i >= 0; i--) {
            if (listBeanList.get(i).isTitle) {
                originWorkHeadPosition = i;
                break;
            }
        }
        if (originWorkHeadPosition != null && position > originWorkHeadPosition) {
            doingTime = position - originWorkHeadPosition;
        } else {
            // With no title above, position 0 shows piece 1.
            doingTime = position + 1;
        }

        mHolder.tvDoingTimes.setText(String.format("第%s篇", doingTime));

        //正确率
        setAccuracy(bean, mHolder);

        int bgColor;
        // Odd piece numbers get color_white and even ones color_f9f9fb, so the striping restarts
        // with each title.
        if (doingTime % 2 == 1) {
            bgColor = com.xh.brush.R.color.color_white;
        } else {
            bgColor = com.xh.common.R.color.color_f9f9fb;
        }
        holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(bgColor));

        long date = bean.getCreateTime();
        mHolder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(date));

        // QuestionTypeMap turns the bean's question type code into the label text, which is set
        // even when the label is hidden.
        String questionType = QuestionTypeMap.getQuestionTypeName(bean.getQuestionType());
        mHolder.homeWorkType.setText(questionType);//题目类型

        mHolder.failedCount.setText(String.valueOf(bean.getFailCount()));

        int status = bean.getStatus();
        // Statuses 2, 3 and 4 show the upload icon and store the bean as its tag.
        if (status == 3 || status == 4 || status == 2) {
            mHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);
            mHolder.mItemUploadIndicate.setTag(bean);

            EventMsg uploadEventMsg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK);
            uploadEventMsg.setObject(bean);
            mHolder.mItemUploadIndicate.setOnClickListener((view) -> {
                AppMethodBeat.i(5418);
                EventBusUtil.sendMsg(uploadEventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(5418);

            });

        } else {
            // INVISIBLE keeps the icon's space. Clearing the listener stops taps on a recycled
            // view from posting an earlier bean.
            mHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
            mHolder.mItemUploadIndicate.setOnClickListener(null);
        }
        AppMethodBeat.o(5414);
    }

    /**
     * Parses the number before the first percent sign. Below 60 gives color_d0021b, exactly 100
     * gives color_5ab948, and anything else keeps color_333333; "100%" takes the second.
     */
    private void setAccuracy(StudentGameBean studentGameBean, HomeWorkDoingRecordEnglishListViewHolder mHolder) {
        AppMethodBeat.i(5415);
        Resources resources = mHolder.tvAccuracy.getResources();
        int colorRes = com.xh.abrutchrank.R.color.color_333333;
        String accuracy = studentGameBean.getShowAccuracy();
        if (accuracy != null) {
            mHolder.tvAccuracy.setText(accuracy);
            float accuracyInt;
            try {
                // A missing percent sign or non-numeric text throws, and the fallback of 60 keeps
                // the default color.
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
        AppMethodBeat.o(5415);
    }

    /**
     * Any row that is not a title or a placeholder is an attempt row.
     */
    @Override
    public int getItemViewType(int position) {
        // Uses the same ids as onCreateViewHolder: 10001 for a title, 10003 for the placeholder
        // and 10002 otherwise.
        AppMethodBeat.i(5416);
        if (!Utils.isListEmpty(listBeanList)) {
            StudentGameBean bean = listBeanList.get(position);
            if (bean.isTitle) {
                AppMethodBeat.o(5416);
                return 10001;
            } else if (bean.isEmptyDataView) {
                AppMethodBeat.o(5416);
                return 10003;
            }
        }
        AppMethodBeat.o(5416);
        return 10002;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5417);
        int size = listBeanList.size();
        AppMethodBeat.o(5417);
        return size;
    }
}
