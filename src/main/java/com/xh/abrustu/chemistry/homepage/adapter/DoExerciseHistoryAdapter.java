/*
 * Shows exercise records, one row per StudentGameBean, and pages them through a custom load-more
 * module. The adapter keeps a click listener and two mode flags. On each bind it passes them, with
 * the row position and bean, to ViewHolder.init, which looks up the row's views and fills them:
 * background stripe, duration, score, report or pending badge, type label, date, accuracy text and
 * colour, and upload indicator. Rows are recycled, so init writes badge and indicator visibility
 * on both sides of its conditions. The listener and flags are read only while binding, so set them
 * before rows bind.
 */
package com.xh.abrustu.chemistry.homepage.adapter;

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
     * Attached to each row's upload indicator, whose tag holds that row's bean so one handler can
     * tell the records apart.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Both flags can only be switched on, never off, and they apply to every row the adapter
     * binds.
     */
    private boolean isForStrengthen = false;
    private boolean isForSpellWords = false;

    public DoExerciseHistoryAdapter() {
        // Every row uses this one layout, and no initial data list is supplied.
        super(R.layout.item_do_exercise_history, null);
    }

    /**
     * Returns the adapter so calls can be chained. Rows already bound keep their old listener
     * until they are bound again.
     */
    public DoExerciseHistoryAdapter setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    public void setForStrengthen() {
        this.isForStrengthen = true;
    }

    @Override
    protected void convert(ViewHolder baseViewHolder, StudentGameBean o) {
        // The holder's adapter position drives the stripe colour and the row number shown.
        baseViewHolder.init(baseViewHolder, baseViewHolder.getAdapterPosition(), o, mOnClickListener, isForStrengthen, isForSpellWords);
    }

    public void setForSpellWords() {
        this.isForSpellWords = true;
    }

    static class ViewHolder extends BaseViewHolder {
        ViewGroup flStrengthen;
        @BindView(R.id.flex_item_score)
        ViewGroup mFlexItemScore;
        @BindView(R.id.item_accuracy)
        TextView mItemAccuracy;
        @BindView(R.id.item_consuming_time)
        TextView mItemConsumingTime;
        @BindView(R.id.item_game_index)
        TextView mItemGameIndex;
        @BindView(R.id.item_game_new_index)
        TextView mItemGameNewIndex;
        @BindView(R.id.item_question_count)
        TextView mItemQuestionCount;
        @BindView(R.id.item_score)
        TextView mItemScore;
        TextView mItemStrengthenWaitRefer;
        @BindView(R.id.item_time)
        TextView mItemTime;
        ImageView mItemUploadIndicate;
        TextView waitRefer;
        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
            }
        };

        ViewHolder(View itemView) {
            super(itemView);
        }

        public void init(ViewHolder baseViewHolder, int index, StudentGameBean item, View.OnClickListener onClickListener, final boolean isForStrengthen, boolean isForSpellWords) {
            mItemGameNewIndex = (TextView) baseViewHolder.getView(R.id.item_game_new_index);
            mItemGameIndex = (TextView) baseViewHolder.getView(R.id.item_game_index);
            mItemTime = (TextView) baseViewHolder.getView(R.id.item_time);
            mItemQuestionCount = (TextView) baseViewHolder.getView(R.id.item_question_count);
            mItemAccuracy = (TextView) baseViewHolder.getView(R.id.item_accuracy);
            mItemConsumingTime = (TextView) baseViewHolder.getView(R.id.item_consuming_time);
            mItemScore = (TextView) baseViewHolder.getView(R.id.item_score);
            mItemUploadIndicate = (ImageView) baseViewHolder.getView(R.id.item_upload_indicate);
            waitRefer = (TextView) baseViewHolder.getView(R.id.item_wait_refer);
            mFlexItemScore = (ViewGroup) baseViewHolder.getView(R.id.flex_item_score);
            mItemStrengthenWaitRefer = (TextView) baseViewHolder.getView(R.id.item_strengthen_wait_refer);
            flStrengthen = (ViewGroup) baseViewHolder.getView(R.id.fl_strengthen);
            Context context = itemView.getContext();

            // Stripes rows by 1-based parity: index 0 gives 1, which is odd, so the row is white;
            // index 1 gives 2, so it is grey.
            if ((index + 1) % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            // The duration is formatted and split into hour, minute and second units for styled
            // display.
            CharSequence spannableString = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(item.getTimeConsuming()), 10);

            mItemConsumingTime.setText(spannableString);
            // The cast to int drops any fraction before formatting. Spell-word mode shows score
            // and other modes show newScore.
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (int) (isForSpellWords ? item.getScore() : item.getNewScore())));

            // A non-null report count takes priority over a pending score. A pending score of zero
            // hides the badge, and any other value shows it empty with no background.
            if (item.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {
                if (item.getUpLevelPenddingScore() == 0) {
                    waitRefer.setVisibility(View.GONE);
                } else {
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.homepage_text_dark));
                    waitRefer.setText("");
                    waitRefer.setVisibility(View.VISIBLE);
                }
            }

            // Strengthen mode repeats the badge logic in its own view, but a zero pending score
            // makes it INVISIBLE rather than GONE, so it keeps its space.
            if (isForStrengthen) {
                mItemStrengthenWaitRefer.setVisibility(View.VISIBLE);
                flStrengthen.setVisibility(View.VISIBLE);

                if (item.getReportCount() != null) {
                    mItemStrengthenWaitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                    mItemStrengthenWaitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                    mItemStrengthenWaitRefer.setText("被举报");
                } else {
                    if (item.getUpLevelPenddingScore() == 0) {
                        mItemStrengthenWaitRefer.setVisibility(View.INVISIBLE);
                    } else {
                        mItemStrengthenWaitRefer.setBackground(null);
                        mItemStrengthenWaitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.homepage_text_dark));
                        mItemStrengthenWaitRefer.setText("");
                        mItemStrengthenWaitRefer.setVisibility(View.VISIBLE);
                    }
                }
                // Strengthen rows hide the score.
                mFlexItemScore.setVisibility(View.GONE);
                mItemScore.setVisibility(View.GONE);
            } else {
                mItemStrengthenWaitRefer.setVisibility(View.GONE);
                flStrengthen.setVisibility(View.GONE);
            }




            // Shows the 1-based row number, so index 0 is displayed as "1".
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", index + 1));
            // isHomeWork 2 and 0 each have their own label. Any other value falls through to the
            // third label.
            if (item.getIsHomeWork() == 2) {
                mItemGameIndex.setText("强化");
            } else if (item.getIsHomeWork() == 0) {
                mItemGameIndex.setText("作业");
            } else {
                mItemGameIndex.setText("自练");
            }
            // createTime is read as milliseconds since the epoch.
            Date date = new Date(item.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            int tmpAccuracy = getTmpAccuracy(item, isForSpellWords);
            // Exactly 100 is green and anything below 60 is rose red. Values from 60 to 99 are
            // grey; for example, 55 is red and 75 is grey.
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_green2));
            } else if (tmpAccuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // "-" and "--" are not parsed, so the colour above came from the computed fallback. It is
            // forced back to grey here.
            if ("-".equals(item.getShowAccuracy()) || "--".equals(item.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // A non-empty showAccuracy is displayed as it stands. Only an empty one falls back to
            // the computed value, for example 70 shown as "70%".
            mItemAccuracy.setText(TextUtils.isEmpty(item.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : item.getShowAccuracy());
            // Question count is visible only in spell-word mode, and this runs on every bind, so
            // recycled rows are always reset.
            if (isForSpellWords) {
                mItemQuestionCount.setVisibility(View.VISIBLE);
                mItemQuestionCount.setText(String.valueOf(item.getQuestionCount()));
            } else {
                mItemQuestionCount.setVisibility(View.GONE);
            }

            int status = item.getStatus();
            // Status 5 or 6 hides the indicator and removes its listener. Any other status shows
            // it, with the bean as its tag for the shared click handler.
            if (status == 6 || status == 5) {
                mItemUploadIndicate.setVisibility(View.GONE);
                mItemUploadIndicate.setOnClickListener(null);
            } else {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                mItemUploadIndicate.setTag(item);
                mItemUploadIndicate.setOnClickListener(onClickListener);
            }

            // For high-school users the score container is hidden. This runs last, so it overrides
            // the visibility set earlier.
            if (UserManager.getInstance().isHighSchool()) {
                mFlexItemScore.setVisibility(View.GONE);
            }
        }

        /**
         * Returns an integer accuracy percentage. It parses showAccuracy when it can and otherwise
         * computes a value from the bean, with -1 marking that parsing failed.
         */
        private int getTmpAccuracy(StudentGameBean item, boolean isForSpellWords) {
            int tmpAccuracy = -1;
            // An empty string and "--" are skipped without parsing and go straight to the
            // fallback.
            if (!TextUtils.isEmpty(item.getShowAccuracy()) && !TextUtils.equals(item.getShowAccuracy(), "--")) {
                try {
                    // Strips "%" and truncates: "85%" gives 85 and "85.7%" gives 85. Text that is
                    // not a number, such as "-", throws, is caught, and leaves -1.
                    tmpAccuracy = new BigDecimal(item.getShowAccuracy().replace("%", "")).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (tmpAccuracy == -1) {
                int right10;
                // A question count of zero is replaced by 10, which keeps the division below from
                // dividing by zero.
                if (item.getQuestionCount() == 0) {
                    right10 = 10;
                } else {
                    right10 = item.getQuestionCount();
                }
                // Integer division truncates. With 6 right out of 8 questions, 600 / 8 gives 75;
                // with 7 right and a count of 0, 700 / 10 gives 70.
                tmpAccuracy = item.getNewQuestionRight() * 100 / right10;
                if (isForSpellWords) {
                    // In spell-word mode the computed value is discarded and the bean's own
                    // accuracy is used instead.
                    tmpAccuracy = item.getAccuracy();
                } else {
                    mItemQuestionCount.setVisibility(View.GONE);
                }
            }

            return tmpAccuracy;
        }
        /**
         * Appends a percent sign, so 70 becomes "70%".
         */
        private String getRightAccuracy(int accuracy) {
            String degree = accuracy + "%";
            return degree;
        }
    }

}
