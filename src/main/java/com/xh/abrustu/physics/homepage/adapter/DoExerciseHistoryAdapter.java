/*
 * Shows a paged list of past exercise records, one row per StudentGameBean, with load-more
 * supplied by CustomLoadMoreModule. convert passes each record, its adapter position, the shared
 * click listener and two mode flags to the holder's init. init fetches the row's views again and
 * fills them with a striped background, time taken, score, a report or pending badge, a
 * record-type label, the date, a colored accuracy, the question count and an upload indicator. The
 * flags can only be switched on, and they affect rows bound after the switch; rows already shown
 * keep their look until rebound. Rows are recycled, so init sets both the shown and the hidden
 * state of most views.
 */
package com.xh.abrustu.physics.homepage.adapter;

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
     * Attached to each row's upload indicator, with that row's record stored as the view tag.
     */
    private View.OnClickListener mOnClickListener;
    private boolean isForStrengthen = false;
    private boolean isForSpellWords = false;
    public DoExerciseHistoryAdapter() {
        super(R.layout.item_do_exercise_history, null);
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public DoExerciseHistoryAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    /**
     * Replaces the library's default load-more module with the custom one for this list.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    public void setForStrengthen() {
        isForStrengthen = true;
    }

    @Override
    protected void convert(ViewHolder holder, StudentGameBean item) {
        holder.init(holder, holder.getAdapterPosition(), item, mOnClickListener, isForStrengthen, isForSpellWords);
    }

    public void setForSpellWords() {
        isForSpellWords = true;
    }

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
        TextView waitRefer;
        TextView mItemStrengthenWaitRefer;
        ViewGroup flStrengthen;
        ImageView mItemUploadIndicate;
        private View.OnClickListener onItemGameIndexClickListener;

        ViewHolder(View itemView) {
            super(itemView);
            // Built once per holder; it shows a short toast through the application context, so it
            // holds no reference to an activity.
            onItemGameIndexClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
                }
            };
        }


        public void init(ViewHolder holder, int position, StudentGameBean item, View.OnClickListener onClickListener, boolean isForStrengthen, boolean isForSpellWords) {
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
            // indicate is 1-based, so position 0 gives 1, an odd number, and a white row, while
            // position 1 gives 2 and the light grey color_f9f9fb.
            int indicate = position + 1;
            if (indicate % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, R.color.color_ffffff));
            }
            // The unit labels 时, 分 and 秒 (hour, minute, second) are paired with the formatted
            // length of getTimeConsuming.
            CharSequence timeStr = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(item.getTimeConsuming()), 10);
            mItemConsumingTime.setText(timeStr);
            //计算下真实的分数
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (int) (isForSpellWords ? item.getScore() : item.getNewScore())));
            // A report takes priority. A non-null report count shows the reported badge whatever
            // the pending score is. Otherwise a nonzero getUpLevelPenddingScore shows a plain
            // empty badge, and zero hides the badge.
            if (item.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {
                if (item.getUpLevelPenddingScore() == 0) {
                    waitRefer.setVisibility(View.GONE);
                } else {
                    waitRefer.setVisibility(View.VISIBLE);
                    // The background is cleared because a recycled view may still carry the
                    // reported badge's color.
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, R.color.homepage_text_dark));
                    waitRefer.setText("");
                }
            }

            // Strengthen mode applies the same report rule to a second badge. For a zero pending
            // score it uses INVISIBLE instead of GONE, which keeps the badge's space in the
            // layout.
            if (isForStrengthen) {
                mItemStrengthenWaitRefer.setVisibility(View.VISIBLE);
                flStrengthen.setVisibility(View.VISIBLE);
                if (item.getReportCount() != null) {
                    mItemStrengthenWaitRefer.setBackgroundColor(Utils.getColor(context, R.color.color_f2e6e8));
                    mItemStrengthenWaitRefer.setTextColor(Utils.getColor(context, R.color.color_c56f7a));
                    mItemStrengthenWaitRefer.setText("被举报");
                } else {
                    if (item.getUpLevelPenddingScore() == 0) {
                        mItemStrengthenWaitRefer.setVisibility(View.INVISIBLE);
                    } else {
                        mItemStrengthenWaitRefer.setVisibility(View.VISIBLE);
                        mItemStrengthenWaitRefer.setBackground(null);
                        mItemStrengthenWaitRefer.setTextColor(Utils.getColor(context, R.color.homepage_text_dark));
                        mItemStrengthenWaitRefer.setText("");
                    }
                }
                // In this mode the score and its container are hidden.
                mFlexItemScore.setVisibility(View.GONE);
                mItemScore.setVisibility(View.GONE);
            } else {
                mItemStrengthenWaitRefer.setVisibility(View.GONE);
                flStrengthen.setVisibility(View.GONE);
            }

            // The shown row number comes from the position, not from any field of the record.
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", indicate));
            // A value of 2 labels the row 强化 (strengthen), 0 labels it 作业 (homework), and any
            // other value, including 1, labels it 自练 (self-practice).
            if (item.getIsHomeWork() == 2) {
                mItemGameIndex.setText("强化");
            } else if (item.getIsHomeWork() == 0) {
                mItemGameIndex.setText("作业");
            } else {
                mItemGameIndex.setText("自练");
            }
            // The Date constructor treats getCreateTime as milliseconds since the epoch.
            Date date = new Date(item.getCreateTime());
            String dateStr = TimeUtil.getMonthDayWeekTimeStr(date);
            mItemTime.setText(dateStr);
            // 100 shows green, below 60 shows rose, anything else grey. A shown accuracy of "-" or
            // "--" then forces grey whatever the number was.
            int accuracyInt = getTmpAccuracy(item, isForSpellWords);
            // Example: a shown accuracy of "100%" parses to 100 and turns green, while 59 turns
            // rose.
            if (accuracyInt == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_green2));
            } else if (accuracyInt < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_666666));
            }
            if ("-".equals(item.getShowAccuracy()) || "--".equals(item.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), R.color.color_666666));
            }
            // An empty shown accuracy displays the computed integer followed by %. Otherwise the
            // stored string is shown as it is, including "-" or "--".
            mItemAccuracy.setText(TextUtils.isEmpty(item.getShowAccuracy()) ? getRightAccuracy(accuracyInt) : item.getShowAccuracy());
            // This setting overrides any visibility that getTmpAccuracy set on the same view
            // earlier in init.
            if (isForSpellWords) {
                mItemQuestionCount.setVisibility(View.VISIBLE);
                mItemQuestionCount.setText(String.valueOf(item.getQuestionCount()));
            } else {
                mItemQuestionCount.setVisibility(View.GONE);
            }
            int checkStatus = item.getStatus();
            // statuses 6 and 5 show no upload indicator
            if (checkStatus != 6 && checkStatus != 5) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                // The tag carries the record, so the shared listener can tell which row was
                // tapped.
                mItemUploadIndicate.setTag(item);
                mItemUploadIndicate.setOnClickListener(onClickListener);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
                // The listener is removed so that a hidden, recycled indicator keeps no handler
                // from an earlier row.
                mItemUploadIndicate.setOnClickListener(null);
            }
            // High-school users never see the score container, whatever the mode.
            if (UserManager.getInstance().isHighSchool()) {
                mFlexItemScore.setVisibility(View.GONE);
            }

        }

        /**
         * 获取正确率
         */
        private int getTmpAccuracy(StudentGameBean item, boolean isForSpellWords) {
            // -1 marks that no accuracy could be parsed from the shown string.
            int accuracy = -1;
            // "--" is skipped here. "-" reaches BigDecimal, which throws NumberFormatException;
            // the exception is caught and accuracy stays -1.
            if (!TextUtils.isEmpty(item.getShowAccuracy()) && !TextUtils.equals(item.getShowAccuracy(), "--")) {
                try {
                    // The % sign is stripped first, so "87.5%" becomes 87.5, and intValue
                    // truncates it to 87.
                    BigDecimal bigDecimal = new BigDecimal(item.getShowAccuracy().replace("%", ""));
                    accuracy = bigDecimal.intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (accuracy == -1) {
                //算一下正确率
                int questionCount = item.getQuestionCount() == 0 ? 10 : item.getQuestionCount();
                accuracy = item.getNewQuestionRight() * 100 / questionCount;
                if (isForSpellWords) {
                    // In spell-words mode the stored accuracy replaces the computed value.
                    accuracy = item.getAccuracy();
                } else {
                    // A side effect on the holder's view, which init resets afterward according to
                    // the mode.
                    mItemQuestionCount.setVisibility(View.GONE);
                }
            }
            return accuracy;
        }

        /**
         * 正确率展示
         */
        private String getRightAccuracy(int tmpAccuracy) {
            // Example: 87 becomes "87%".
            return tmpAccuracy + "%";
        }

    }
}
