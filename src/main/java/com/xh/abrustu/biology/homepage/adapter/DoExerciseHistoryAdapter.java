/*
 * Shows StudentGameBean practice records as striped list rows, with load-more supplied by a custom
 * module. For each bound row the base adapter calls convert. convert passes the holder, its
 * position, the item and the adapter's shared listener and mode flags to ViewHolder.init. init
 * looks up the row's views and sets their text, colours and visibility. The two mode flags can
 * only be switched on, and they affect only rows bound after they are set.
 */
package com.xh.abrustu.biology.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.Utils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

public class DoExerciseHistoryAdapter extends BaseQuickAdapter<StudentGameBean, DoExerciseHistoryAdapter.ViewHolder> implements LoadMoreModule {
    /**
     * Mode flags read on every bind. Each setter only turns its flag on, and nothing turns one
     * off.
     */
    private boolean isForStrengthen = false;
    private boolean isForSpellWords = false;
    /**
     * Attached to the upload indicator of rows whose status is neither 5 nor 6. The row's item is
     * stored as that view's tag, so one listener can tell rows apart.
     */
    private View.OnClickListener mOnClickListener;

    public DoExerciseHistoryAdapter() {
        // Uses the item_do_exercise_history row layout and passes no initial list.
        super(R.layout.item_do_exercise_history, null);
    }

