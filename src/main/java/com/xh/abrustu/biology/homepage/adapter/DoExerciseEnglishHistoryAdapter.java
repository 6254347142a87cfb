/*
 * Fills each row of an answer-history list from a StudentEnglishGameBean. BaseQuickAdapter calls
 * convert for each bound row, which passes the holder, its adapter position, the record and the
 * listener stored by setOnClickListener to ViewHolder.init. init looks up its views, then sets
 * stripe colour, duration, score, report or pending tag, source label, time, accuracy, upload
 * indicator and question type. Rows are recycled, so init sets visibility and colours on each call
 * instead of relying on a view's earlier state. Load-more behaviour comes from the
 * CustomLoadMoreModule returned by addLoadMoreModule.
 */
package com.xh.abrustu.biology.homepage.adapter;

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
 * <p>功能：我的答题记录列表</p>
 */
public class DoExerciseEnglishHistoryAdapter extends BaseQuickAdapter<StudentEnglishGameBean, DoExerciseEnglishHistoryAdapter.ViewHolder> implements LoadMoreModule {
    /**
     * Handed to every row's upload indicator on bind; rows already bound keep the listener they
     * got until they are bound again.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DoExerciseEnglishHistoryAdapter setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    public DoExerciseEnglishHistoryAdapter() {
        super(R.layout.item_do_exercise_english_history);
    }

    /**
     * Supplies a CustomLoadMoreModule for the given adapter, so load-more behaviour comes from
     * that class.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        AppMethodBeat.i(4232);
        CustomLoadMoreModule customLoadMoreModule = new CustomLoadMoreModule(baseQuickAdapter);
        AppMethodBeat.o(4232);
        return customLoadMoreModule;
    }

    /**
     * Delegates all binding to the holder; getAdapterPosition gives the zero-based index that init
     * turns into the row number.
     */
    @Override
    protected void convert(ViewHolder holder, StudentEnglishGameBean item) {
        AppMethodBeat.i(4234);
        holder.init(holder, holder.getAdapterPosition(), item, mOnClickListener);
        AppMethodBeat.o(4234);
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
        TextView waitRefer;
        TextView failedCount;
        ImageView mItemUploadIndicate;
        TextView homeWorkType;

        ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(4226);
            AppMethodBeat.o(4226);
        }

        public void init(ViewHolder holder, int pos, StudentEnglishGameBean item, View.OnClickListener onClickListener) {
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

            // Turns the zero-based position into the shown row number: position 0 becomes 1 and
            // gets white, position 1 becomes 2 and gets color_f9f9fb, giving alternating stripes.
            pos++;
            if (pos % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, R.color.color_ffffff));
            }

            // Splits the formatted duration into parts labelled 时, 分 and 秒.
            CharSequence timeConsuming = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(item.getTimeConsuming()), 10);
            mItemConsumingTime.setText(timeConsuming);
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (int) item.getScore()));

            // A report count takes priority over the pending score. The pending branch writes back
            // the layout's look: no text, no background and the dark text colour.
            if (item.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {
                if (item.getPenddingScore() == 0) {
                    waitRefer.setVisibility(View.GONE);
                } else {
                    waitRefer.setVisibility(View.VISIBLE);
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, R.color.homepage_text_dark));
                    waitRefer.setText("");
                }
            }

            // Hides the score frame on every bind; only subscription books show it again below, so
            // a recycled subscription row does not leave the frame visible for another record.
            holder.setGone(R.id.fl_score, true);

            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", pos));
            // Subscription books take priority over the homework check; otherwise a null or empty
            // homework id marks self-practice and any other id homework.
            if (BookUtil.isAncientSubscription(item.getBookId())) {
                mItemGameIndex.setText("订阅");
                holder.setGone(R.id.fl_score, false);
            } else if (TextUtils.isEmpty(item.getHomeWorkId())) {
                mItemGameIndex.setText("自练");
            } else {
                mItemGameIndex.setText("作业");
            }

            Date mTime = new Date(item.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(mTime));

            // Colour thresholds: exactly 100 is green, below 60 is rose red, anything else grey;
            // for example 59 gives rose red and 60 gives grey.
            int tmpAccuracy = getTmpAccuracy(item);
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_green2));
            } else if (tmpAccuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_666666));
            }

            // Runs after the threshold colouring, so "-" or "--" always ends up grey.
            if ("-".equals(item.getShowAccuracy()) || "--".equals(item.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_666666));
            }

            // An empty showAccuracy is replaced by the number plus a percent sign, so an accuracy
            // of 72 shows "72%"; any other showAccuracy, including "-", is shown unchanged.
            mItemAccuracy.setText(TextUtils.isEmpty(item.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : item.getShowAccuracy());

            int uploadStatus = item.getStatus();
            // Statuses 5 and 6 hide the indicator while keeping its space and drop the listener so
            // a recycled view does not react; any other status shows it and tags it with the
            // record so the shared listener can tell which row was tapped.
            if (uploadStatus == 6 || uploadStatus == 5) {
                mItemUploadIndicate.setVisibility(View.INVISIBLE);
                mItemUploadIndicate.setOnClickListener(null);
            } else {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                mItemUploadIndicate.setTag(item);
                mItemUploadIndicate.setOnClickListener(onClickListener);
            }

            // String.valueOf turns the count into text, since a bare int passed to setText would
            // be read as a resource id.
            failedCount.setText(String.valueOf(item.getFailCount()));
            int questionType = item.getQuestionType();
            homeWorkType.setText(QuestionTypeMap.getQuestionTypeName(questionType));
            AppMethodBeat.o(4227);
        }

        /**
         * Parses showAccuracy after removing "%": "85%" gives 85 and "85.7%" truncates to 85. "--"
         * and empty text are skipped, and text that does not parse, such as "-", throws and is
         * logged; in these cases, and when the parsed value is -1, the stored getAccuracy value is
         * used.
         */
        private int getTmpAccuracy(StudentEnglishGameBean item) {
            AppMethodBeat.i(4229);
            int tmpAccuracy = -1;
            try {
                if (!TextUtils.isEmpty(item.getShowAccuracy()) && !TextUtils.equals(item.getShowAccuracy(), "--")) {
                    tmpAccuracy = new BigDecimal(item.getShowAccuracy().replace("%", "")).intValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (tmpAccuracy == -1) {
                tmpAccuracy = item.getAccuracy();
            }
            AppMethodBeat.o(4229);
            return tmpAccuracy;
        }

        private String getRightAccuracy(int tmpAccuracy) {

            AppMethodBeat.i(4231);
            String accuracy = tmpAccuracy + "%";
            AppMethodBeat.o(4231);
            return accuracy;
        }

        /**
         * Shows a short toast through the application context and reports the click to SensorsData
         * auto-tracking.
         */
        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(4220);
                Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4220);
            }
        };
    }
}
