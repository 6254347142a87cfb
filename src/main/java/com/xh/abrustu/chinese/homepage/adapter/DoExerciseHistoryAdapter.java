/*
 * Shows a list of past exercise sessions, one StudentGameBean per row, and uses a custom load-more
 * module for paging. The caller sets two mode flags and a click listener before binding. convert
 * passes these, with the row position, to ViewHolder.init. init looks up the row's views, fills in
 * time, score, number, type, date and accuracy, and shows or hides the badges and score areas by
 * mode. getTmpAccuracy works out the accuracy number from the bean's display text, or from its
 * answer counts when that fails, and init picks the accuracy colour from that number.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
     * Shared by every row's upload indicator. It stays null if setOnClickListener is never called,
     * and the indicator then has no click action.
     */
    private View.OnClickListener mOnClickListener;
    private boolean isForStrengthen = false;

    public DoExerciseHistoryAdapter() {
        super(R.layout.item_do_exercise_history);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DoExerciseHistoryAdapter setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        return this;
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Because the adapter implements LoadMoreModule, the library builds its load-more helper
        // through this method, so CustomLoadMoreModule is used in place of the default one.
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Both mode flags can only be turned on, never off. They hold for the adapter's whole life and
     * should be set before any row is bound.
     */
    public void setForStrengthen() {
        this.isForStrengthen = true;
    }

    public void setForSpellWords() {
        this.isForSpellWords = true;
    }

    private boolean isForSpellWords = false;

    @Override
    protected void convert(ViewHolder holder, StudentGameBean item) {
        // getAdapterPosition gives the row index that init uses for the background striping and
        // for the displayed number.
        holder.init(holder, holder.getAdapterPosition(), item, mOnClickListener, isForStrengthen, isForSpellWords);
    }

    /**
     * The fields carry binding annotations, but init fetches every view again with getView on each
     * bind. The four fields without annotations are set only that way.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_accuracy)
        TextView mItemAccuracy;
        @BindView(R.id.item_time)
        TextView mItemTime;
        @BindView(R.id.item_question_count)
        TextView mItemQuestionCount;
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
        ImageView mItemUploadIndicate;
        TextView waitRefer;
        TextView mItemStrengthenWaitRefer;
        ViewGroup flStrengthen;

        ViewHolder(View itemView) {
            super(itemView);
        }

        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
            }
        };

        public void init(ViewHolder holder, int position, StudentGameBean item, View.OnClickListener onRootClick, boolean isForStrengthen, boolean isForSpellWords) {
            mItemGameNewIndex = holder.getView(R.id.item_game_new_index);
            mItemGameIndex = holder.getView(R.id.item_game_index);
            mItemTime = holder.getView(R.id.item_time);
            mItemQuestionCount = holder.getView(R.id.item_question_count);
            mItemAccuracy = holder.getView(R.id.item_accuracy);
            mItemConsumingTime = holder.getView(R.id.item_consuming_time);
            mItemScore = holder.getView(R.id.item_score);

            mItemUploadIndicate = holder.getView(R.id.item_upload_indicate);
            waitRefer = holder.getView(R.id.item_wait_refer);
            mFlexItemScore = holder.getView(R.id.flex_item_score);
            mItemStrengthenWaitRefer = holder.getView(R.id.item_strengthen_wait_refer);
            flStrengthen = holder.getView(R.id.fl_strengthen);

            Context context = itemView.getContext();
            // Zero-based positions 1, 3, 5 get the tinted colour and 0, 2, 4 get white, so the
            // first row is white. Both branches set a colour because a recycled view keeps its
            // last one.
            if ((position + 1) % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, R.color.color_ffffff));
            }

            CharSequence charSequence = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(item.getTimeConsuming()), 10);
            mItemConsumingTime.setText(charSequence);
            // Spell-words rows show getScore and other rows show getNewScore. The int cast drops
            // any fractional part before formatting.
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (int) (isForSpellWords ? item.getScore() : item.getNewScore())));

            // A reported item takes precedence over a pending up-level score. The pending branch
            // shows the view with the layout's text and colours.
            if (item.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (item.getUpLevelPenddingScore() == 0) {
                waitRefer.setVisibility(View.GONE);
            } else {
                waitRefer.setVisibility(View.VISIBLE);
                // Clearing the background and text undoes the reported styling that a recycled row
                // may still hold from an earlier item.
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, R.color.homepage_text_dark));
                waitRefer.setText("");
            }

            // 强化
            if (isForStrengthen) {
                // The badge is made visible first so the reported and pending branches show it.
                // The zero-pending branch then uses INVISIBLE rather than GONE, so the badge keeps
                // its space in the layout.
                mItemStrengthenWaitRefer.setVisibility(View.VISIBLE);
                flStrengthen.setVisibility(View.VISIBLE);
                if (item.getReportCount() != null) {
                    mItemStrengthenWaitRefer.setBackgroundColor(Utils.getColor(context, R.color.color_f2e6e8));
                    mItemStrengthenWaitRefer.setTextColor(Utils.getColor(context, R.color.color_c56f7a));
                    mItemStrengthenWaitRefer.setText("被举报");
                } else if (item.getUpLevelPenddingScore() == 0) {
                    mItemStrengthenWaitRefer.setVisibility(View.INVISIBLE);
                } else {
                    mItemStrengthenWaitRefer.setVisibility(View.VISIBLE);
                    mItemStrengthenWaitRefer.setBackground(null);
                    mItemStrengthenWaitRefer.setTextColor(Utils.getColor(context, R.color.homepage_text_dark));
                    mItemStrengthenWaitRefer.setText("");
                }
                // The score views are hidden only here. In the other branch their visibility is
                // left to the layout and to the high-school check at the end of init.
                mFlexItemScore.setVisibility(View.GONE);
                mItemScore.setVisibility(View.GONE);
            } else {
                mItemStrengthenWaitRefer.setVisibility(View.GONE);
                flStrengthen.setVisibility(View.GONE);
            }

            // The pre-increment turns the zero-based position into the 1-based number shown, so
            // position 0 shows 1. The change stays local to this call.
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", ++position));
            // Values 2 and 0 get their own labels. Any other value gets the last label.
            if (item.getIsHomeWork() == 2)
                mItemGameIndex.setText("强化");
            else if (item.getIsHomeWork() == 0)
                mItemGameIndex.setText("作业");
            else {
                mItemGameIndex.setText("自练");
            }
            // getCreateTime is treated as milliseconds since the epoch, which is what the Date
            // constructor expects.
            Date date = new Date(item.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));

            // When this call falls back to the answer counts outside spell-words mode, it also
            // hides the question-count view. The visibility set further down in init sets that
            // view again either way.
            int accuracy = getTmpAccuracy(item, isForSpellWords);

            // 100 is green, below 60 is red, and everything else is grey. A "-" or "--" text then
            // forces grey whatever the number.
            if (accuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_green2));
            } else if (accuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_666666));
            }
            if ("-".equals(item.getShowAccuracy()) || "--".equals(item.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_666666));
            }
            // the provided accuracy text wins over the computed one
            mItemAccuracy.setText(TextUtils.isEmpty(item.getShowAccuracy()) ? getRightAccuracy(accuracy) : item.getShowAccuracy());
            if (isForSpellWords) {
                mItemQuestionCount.setVisibility(View.VISIBLE);
                mItemQuestionCount.setText(String.valueOf(item.getQuestionCount()));
            } else {
                mItemQuestionCount.setVisibility(View.GONE);
            }
            final int status = item.getStatus();
            // Statuses 5 and 6 hide the indicator and remove its listener. Every other status
            // shows it and tags it with the bean, so the shared listener can read the clicked
            // row's item from view.getTag().
            if (status == 6 || status == 5) {
                mItemUploadIndicate.setVisibility(View.GONE);
                mItemUploadIndicate.setOnClickListener(null);
            } else {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                mItemUploadIndicate.setTag(item);
                mItemUploadIndicate.setOnClickListener(onRootClick);
            }
            //高中渲染分数隐藏
            if (UserManager.getInstance().isHighSchool()) {
                // This runs last in init, so it overrides any score-area visibility set earlier.
                mFlexItemScore.setVisibility(View.GONE);
            }
        }

        /**
         * Parses the display text after removing "%". For example, "87.5%" gives 87, because
         * BigDecimal.intValue truncates. Empty text, "--", or text that fails to parse, such as
         * "-", gives -1, which triggers the count-based fallback.
         */
        private int getTmpAccuracy(StudentGameBean item, boolean isForSpellWords) {
            final int accuracy;
            if (TextUtils.isEmpty(item.getShowAccuracy()) || TextUtils.equals(item.getShowAccuracy(), "--")) {
                accuracy = -1;
            } else {
                int tempAccuracy;
                try {
                    tempAccuracy = new BigDecimal(item.getShowAccuracy().replace("%", "")).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    tempAccuracy = -1;
                }
                accuracy = tempAccuracy;
            }
            int sum;
            // A display value that parses to exactly -1 also takes this path, because it matches
            // the failure marker.
            if (accuracy == -1) {
                // A question count of 0 is treated as 10 so the division never divides by zero.
                // With 7 right out of 9, integer division gives 700 / 9 = 77.
                int temp = item.getQuestionCount() == 0 ? 10 : item.getQuestionCount();
                sum = item.getNewQuestionRight() * 100 / temp;
                if (isForSpellWords) {
                    // In spell-words mode the bean's own accuracy replaces the count-based figure,
                    // which is then discarded.
                    sum = item.getAccuracy();
                } else {
                    mItemQuestionCount.setVisibility(View.GONE);
                }
            } else {
                sum = accuracy;
            }
            return sum;
        }

        private String getRightAccuracy(int accuracy) {
            // Appends a percent sign to the computed number, so 77 becomes "77%".
            return accuracy + "%";
        }
    }
}
