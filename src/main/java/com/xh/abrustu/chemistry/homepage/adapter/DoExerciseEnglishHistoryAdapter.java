/*
 * Shows a list of English exercise records, one StudentEnglishGameBean per row, in a paged list
 * with load-more support. The adapter keeps one click listener, set through setOnClickListener,
 * and convert hands it to ViewHolder.init with each item and its position. init looks up the row's
 * views, then sets the stripe colour, consumed time, score, report or pending tag, record kind,
 * date, accuracy text and colour, upload indicator, fail count and question type name. Each branch
 * writes the state of the views it touches, because holders are reused across rows.
 */
package com.xh.abrustu.chemistry.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.base.CustomLoadMoreModule;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.util.BookUtil;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.Utils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

/**
 * 练题记录列表的adapter
 */
public class DoExerciseEnglishHistoryAdapter extends BaseQuickAdapter<StudentEnglishGameBean, DoExerciseEnglishHistoryAdapter.ViewHolder>
        implements LoadMoreModule {
    /**
     * Shared by all rows and attached to the upload indicator on each bind, so it should be set
     * before rows are bound, or they get a null listener.
     */
    private View.OnClickListener mOnClickListener;

    public DoExerciseEnglishHistoryAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    public DoExerciseEnglishHistoryAdapter() {
        super(R.layout.item_do_exercise_english_history, null);
    }

    /**
     * Called by the load-more support to build its module; returns the project's
     * CustomLoadMoreModule around the given adapter.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        AppMethodBeat.i(4232);
        CustomLoadMoreModule module = new CustomLoadMoreModule(baseQuickAdapter);
        AppMethodBeat.o(4232);
        return module;
    }

    @Override
    protected void convert(ViewHolder holder, StudentEnglishGameBean item) {
        AppMethodBeat.i(4233);
        // The holder passes itself because init reads its views through getView; the position is
        // used only for the row number and the stripe colour.
        holder.init(holder, holder.getAdapterPosition(), item, mOnClickListener);
        AppMethodBeat.o(4233);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_time)
        TextView mItemTime;
        @BindView(R.id.item_accuracy)
        TextView mItemAccuracy;
        @BindView(R.id.item_consuming_time)
        TextView mItemConsumingTime;
        @BindView(R.id.item_score)
        TextView mItemScore;
        @BindView(R.id.item_game_index)
        TextView mItemGameIndex;
        @BindView(R.id.item_game_new_index)
        TextView mItemGameNewIndex;
        ImageView mItemUploadIndicate;
        TextView homeWorkType;
        TextView failedCount;
        TextView waitRefer;

        ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(4224);
            AppMethodBeat.o(4224);
        }

        /**
         * The view fields are assigned from getView on every call, so binding a row does not
         * depend on the ViewBinding class having filled them.
         */
        public void init(ViewHolder holder, int position, StudentEnglishGameBean gameBean, View.OnClickListener listener) {
            AppMethodBeat.i(4227);
            mItemGameNewIndex = holder.getView(R.id.item_game_new_index);
            mItemGameIndex = holder.getView(R.id.item_game_index);
            mItemTime = holder.getView(R.id.item_time);
            mItemAccuracy = holder.getView(R.id.item_accuracy);
            mItemConsumingTime = holder.getView(R.id.item_consuming_time);
            mItemScore = holder.getView(R.id.item_score);
            mItemUploadIndicate = holder.getView(R.id.item_upload_indicate);
            homeWorkType = holder.getView(R.id.tv_home_work_type);
            failedCount = holder.getView(R.id.tv_failed_count);
            waitRefer = holder.getView(R.id.item_wait_refer);

            Context context = itemView.getContext();
            // One-based row number: position 0 gives index 1, which is odd, so the row is white;
            // position 1 gives index 2, which is even, so the row is light grey, giving
            // alternating stripes.
            int index = position + 1;
            if (index % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            CharSequence timeConsuming = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(gameBean.getTimeConsuming()), 10);
            mItemConsumingTime.setText(timeConsuming);

            // The int cast truncates rather than rounds, so a score of 87.9 shows as 87.
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (int) gameBean.getScore()));

            // A non-null report count wins over the pending score. A nonzero pending score shows
            // the tag with empty text and no background. Both visible branches set the text colour
            // again, so a reused row does not keep the other branch's colour.
            if (gameBean.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (gameBean.getPenddingScore() == 0) {
                waitRefer.setVisibility(View.GONE);
            } else {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.homepage_text_dark));
                waitRefer.setText("");
            }
            // The score frame is hidden on every bind and shown again only for ancient
            // subscription books, so a recycled row never keeps the other state.
            holder.setGone(R.id.fl_score, true);
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", index));
            if (BookUtil.isAncientSubscription(gameBean.getBookId())) {
                mItemGameIndex.setText("订阅");
                holder.setGone(R.id.fl_score, false);
            } else {
                // An empty homework id marks self practice; any other id marks homework.
                if (TextUtils.isEmpty(gameBean.getHomeWorkId())) {
                    mItemGameIndex.setText("自练");
                } else {
                    mItemGameIndex.setText("作业");
                }
            }
            Date d = new Date(gameBean.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(d));
            // Colour thresholds: exactly 100 is green, below 60 is rose red, and 60 to 99 or above
            // 100 is grey. A showAccuracy of 85% gives 85, which is grey.
            int tmpAccuracy = getTmpAccuracy(gameBean);
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_green2));
            } else if (tmpAccuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // For "-" or "--", the colour above comes from getAccuracy(). This check then forces
            // grey.
            if ("-".equals(gameBean.getShowAccuracy()) || "--".equals(gameBean.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // Stored text is shown as is when present. Only an empty showAccuracy falls back to
            // the number plus a percent sign, e.g. an accuracy of 100 shows 100%.
            mItemAccuracy.setText(TextUtils.isEmpty(gameBean.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : gameBean.getShowAccuracy());
            // status 5 and 6 hide the upload indicator
            int status = gameBean.getStatus();
            if (status == 6 || status == 5) {
                mItemUploadIndicate.setVisibility(View.INVISIBLE);
                mItemUploadIndicate.setOnClickListener(null);
            } else {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                // The bean is stored as the tag so the shared listener can tell which record was
                // tapped. The null listener in the other branch stops a reused row from keeping a
                // click handler.
                mItemUploadIndicate.setTag(gameBean);
                mItemUploadIndicate.setOnClickListener(listener);
            }

            failedCount.setText(String.valueOf(gameBean.getFailCount()));
            int questionType = gameBean.getQuestionType();
            homeWorkType.setText(QuestionTypeMap.getQuestionTypeName(questionType));
            AppMethodBeat.o(4227);
        }


        /**
         * Uses the parsed showAccuracy when it can, and falls back to getAccuracy when it is
         * empty, "--" or unparseable. "85.7%" becomes 85 because intValue truncates. "-" makes
         * BigDecimal throw; the exception is caught and the method falls back.
         */
        private int getTmpAccuracy(StudentEnglishGameBean gameBean) {
            AppMethodBeat.i(4228);
            int tmpAccuracy = -1;
            try {
                if (!TextUtils.isEmpty(gameBean.getShowAccuracy()) && !TextUtils.equals(gameBean.getShowAccuracy(), "--")) {
                    String realAccuracy = gameBean.getShowAccuracy().replace("%", "");
                    tmpAccuracy = new BigDecimal(realAccuracy).intValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // -1 is the sentinel for no parsed value, so a showAccuracy of "-1%" also falls back.
            if (tmpAccuracy == -1) {
                tmpAccuracy = gameBean.getAccuracy();
            }
            AppMethodBeat.o(4228);
            return tmpAccuracy;
        }

        /**
         * Shows a fixed toast through the application context, then reports the click to Sensors
         * Data auto-tracking.
         */
        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(4211);
                Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(4211);
            }
        };

        /**
         * Appends a percent sign to the whole number, e.g. 60 gives 60%.
         */
        private String getRightAccuracy(int tmpAccuracy){
            AppMethodBeat.i(4229);
            String rightAccuracy = tmpAccuracy + "%";
            AppMethodBeat.o(4229);
            return rightAccuracy;
        }

    }
}