    /**
     * Returns the adapter so calls can be chained. Set it before rows are bound, since init
     * attaches whichever listener is current at bind time.
     */
    public DoExerciseHistoryAdapter setOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
        return DoExerciseHistoryAdapter.this;
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }


    /**
     * Turns on strengthen mode for rows bound from now on.
     */
    public void setForStrengthen() {
        this.isForStrengthen = true;
    }

    @Override
    protected void convert(ViewHolder helper, StudentGameBean item) {
        // getAdapterPosition is the zero-based row index. init turns it into the one-based number
        // shown and uses its parity for the stripe colour.
        helper.init(helper, helper.getAdapterPosition(), item, mOnClickListener, isForStrengthen, isForSpellWords);
    }

    /**
     * Row holder. init fetches all of its views again on every bind, including the four fields
     * that have no binding annotation.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_time)
        TextView mItemTime;
        @BindView(R.id.item_question_count)
        TextView mItemQuestionCount;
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
        @BindView(R.id.flex_item_score)
        ViewGroup mFlexItemScore;

        TextView mItemStrengthenWaitRefer;
        TextView waitRefer;
        ViewGroup flStrengthen;
        ImageView mItemUploadIndicate;
        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
            }
        };

        ViewHolder(View view) {
            super(view);
        }


        /**
         * Binds one row. Most views get an explicit visibility on each branch, because a recycled
         * row may still show the previous item's state.
         */
        public void init(ViewHolder helper, int i, StudentGameBean item, View.OnClickListener mOnClickListener, boolean isForStrengthen, boolean isForSpellWords) {
            mItemGameNewIndex = (TextView) helper.getView(R.id.item_game_new_index);
            mItemGameIndex = (TextView) helper.getView(R.id.item_game_index);
            mItemTime = (TextView) helper.getView(R.id.item_time);
            mItemQuestionCount = (TextView) helper.getView(R.id.item_question_count);
            mItemAccuracy = (TextView) helper.getView(R.id.item_accuracy);
            mItemConsumingTime = (TextView) helper.getView(R.id.item_consuming_time);
            mItemScore = (TextView) helper.getView(R.id.item_score);
            mItemUploadIndicate = helper.getView(R.id.item_upload_indicate);
            waitRefer = helper.getView(R.id.item_wait_refer);
            mFlexItemScore = helper.getView(R.id.flex_item_score);
            mItemStrengthenWaitRefer = helper.getView(R.id.item_strengthen_wait_refer);
            flStrengthen = helper.getView(R.id.fl_strengthen);

            Context context = itemView.getContext();
            // Example: adapter position 0 gives 1, which is odd, so the first row is white and the
            // second row gets the f9f9fb stripe.
            int position = i + 1;
            if (position % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            String[] timeUnits = new String[]{"时", "分", "秒"};
            CharSequence formatTimeLength = SpannableStringBuilderUtil.create(timeUnits, TimeUtil.getFormatTimeLength(item.getTimeConsuming()), 10);
            mItemConsumingTime.setText(formatTimeLength);
            // Spell-word mode shows getScore, otherwise getNewScore. Both are cast to int, so any
            // fractional part is dropped.
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (isForSpellWords ? (int) item.getScore() : (int) item.getNewScore())));

            // A report wins over a pending score. The reported branch sets its own text and
            // colours; the pending branch writes back the layout's look.
            if (item.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (item.getUpLevelPenddingScore() == 0) {
                waitRefer.setVisibility(View.GONE);
            } else {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.homepage_text_dark));
                waitRefer.setText("");
            }


            // Strengthen mode repeats the reported/pending label in its own view and hides the
            // score. Here a zero pending score uses INVISIBLE, so the view keeps its space, unlike
            // GONE above.
            if (isForStrengthen) {
                mItemStrengthenWaitRefer.setVisibility(View.VISIBLE);
                flStrengthen.setVisibility(View.VISIBLE);

                if (item.getReportCount() != null) {
                    mItemStrengthenWaitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                    mItemStrengthenWaitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                    mItemStrengthenWaitRefer.setText("被举报");
                } else if (item.getUpLevelPenddingScore() == 0) {
                    mItemStrengthenWaitRefer.setVisibility(View.INVISIBLE);
                } else {
                    mItemStrengthenWaitRefer.setVisibility(View.VISIBLE);
                    mItemStrengthenWaitRefer.setBackground(null);
                    mItemStrengthenWaitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.homepage_text_dark));
                    mItemStrengthenWaitRefer.setText("");
                }

                mFlexItemScore.setVisibility(View.GONE);
                mItemScore.setVisibility(View.GONE);
            } else {
                mItemStrengthenWaitRefer.setVisibility(View.GONE);
                flStrengthen.setVisibility(View.GONE);
            }

            // The shown row number is the one-based position, not a value from the item.
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", position));
            // isHomeWork values 2 and 0 each have their own label. Any other value, such as 1,
            // falls to the third label.
            if (item.getIsHomeWork() == 2) {
                mItemGameIndex.setText("强化");
            } else if (item.getIsHomeWork() == 0) {
                mItemGameIndex.setText("作业");
            } else mItemGameIndex.setText("自练");

            Date date = new Date(item.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));

            // Taken from showAccuracy when it parses, otherwise from the item's counts.
            // getTmpAccuracy may also hide the question count as a side effect.
            int tmpAccuracy = getTmpAccuracy(item, isForSpellWords);


            // Colour bands: exactly 100 is green, below 60 is rose red, anything in between is
            // grey.
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_green2));
            } else {
                if (tmpAccuracy < 60) {
                    mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_rose_red));
                } else {
                    mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
                }
            }
            // "-" and "--" force grey whatever the computed value.
            if ("-".equals(item.getShowAccuracy()) || "--".equals(item.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // The text uses showAccuracy as given, even "-" or "--". Only an empty value falls
            // back to the number with a percent sign.
            if (TextUtils.isEmpty(item.getShowAccuracy())) {
                mItemAccuracy.setText(getRightAccuracy(tmpAccuracy));
            } else
                mItemAccuracy.setText(item.getShowAccuracy());
            // Runs after getTmpAccuracy, so it decides the final visibility of the question count
            // even if that method already hid it.
            if (isForSpellWords) {
                mItemQuestionCount.setVisibility(View.VISIBLE);
                mItemQuestionCount.setText(String.valueOf(item.getQuestionCount()));
            } else {
                mItemQuestionCount.setVisibility(View.GONE);
            }

            // Status 5 and 6 hide the upload indicator and drop its listener. Any other status
            // shows it with the item as tag, so a recycled row never keeps a stale click target.
            if (item.getStatus() == 6 || item.getStatus() == 5) {
                mItemUploadIndicate.setVisibility(View.GONE);
                mItemUploadIndicate.setOnClickListener(null);
            } else {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                mItemUploadIndicate.setTag(item);
                mItemUploadIndicate.setOnClickListener(mOnClickListener);
            }

            //高中隐藏得分
            if (UserManager.getInstance().isHighSchool()) {
                // Runs last, so it overrides any visibility the score container got above.
                mFlexItemScore.setVisibility(View.GONE);
            }

        }

        /**
         * Returns accuracy as an int percent. "85%" parses to 85 and "85.9%" also to 85, because
         * intValue drops the fraction. An empty value, "--", or an unparsable one such as "-"
         * leaves -1, which triggers the count fallback.
         */
        private int getTmpAccuracy(StudentGameBean item, boolean isForSpellWords) {
            int tmpAccuracy = -1;
            if (!TextUtils.isEmpty(item.getShowAccuracy()) && !TextUtils.equals(item.getShowAccuracy(), "--")) {
                try {
                    tmpAccuracy = new BigDecimal(item.getShowAccuracy().replace("%", "")).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    tmpAccuracy = -1;
                }
            }
            if (tmpAccuracy == -1) {
                int questionCount = 10;
                // A question count of 0 is replaced by 10 to avoid dividing by zero. For example,
                // 7 right with count 0 gives 7*100/10 = 70, and 7 right of 8 gives 87 by integer
                // division.
                questionCount = item.getQuestionCount() == 0 ? questionCount : item.getQuestionCount();
                tmpAccuracy = item.getNewQuestionRight() * 100 / questionCount;//计算正确率
                if (isForSpellWords) {
                    // The stored accuracy replaces the computed value. In the other mode the
                    // question count view is hidden here.
                    tmpAccuracy = item.getAccuracy();//拼题显示正确率
                } else mItemQuestionCount.setVisibility(View.GONE);
            }
            return tmpAccuracy;
        }


        /**
         * Appends a percent sign with no rounding, so 70 becomes "70%".
         */
        private String getRightAccuracy(int tmpAccuracy) {
            return tmpAccuracy + "%";
        }
    }

    /**
     * Spell-word mode takes the score from getScore, takes the fallback accuracy from getAccuracy,
     * and shows the question count.
     */
    public void setForSpellWords() {
        this.isForSpellWords = true;
    }
}
