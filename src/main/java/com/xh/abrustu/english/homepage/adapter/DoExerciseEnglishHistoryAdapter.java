/*
 * Fills rows of a list of English exercise records, one StudentEnglishGameBean per row.
 * BaseQuickAdapter calls convert for each bound row, and convert hands the row position, the
 * record and the single shared click listener to ViewHolder.init. init looks up the row's views,
 * gives alternating rows different backgrounds, and fills time, duration, score, accuracy, source
 * label, status badge, fail count and question type. It also sets up the upload indicator.
 * Accuracy comes from getTmpAccuracy, which parses the record's display text or falls back to its
 * numeric accuracy. That value picks the colour and, when no display text exists, the shown text.
 */
package com.xh.abrustu.english.homepage.adapter;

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

public class DoExerciseEnglishHistoryAdapter extends
        BaseQuickAdapter<StudentEnglishGameBean, DoExerciseEnglishHistoryAdapter.ViewHolder> implements LoadMoreModule {
    private View.OnClickListener mOnClickListener;

    /**
     * Starts with no data; rows are supplied later through the base adapter's data methods.
     */
    public DoExerciseEnglishHistoryAdapter() {
        super(R.layout.item_do_exercise_english_history, null);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Returns the custom load-more module in place of the library default.
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    @Override
    protected void convert(ViewHolder holder, StudentEnglishGameBean item) {
        // Views are recycled, so init must overwrite everything an earlier record may have set on
        // this row.
        holder.init(holder, holder.getAdapterPosition(), item, mOnClickListener);
    }

    /**
     * Returns this for chaining. The listener is read on each bind, so rows bound before this call
     * keep the old value until they are rebound.
     */
    public DoExerciseEnglishHistoryAdapter setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    static class ViewHolder extends BaseViewHolder {
        ImageView mItemUploadIndicate;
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
        TextView homeWorkType;
        TextView failedCount;


        ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Re-fetches every view through holder.getView on each bind, so the fields hold this row's
         * views whatever the binding class set.
         */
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

            Context context = itemView.getContext();
            // One-based row number, used for the stripe and the index text: position 0 gives 1,
            // which is odd, so the row is white; position 1 gives 2 and the f9f9fb shade.
            int adapterPosition = position + 1;
            if (adapterPosition % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }


            CharSequence ct = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(item.getTimeConsuming()), 10);
            mItemConsumingTime.setText(ct);
            // The cast truncates, so a score of 92.7 shows as "92".
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (int) item.getScore()));

            // A report takes precedence over a pending score. The last branch makes the view
            // visible with the layout's text and colours.
            if (item.getReportCount() != null) {
                // "被举报" (reported) gets its own background and text colours.
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (item.getPenddingScore() == 0) {
                waitRefer.setVisibility(View.GONE);
            } else {
                waitRefer.setVisibility(View.VISIBLE);
                // Clears any reported tint that an earlier record left on this recycled row.
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.homepage_text_dark));
                waitRefer.setText("");
            }
            // Hidden by default; only subscription records show the score frame.
            holder.setGone(R.id.fl_score, true);
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", adapterPosition));
            if (BookUtil.isAncientSubscription(item.getBookId())) {
                mItemGameIndex.setText("订阅");
                holder.setGone(R.id.fl_score, false);
            } else {
                // A record with no homework id is labelled self practice ("自练"), otherwise
                // homework ("作业").
                if (TextUtils.isEmpty(item.getHomeWorkId())) {
                    mItemGameIndex.setText("自练");
                } else {
                    mItemGameIndex.setText("作业");
                }
            }
            // createTime is taken as epoch milliseconds, as the Date(long) constructor expects.
            Date date = new Date(item.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));

            // Colour bands: exactly 100 is green, below 60 is rose red, anything from 60 to 99 is
            // grey; for example 75 gives grey.
            int tmpAccuracy = getTmpAccuracy(item);
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_green2));
            } else if (tmpAccuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // Checked after the bands so that a "-" or "--" value always ends up grey.
            if ("-".equals(item.getShowAccuracy()) || "--".equals(item.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // Display text wins when present; otherwise the numeric value is formatted, so 80
            // shows as "80%".
            mItemAccuracy.setText(TextUtils.isEmpty(item.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : item.getShowAccuracy());
            int status = item.getStatus();
            // records in status 5 or 6 hide the upload indicator
            if (status == 6 || status == 5) {
                // INVISIBLE keeps the indicator's space in the layout, and removing the listener
                // stops a recycled row from firing the previous record's handler.
                mItemUploadIndicate.setVisibility(View.INVISIBLE);
                mItemUploadIndicate.setOnClickListener(null);
            } else {
                // The record is stored as the tag so the shared listener can tell from the clicked
                // view which record to act on.
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                mItemUploadIndicate.setTag(item);
                mItemUploadIndicate.setOnClickListener(onClickListener);

            }
            // Written on every bind so a recycled row never shows the previous record's count.
            failedCount.setText(String.valueOf(item.getFailCount()));
            int questionType = item.getQuestionType();
            homeWorkType.setText(QuestionTypeMap.getQuestionTypeName(questionType));
        }

        /**
         * Parses display text such as "85.5%" by removing "%" and truncating, giving 85. "--" and
         * empty text are skipped. Text that does not parse, such as "-", is caught and leaves -1.
         * Any -1 result, including a parsed "-1%", falls back to getAccuracy().
         */
        private int getTmpAccuracy(StudentEnglishGameBean item) {
            int tmpAccuracy = -1;
            if (!TextUtils.isEmpty(item.getShowAccuracy()) && !TextUtils.equals(item.getShowAccuracy(), "--")) {
                try {
                    tmpAccuracy = new BigDecimal(item.getShowAccuracy().replace("%", "")).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (tmpAccuracy == -1) {
                tmpAccuracy = item.getAccuracy();
            }
            return tmpAccuracy;
        }

        private String getRightAccuracy(int showAccuracy) {
            return showAccuracy + "%";
        }

        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
            }
        };

    }
}
