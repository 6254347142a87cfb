/*
 * Shows a list of practice-history records, one row per record, with paged loading through
 * CustomLoadMoreModule. BaseQuickAdapter inflates the item layout and creates a ViewHolder, and
 * convert passes each record with its adapter position to ViewHolder.init. init looks up every
 * view and fills in the row. That includes the striped background, the time, the score, the
 * accuracy colored by threshold, a source label, a report label, a failure count, a question-type
 * name and an upload indicator. The click listener is read at bind time, so rows bound before
 * setOnClickListener keep the old listener until they are rebound.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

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
     * Attached only to the upload indicator, whose tag holds the row's record so the listener can
     * tell which record was clicked.
     */
    private View.OnClickListener mOnClickListener;

    public DoExerciseEnglishHistoryAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    public DoExerciseEnglishHistoryAdapter() {
        super(R.layout.item_do_exercise_english_history,null);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    @Override
    protected void convert(@NonNull DoExerciseEnglishHistoryAdapter.ViewHolder helper, StudentEnglishGameBean bean) {
        // If the holder is detached, getAdapterPosition returns RecyclerView.NO_POSITION (-1), so
        // the row number would show 0.
        helper.init(helper,helper.getAdapterPosition(),bean,mOnClickListener);
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.item_game_new_index)
        TextView mItemGameNewIndex;
        @BindView(R.id.item_game_index)
        TextView mItemGameIndex;
        @BindView(R.id.item_time)
        TextView mItemTime;
        @BindView(R.id.item_accuracy)
        TextView mItemAccuracy;
        @BindView(R.id.item_consuming_time)
        TextView mItemConsumingTime;
        @BindView(R.id.item_score)
        TextView mItemScore;
        ImageView mItemUploadIndicate;
        TextView homeWorkType;
        TextView failedCount;
        TextView wait_refer;

        ViewHolder(View itemView) {
            super(itemView);
        }

        public void init(DoExerciseEnglishHistoryAdapter.ViewHolder helper, int position, StudentEnglishGameBean bean, View.OnClickListener onClickListener) {
            mItemGameNewIndex = helper.getView(R.id.item_game_new_index);
            mItemGameIndex = helper.getView(R.id.item_game_index);
            mItemTime = helper.getView(R.id.item_time);
            mItemAccuracy = helper.getView(R.id.item_accuracy);
            mItemConsumingTime = helper.getView(R.id.item_consuming_time);
            mItemScore = helper.getView(R.id.item_score);
            mItemUploadIndicate = helper.getView(R.id.item_upload_indicate);
            homeWorkType = helper.getView(R.id.tv_home_work_type);
            failedCount = helper.getView(R.id.tv_failed_count);
            wait_refer = helper.getView(R.id.item_wait_refer);

            Context context = itemView.getContext();
            // Row numbers are 1-based. Position 0 becomes row 1, which is odd and gets
            // color_ffffff. Position 1 becomes row 2, which gets color_f9f9fb.
            int tmpPosition = position + 1;
            if (tmpPosition % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            // Splits the formatted duration into hour, minute and second units for the styled
            // text.
            CharSequence consuming = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(bean.getTimeConsuming()), 10);

            mItemConsumingTime.setText(consuming);

            // The cast drops any fraction, so a score of 87.9 shows as "87".
            mItemScore.setText(String.format(Locale.getDefault(),"%s", (int) bean.getScore()));

            // A report takes priority over a pending score. Each branch sets visibility,
            // background and text color explicitly, because a recycled row may still carry another
            // record's styling.
            if (bean.getReportCount() != null) {
                wait_refer.setVisibility(View.VISIBLE);
                wait_refer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                wait_refer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                wait_refer.setText("被举报");
            } else if(bean.getPenddingScore() == 0){
                wait_refer.setVisibility(View.GONE);
            } else {
                wait_refer.setVisibility(View.VISIBLE);
                wait_refer.setBackground(null);
                wait_refer.setTextColor(Utils.getColor(context, com.xh.common.R.color.homepage_text_dark));
                wait_refer.setText("");
            }
            // Hides the score frame on every bind. Only the subscription branch below shows it
            // again.
            helper.setGone(R.id.fl_score,true);

            mItemGameNewIndex.setText(String.format(Locale.getDefault(),"%d", tmpPosition));
            //判断是否是作业，还是自练
            if (BookUtil.isAncientSubscription(bean.getBookId())) {
                mItemGameIndex.setText("订阅");
                helper.setGone(R.id.fl_score,false);
            } else if (TextUtils.isEmpty(bean.getHomeWorkId())) {
                mItemGameIndex.setText("自练");
            } else {
                mItemGameIndex.setText("作业");
            }

            Date date = new Date(bean.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            // An accuracy of 100 is green, below 60 is rose red, and anything else is grey. For
            // example, 75 is grey and 59 is rose red.
            int tmpAccuracy = getTmpAccuracy(bean);
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_green2));
            } else if (tmpAccuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }


            // "-" or "--" always shows grey, whatever the parsed value.
            if ("-".equals(bean.getShowAccuracy()) || "--".equals(bean.getShowAccuracy())){
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }

            // An empty showAccuracy shows the computed value with a percent sign, so 75 shows as
            // "75%". Otherwise the string is shown unchanged.
            mItemAccuracy.setText(TextUtils.isEmpty(bean.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : bean.getShowAccuracy());

            int status = bean.getStatus();
            // Status 5 or 6 hides the indicator with INVISIBLE, which keeps its space in the
            // layout, and removes the listener so a recycled view cannot be clicked.
            if (status == 6 || status == 5) {
                mItemUploadIndicate.setVisibility(View.INVISIBLE);
                mItemUploadIndicate.setOnClickListener(null);
            } else {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                mItemUploadIndicate.setTag(bean);
                mItemUploadIndicate.setOnClickListener(onClickListener);
            }
            failedCount.setText(String.valueOf(bean.getFailCount()));
            int questionType = bean.getQuestionType();
            homeWorkType.setText(QuestionTypeMap.getQuestionTypeName(questionType));
        }

        /**
         * Strips every "%" and parses the rest as a BigDecimal, and intValue truncates, so "87.5%"
         * gives 87. Strings that do not parse, such as "-", are caught and logged. They then fall
         * back to the record's local accuracy, as does a parsed value of exactly -1.
         */
        private int getTmpAccuracy(StudentEnglishGameBean bean) {
            int tmpAccuracy = -1;
            try {
                //没值或者是--时不解析
                if(!TextUtils.isEmpty(bean.getShowAccuracy()) && !TextUtils.equals(bean.getShowAccuracy(), "--")){
                    BigDecimal one = new BigDecimal(bean.getShowAccuracy().replace("%", ""));
                    tmpAccuracy = one.intValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //如果没有正确率，就使用本地的正确率
            if (tmpAccuracy == -1) {
                tmpAccuracy = bean.getAccuracy();
            }
            return tmpAccuracy;
        }

        private String getRightAccuracy(int accuracy) {
            return accuracy + "%";
        }

        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(XHApplication.getXHApplication(),"点我干嘛",Toast.LENGTH_SHORT).show();
            }
        };
    }
}
