/*
 * Lists a student's play records for an English homework in a RecyclerView, mixing group title
 * rows, an empty-data placeholder and record rows. getItemViewType picks the kind for each
 * position from its StudentGameBean's flags. Record rows show time spent, score, accuracy,
 * question-type name and fail count, and each is numbered by its offset from the nearest title
 * above. Row taps and upload-indicator taps go onto the event bus under the two keys declared
 * here, each carrying the bean. setHiddenQuestionType hides the question-type column on record
 * rows bound after it is set.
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
     * Keys that let event-bus listeners tell a row tap from an upload-indicator tap; both messages
     * carry the bound StudentGameBean.
     */
    public static final String HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK = "homeWorkDoingRecordEnglishItemClick";
    public static final String HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK = "homeWorkDoingRecordEnglishUploadItemClick";
    /**
     * Read on every record bind, so a change affects only rows bound after it.
     */
    private boolean isHiddenQuestionType;

    public HomeWorkDoingRecordEnglishAdapter() {
        AppMethodBeat.i(5414);
        // An empty list keeps getItemCount at 0 until data arrives.
        listBeanList = new ArrayList<>();
        AppMethodBeat.o(5414);
    }

    public void setHiddenQuestionType(boolean hiddenQuestionType) {
        isHiddenQuestionType = hiddenQuestionType;
    }

    private List<StudentGameBean> listBeanList;

    @Override
    public List<StudentGameBean> getListBeanList() {
        return listBeanList;
    }

    @Override
    public void setListBeanList(List<StudentGameBean> listBeanList){
        // The adapter keeps the caller's list itself. It must not be null, since getItemCount
        // calls size() on it.
        this.listBeanList = listBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(5418);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // For title rows the head layout from gameTitleHeadResId is added to the shared shell
        // unchanged, with no question-count toggle.
        if (viewType == 10001) {
            LinearLayout viewRoot = (LinearLayout)inflater.inflate(R.layout.item_homework_game_title, parent, false);
            View headView = inflater.inflate(gameTitleHeadResId, viewRoot, false);
            viewRoot.addView(headView);
            HomeworkGameTitleHolder holder = new HomeworkGameTitleHolder(viewRoot);
            AppMethodBeat.o(5418);
            return holder;
        } else if (viewType == 10003) {
            View view = inflater.inflate(R.layout.item_empty_data, parent, false);
            HomeworkEmptyDataHolder holder = new HomeworkEmptyDataHolder(view);
            AppMethodBeat.o(5418);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_work_doing_record_english, parent, false);
            HomeWorkDoingRecordEnglishListViewHolder viewHolder = new HomeWorkDoingRecordEnglishListViewHolder(view);

            AppMethodBeat.o(5418);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5424);
        // Only record rows are filled; title and placeholder holders keep their inflated content.
        if (holder instanceof HomeWorkDoingRecordEnglishListViewHolder) {
            HomeWorkDoingRecordEnglishListViewHolder listHolder = (HomeWorkDoingRecordEnglishListViewHolder) holder;
            final StudentGameBean bean = listBeanList.get(position);
            // The message is built once per bind and captured by the listener, so every tap on
            // this row posts the same object holding this bean.
            EventMsg eventMsg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_ITEM_CLICK);
            eventMsg.setObject(bean);
            holder.itemView.setOnClickListener(view -> {
                AppMethodBeat.i(5431);
                EventBusUtil.sendMsg(eventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(5431);
            });
            Context ctx = holder.itemView.getContext();
            long gameTime = bean.getTimeConsuming();
            // Time spent is formatted by TimeUtil and styled with the hour, minute and second unit
            // characters at size 12 in color_666666.
            CharSequence timeStr = SpannableStringBuilderUtil
                    .create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(gameTime)
                            ,12,  Utils.getColor(ctx, com.xh.abrutchrank.R.color.color_666666));

            listHolder.tvRecordTime.setText(timeStr);
            // Always getScore here; the (int) cast drops any fraction, so 92.5 shows as 92.
            listHolder.tvScore.setText(String.format(Locale.getDefault(), "%s", (int) bean.getScore()));
            // A reported record shows the reported label even if a pending score exists. Otherwise
            // a zero getPenddingScore hides the label. A non-zero value shows it with background
            // and text cleared, undoing any style a recycled view kept.
            if (bean.getReportCount() != null){
                listHolder.waitRefer.setVisibility(View.VISIBLE);
                listHolder.waitRefer.setBackgroundColor(Utils.getColor(ctx, com.xh.common.R.color.color_f2e6e8));
                listHolder.waitRefer.setTextColor(Utils.getColor(ctx, com.xh.common.R.color.color_c56f7a));
                listHolder.waitRefer.setText("被举报");
            }else{
                if(bean.getPenddingScore() == 0){
                    listHolder.waitRefer.setVisibility(View.GONE);
                }else{
                    listHolder.waitRefer.setVisibility(View.VISIBLE);
                    listHolder.waitRefer.setBackground(null);
                    listHolder.waitRefer.setTextColor(Utils.getColor(ctx, R.color.homework_text_primary));
                    listHolder.waitRefer.setText("");
                }
            }
            // Visibility is set both ways on each bind, so a recycled row never keeps the other
            // state.
            if (isHiddenQuestionType) {
                listHolder.homeWorkType.setVisibility(View.GONE);
            } else {
                listHolder.homeWorkType.setVisibility(View.VISIBLE);
            }
            //原作业第几篇
            int num;
            Integer originWorkHeadPosition = null;
            // Finds the nearest title above; num is the distance to it. A title at 0 makes
            // position 1 number 1 and position 4 number 4. With no title above, num is position +
            // 1.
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
            listHolder.tvDoingTimes.setText(String.format("第%s篇", num));

            setAccuracy(bean, listHolder);

            // Odd numbers use color_white and even ones color_f9f9fb, so shading restarts under
            // each title.
            int itemBgResId = (num % 2 == 1) ? com.xh.brush.R.color.color_white : com.xh.common.R.color.color_f9f9fb;
            holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(itemBgResId));

            long millis = bean.getCreateTime();
            listHolder.tvHomeWorkDoingTime.setText(StringUtils.formatTime(millis));

            // The stored question-type code is turned into a display name by QuestionTypeMap. The
            // fail count is shown as a plain number.
            String questionTypeName = QuestionTypeMap.getQuestionTypeName(bean.getQuestionType());
            listHolder.homeWorkType.setText(questionTypeName);
            listHolder.failedCount.setText(String.valueOf(bean.getFailCount()));

            int status = bean.getStatus();
            // Statuses 2, 3 and 4 show the indicator and wire its tap to the upload event. Other
            // statuses make it INVISIBLE and clear the listener so a recycled view cannot post a
            // stale bean.
            if (status == 3 ||
                    status == 4 ||
                    status == 2) {
                listHolder.mItemUploadIndicate.setVisibility(View.VISIBLE);
                listHolder.mItemUploadIndicate.setTag(bean);
                EventMsg uploadEventMsg = new EventMsg(HOME_WORK_DOING_RECORD_ENGLISH_UPLOAD_ITEM_CLICK);
                uploadEventMsg.setObject(bean);
                listHolder.mItemUploadIndicate.setOnClickListener(view -> {
                    AppMethodBeat.i(5430);
                    EventBusUtil.sendMsg(uploadEventMsg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    AppMethodBeat.o(5430);
                });
            } else {
                listHolder.mItemUploadIndicate.setVisibility(View.INVISIBLE);
                listHolder.mItemUploadIndicate.setOnClickListener(null);
            }
        }
        AppMethodBeat.o(5424);
    }

    /**
     * 设置正确率
     */
    private void setAccuracy(StudentGameBean bean, HomeWorkDoingRecordEnglishListViewHolder holder) {
        AppMethodBeat.i(5427);
        Resources resources = holder.tvAccuracy.getResources();
        // A null accuracy shows '-' in color_333333. Otherwise the text is shown as is and
        // coloured by its numeric part: '59.9%' gives color_d0021b, '100.0%' parses to 100 and
        // gives color_5ab948, and values between keep color_333333.
        String showAccuracy = bean.getShowAccuracy();
        //正确率
        if (showAccuracy != null) {
            holder.tvAccuracy.setText(showAccuracy);
            float accuracy;
            try {
                // A missing '%' (indexOf returns -1, so substring throws) or a non-numeric prefix
                // lands in the catch. The value 60 then selects the default colour.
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
        AppMethodBeat.o(5427);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(5428);
        // Title outranks the empty flag on the same bean. Any bean with neither flag, and the
        // empty-list case, yields 10002.
        if (!Utils.isListEmpty(listBeanList)) {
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
        // Counts title and placeholder entries too, since they sit in the same list as the
        // records.
        int count = listBeanList.size();
        AppMethodBeat.o(5429);
        return count;
    }

}
