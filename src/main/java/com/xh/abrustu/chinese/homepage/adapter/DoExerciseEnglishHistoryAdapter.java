/*
 * Shows a list of English game records, one row per StudentEnglishGameBean, with load-more handled
 * by CustomLoadMoreModule. For each row, convert hands the holder, its adapter position, the bean
 * and the shared click listener to ViewHolder.init. That method looks up every view, paints zebra
 * stripes, and fills duration, score, status label, record kind, date, coloured accuracy, upload
 * indicator, failure count and question type name. Only the upload indicator uses the listener.
 */
package com.xh.abrustu.chinese.homepage.adapter;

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

    /**
     * This listener is shared by every row and attached only to upload indicators that are shown.
     */
    private View.OnClickListener mOnClickListener;

    public DoExerciseEnglishHistoryAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    public DoExerciseEnglishHistoryAdapter() {
        // A null list is passed, so the adapter starts with no rows until data is set.
        super(R.layout.item_do_exercise_english_history, null);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    @Override
    protected void convert(ViewHolder holder, StudentEnglishGameBean bean) {
        // The adapter position is passed on so init can number the row and pick its stripe colour.
        holder.init(holder, holder.getAdapterPosition(), bean, mOnClickListener);

    }

    static class ViewHolder extends BaseViewHolder {
        @SuppressWarnings("WeakerAccess")
        @BindView(R.id.item_game_new_index)
        TextView mItemGameNewIndex;
        @BindView(R.id.item_game_index)
        TextView mItemGameIndex;
        @SuppressWarnings("WeakerAccess")
        @BindView(R.id.item_time)
        TextView mItemTime;
        @BindView(R.id.item_accuracy)
        TextView mItemAccuracy;
        @BindView(R.id.item_consuming_time)
        TextView mItemConsumingTime;
        @BindView(R.id.item_score)
        TextView mItemScore;

        TextView waitRefer;
        TextView failedCount;
        TextView homeWorkType;
        ImageView mItemUploadIndicate;

        ViewHolder(View view) {
            super(view);
        }

        public void init(ViewHolder viewHolder, int position, StudentEnglishGameBean item, View.OnClickListener onClickListener) {
            mItemGameNewIndex = viewHolder.getView(R.id.item_game_new_index);
            mItemGameIndex = viewHolder.getView(R.id.item_game_index);
            mItemTime = viewHolder.getView(R.id.item_time);
            mItemAccuracy = viewHolder.getView(R.id.item_accuracy);
            mItemConsumingTime = viewHolder.getView(R.id.item_consuming_time);
            mItemScore = viewHolder.getView(R.id.item_score);
            mItemUploadIndicate = viewHolder.getView(R.id.item_upload_indicate);
            homeWorkType = viewHolder.getView(R.id.tv_home_work_type);
            failedCount = viewHolder.getView(R.id.tv_failed_count);
            waitRefer = viewHolder.getView(R.id.item_wait_refer);

            Context context = itemView.getContext();
            // The row label is 1-based. Position 0 gives 1, which is odd, so the row is white;
            // position 1 gives 2, which takes color_f9f9fb.
            int index = position + 1;
            if (index % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            // The duration from getFormatTimeLength is turned into styled text that carries the
            // hour, minute and second unit characters.
            CharSequence charSequence = SpannableStringBuilderUtil.create(
                    new String[]{"时", "分", "秒"},
                    TimeUtil.getFormatTimeLength(item.getTimeConsuming()),
                    10);
            mItemConsumingTime.setText(charSequence);

            // The cast drops any fraction, so a score of 87.9 shows as 87.
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (int) item.getScore()));

            // A non-null report count takes priority and shows a tinted "reported" tag. Otherwise,
            // a non-zero getPenddingScore shows the view with no background and empty text.
            if (item.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {
                if (item.getPenddingScore() == 0.0) {
                    waitRefer.setVisibility(View.GONE);
                } else {
                    waitRefer.setVisibility(View.VISIBLE);
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.homepage_text_dark));
                    waitRefer.setText("");
                }
            }
            // Holders are reused, so the score frame is hidden on every bind and shown again only
            // for subscription books below.
            viewHolder.setGone(R.id.fl_score, true);
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", index));
            // Subscription books are labelled as such. Other records are labelled homework when
            // they carry a homework id, and self-practice when they do not.
            if (BookUtil.isAncientSubscription(item.getBookId())) {
                mItemGameIndex.setText("订阅");
                viewHolder.setGone(R.id.fl_score, false);
            } else {
                if (TextUtils.isEmpty(item.getHomeWorkId())) {
                    mItemGameIndex.setText("自练");
                } else {
                    mItemGameIndex.setText("作业");
                }
            }

            // createTime is read as epoch milliseconds, because that is what the Date(long)
            // constructor takes.
            Date date = new Date(item.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));

            // Accuracy of 100 is green, below 60 is rose red, and anything from 60 to 99 is grey.
            // For example, "85.6%" parses to 85, which is grey.
            int tmpAccuracy = getTmpAccuracy(item);
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_green2));
            } else if (tmpAccuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));

            }

            // "-" and "--" are not parsed in getTmpAccuracy, so the colour came from
            // getAccuracy(). Force grey to match the dash shown.
            if ("-".equals(item.getShowAccuracy()) || "--".equals(item.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }

            // The bean's own text is shown when present. Otherwise the fallback accuracy from
            // getAccuracy is formatted, so 75 becomes "75%".
            mItemAccuracy.setText(TextUtils.isEmpty(item.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : item.getShowAccuracy());


            // statuses 5 and 6 hide the upload indicator
            if (6 == item.getStatus() ||
                    5 == item.getStatus()) {
                // INVISIBLE rather than GONE keeps the indicator's space in the row, and removing
                // the listener stops taps on reused holders.
                mItemUploadIndicate.setVisibility(View.INVISIBLE);
                mItemUploadIndicate.setOnClickListener(null);

            } else {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                // The bean is stored as the tag so the shared listener can tell which record was
                // tapped.
                mItemUploadIndicate.setTag(item);
                mItemUploadIndicate.setOnClickListener(onClickListener);

            }
            failedCount.setText(String.valueOf(item.getFailCount()));

            int questionType = item.getQuestionType();
            homeWorkType.setText(QuestionTypeMap.getQuestionTypeName(questionType));

        }


        /**
         * 获取正确率
         */
        private int getTmpAccuracy(StudentEnglishGameBean gameBean) {
            // -1 marks that no value was parsed from getShowAccuracy. Empty text and "--" are
            // skipped without trying to parse them.
            int accuracy = -1;
            if (!TextUtils.isEmpty(gameBean.getShowAccuracy()) && !TextUtils.equals(gameBean.getShowAccuracy(), "--")) {
                try {
                    String showAccuracy = gameBean.getShowAccuracy();
                    // The percent sign is stripped and intValue truncates, so "92.7%" gives 92.
                    // Text such as "-" makes BigDecimal throw, the exception is caught, and
                    // accuracy stays -1.
                    String tmpShowAccuracy = showAccuracy.replace("%", "");
                    BigDecimal bigDecimal = new BigDecimal(tmpShowAccuracy);
                    int preAccuracy = bigDecimal.intValue();
                    accuracy = preAccuracy;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // When nothing parsed, the value falls back to getAccuracy, and it is used as
            // returned.
            if (accuracy == -1) {
                accuracy = gameBean.getAccuracy();
            }

            return accuracy;
        }

        /**
         * 获取正常显示的正确率
         */
        private String getRightAccuracy(int tmpAccuracy) {
            //tmpAccuracy 应当保证是整数
            return tmpAccuracy + "%";
        }

        /**
         * Tapping a view with this listener shows a short toast through the application context.
         */
        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
