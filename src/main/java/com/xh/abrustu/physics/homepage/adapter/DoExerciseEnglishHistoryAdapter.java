/*
 * Renders one row per stored English exercise record in a list with a custom load-more module. The
 * adapter calls ViewHolder.init for each row with the record and its position. init looks up the
 * row's views and fills in the row number, source label, time, score, accuracy, report tag,
 * failure count and question type. The click listener set on the adapter is handed to each row's
 * upload indicator, tagged with that row's record, so one shared listener can tell rows apart by
 * the view tag.
 */
package com.xh.abrustu.physics.homepage.adapter;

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

public class DoExerciseEnglishHistoryAdapter extends BaseQuickAdapter<StudentEnglishGameBean, DoExerciseEnglishHistoryAdapter.ViewHolder> implements LoadMoreModule {
    private View.OnClickListener mOnClickListener;

    /**
     * Returns the adapter for chaining; convert reads the field on every bind, so rows bound
     * before this call keep no listener until they are bound again.
     */
    public DoExerciseEnglishHistoryAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    public DoExerciseEnglishHistoryAdapter() {
        super( R.layout.item_do_exercise_english_history, null);
    }

    @Override
    protected void convert(ViewHolder holder, StudentEnglishGameBean item) {
        // getAdapterPosition can be -1 while a row is being removed; the shown index then becomes
        // 0.
        holder.init(holder, holder.getAdapterPosition(), item, mOnClickListener);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Called by BaseQuickAdapter because this class implements LoadMoreModule; it supplies the
        // custom module in place of the default one.
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    /**
     * The annotated fields are also reassigned by getView in init on every bind, so they are
     * filled even when no ButterKnife binding has run; the last four fields are set only in init.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_game_new_index)
        TextView mItemGameNewIndex;
        @BindView(R.id.item_accuracy)
        TextView mItemAccuracy;
        @BindView(R.id.item_time)
        TextView mItemTime;
        @BindView(R.id.item_score)
        TextView mItemScore;
        @BindView(R.id.item_consuming_time)
        TextView mItemConsumingTime;
        @BindView(R.id.item_game_index)
        TextView mItemGameIndex;
        ImageView mItemUploadIndicate;
        TextView homeWorkType;
        TextView failedCount;
        TextView waitRefer;

        ViewHolder(View view) {
            super(view);
        }

        public void init(ViewHolder holder, int position, StudentEnglishGameBean item, View.OnClickListener onClickListener) {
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

            final Context context = itemView.getContext();
            // The number is one-based: position 0 shows "1" and, being odd, gets the white
            // background, while position 1 shows "2" on the f9f9fb colour.
            int index = position + 1;
            if (index % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, R.color.color_ffffff));
            }
            CharSequence spannableTime = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(item.getTimeConsuming()), 10);
            mItemConsumingTime.setText(spannableTime);
            // The cast truncates, so a score of 87.9 shows as "87".
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (int) item.getScore()));
            /*被举报的记录显示举报标记*/
            if (item.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (item.getPenddingScore() == 0) {
                waitRefer.setVisibility(View.GONE);
            } else {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, R.color.homepage_text_dark));
                waitRefer.setText("");
            }
            // The score frame is hidden on every bind because rows are recycled; only the
            // subscription branch makes it visible again.
            holder.setGone(R.id.fl_score, true);
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", index));

            // Label order: a book that BookUtil reports as an ancient subscription comes first,
            // then a record with an empty homework ID, then all other records.
            if (BookUtil.isAncientSubscription(item.getBookId())) {
                mItemGameIndex.setText("订阅");
                holder.setGone(R.id.fl_score, false);
            } else {
                if (TextUtils.isEmpty(item.getHomeWorkId())) {
                    mItemGameIndex.setText("自练");
                } else {
                    mItemGameIndex.setText("作业");
                }
            }
            // createTime is read as milliseconds since the epoch, as Date(long) expects.
            Date date = new Date(item.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            // Colour thresholds: exactly 100 is green, below 60 is rose red, anything else is
            // grey. For example, "59.9%" truncates to 59 and turns red, while "85%" stays grey.
            int tmpAccuracy = getTmpAccuracy(item);
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_green2));
            } else if (tmpAccuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_666666));
            }
            // "-" and "--" are not parsed, so the colour was set from the stored accuracy. It is
            // forced back to grey here.
            if ("-".equals(item.getShowAccuracy()) || "--".equals(item.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_666666));
            }
            // A non-empty show accuracy is displayed as stored, dashes included; otherwise the
            // stored accuracy gets a percent sign, so 72 shows "72%".
            mItemAccuracy.setText(TextUtils.isEmpty(item.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : item.getShowAccuracy());
            final int status = item.getStatus();
            // status 5 and 6 mean the record needs no upload indicator
            if (status == 6 || status == 5) {
                // INVISIBLE keeps the indicator's space in the layout, and clearing the listener
                // stops a recycled row from keeping an old click handler.
                mItemUploadIndicate.setVisibility(View.INVISIBLE);
                mItemUploadIndicate.setOnClickListener(null);
            } else {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                // The tag carries this row's record to the shared click listener.
                mItemUploadIndicate.setTag(item);
                mItemUploadIndicate.setOnClickListener(onClickListener);
            }
            failedCount.setText(String.valueOf(item.getFailCount()));
            int type = item.getQuestionType();
            homeWorkType.setText(QuestionTypeMap.getQuestionTypeName( type));
        }

        /**
         * Removes every "%" and parses the rest with BigDecimal; intValue truncates toward zero,
         * so "92.5%" gives 92. An empty value, "--", or text that fails to parse, such as "-",
         * leaves the -1 sentinel and falls back to the stored accuracy. A parsed value of exactly
         * -1 also falls back, because it matches the sentinel.
         */
        private int getTmpAccuracy(StudentEnglishGameBean item) {
            int accuracy = -1;
            if (!TextUtils.isEmpty(item.getShowAccuracy()) && !TextUtils.equals(item.getShowAccuracy(), "--")) {
                try {
                    accuracy = (new BigDecimal(item.getShowAccuracy().replace("%", ""))).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int result = accuracy == -1 ? item.getAccuracy() : accuracy;
            return result;
        }

        private String getRightAccuracy(int accuracy) {
            return accuracy + "%";
        }

        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
