/*
 * Shows a load-more list of StudentGameBean records, one row each, through a BaseQuickAdapter with
 * a custom load-more module. For each row, convert passes the holder its adapter position, the
 * record, the shared click listener and the two mode flags. ViewHolder.init then looks up its
 * views and fills them: row number, type label, date, time spent, score, accuracy with a colour
 * band, report and pending markers, and an upload indicator. The flags and the listener are
 * adapter fields read on every bind, so changing them affects only rows bound afterwards.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter;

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
     * Both flags start false, and the setters below only turn them on, so once set they stay set
     * for this adapter. isForStrengthen swaps the score area for the strengthen marker.
     * isForSpellWords changes the score and accuracy sources and shows the question count.
     */
    private boolean isForStrengthen = false;
    private boolean isForSpellWords = false;

    public DoExerciseHistoryAdapter() {
        // Passing null as data starts the adapter with an empty list, and every record uses the
        // same row layout.
        super(R.layout.item_do_exercise_history, null);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    public void setForStrengthen() {
        isForStrengthen = true;
    }

    @Override
    protected void convert(ViewHolder viewHolder, StudentGameBean studentGameBean) {
        // The position becomes the 1-based row number and also picks the row background.
        viewHolder.init(viewHolder, viewHolder.getAdapterPosition(), studentGameBean, mOnClickListener, isForStrengthen, isForSpellWords);
    }

    public void setForSpellWords() {
        isForSpellWords = true;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.flex_item_score)
        ViewGroup mFlexItemScore;
        @BindView(R.id.item_game_new_index)
        TextView mItemGameNewIndex;
        ViewGroup flStrengthen;
        @BindView(R.id.item_game_index)
        TextView mItemGameIndex;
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
        ImageView mItemUploadIndicate;
        TextView waitRefer;
        TextView mItemStrengthenWaitRefer;


        ViewHolder(View itemView) {
            super(itemView);
        }

        public void init(ViewHolder viewHolder, int adapterPosition, StudentGameBean item, View.OnClickListener mOnClickListener, boolean isForStrengthen, boolean isForSpellWords) {
            mItemGameNewIndex = viewHolder.getView(R.id.item_game_new_index);
            mItemGameIndex = viewHolder.getView(R.id.item_game_index);
            mItemTime = viewHolder.getView(R.id.item_time);
            mItemQuestionCount = viewHolder.getView(R.id.item_question_count);
            mItemAccuracy = viewHolder.getView(R.id.item_accuracy);
            mItemConsumingTime = viewHolder.getView(R.id.item_consuming_time);
            mItemScore = viewHolder.getView(R.id.item_score);
            mItemUploadIndicate = viewHolder.getView(R.id.item_upload_indicate);
            waitRefer = viewHolder.getView(R.id.item_wait_refer);
            mFlexItemScore = viewHolder.getView(R.id.flex_item_score);
            mItemStrengthenWaitRefer = viewHolder.getView(R.id.item_strengthen_wait_refer);
            flStrengthen = viewHolder.getView(R.id.fl_strengthen);
            Context context = itemView.getContext();
            // Rows with an even 1-based number get the light tint and the others white. For
            // example, position 1 gives (1+1)%2 == 0, so it is tinted.
            if ((adapterPosition + 1) % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            CharSequence sequence = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(item.getTimeConsuming()), 10);

            mItemConsumingTime.setText(sequence);
            // Spell-word mode shows getScore and other modes show getNewScore. The int cast drops
            // any fractional part, so 87.9 shows as 87.
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (int) (isForSpellWords ? item.getScore() : item.getNewScore())));
            // A report takes precedence over a pending score: any non-null report count shows the
            // reported label on a tinted background.
            if (item.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (item.getUpLevelPenddingScore() == 0.0) {
                waitRefer.setVisibility(View.GONE);
            } else {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.homepage_text_dark));
                waitRefer.setText("");
            }

            // Strengthen rows repeat the same three-way logic in their own marker. The no-pending
            // case uses INVISIBLE here, so the marker keeps its space in the layout.
            if (isForStrengthen) {
                mItemStrengthenWaitRefer.setVisibility(View.VISIBLE);
                flStrengthen.setVisibility(View.VISIBLE);
                if (item.getReportCount() != null) {
                    mItemStrengthenWaitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                    mItemStrengthenWaitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                    mItemStrengthenWaitRefer.setText("被举报");
                } else if (item.getUpLevelPenddingScore() == 0.0) {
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
                // Outside strengthen mode, both strengthen views leave the layout entirely.
                mItemStrengthenWaitRefer.setVisibility(View.GONE);
                flStrengthen.setVisibility(View.GONE);
            }
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", adapterPosition + 1));

            // A value of 2 maps to 强化 and 0 to 作业. Every other value, including 1, falls through
            // to 自练.
            if (item.getIsHomeWork() == 2) {
                mItemGameIndex.setText("强化");
            } else if (item.getIsHomeWork() == 0) {
                mItemGameIndex.setText("作业");
            } else {
                mItemGameIndex.setText("自练");
            }

            // The Date constructor treats getCreateTime as epoch milliseconds.
            Date endTime = new Date(item.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(endTime));

            // The colour comes from the numeric accuracy: 100 is green, 59 or less is rose red,
            // and 60 to 99 is grey. Values above 100 are also grey.
            int tmpAccuracy = getTmpAccuracy(item, isForSpellWords);
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_green2));
            } else if (tmpAccuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // "-" and "--" are not parsed, so the accuracy is computed from counts. Its colour
            // is then forced to neutral grey here.
            if ("-".equals(item.getShowAccuracy()) || "--".equals(item.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // An empty showAccuracy shows the computed value with a percent sign. Any non-empty
            // text, including - or --, is shown unchanged.
            mItemAccuracy.setText(TextUtils.isEmpty(item.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : item.getShowAccuracy());


            if (isForSpellWords) {
                mItemQuestionCount.setVisibility(View.VISIBLE);
                // The question count appears only in spell-word mode. Setting visibility here
                // overrides whatever getTmpAccuracy did to this view.
                mItemQuestionCount.setText(String.valueOf(item.getQuestionCount()));
            } else {
                mItemQuestionCount.setVisibility(View.GONE);
            }

            int status = item.getStatus();
            // Status 5 or 6 hides the upload indicator and drops its listener. Other statuses tag
            // the indicator with the record, so the shared listener can read the clicked record
            // from the view's tag.
            if (status == 6 || status == 5) {
                mItemUploadIndicate.setVisibility(View.GONE);
                mItemUploadIndicate.setOnClickListener(null);
            } else {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                mItemUploadIndicate.setTag(item);
                mItemUploadIndicate.setOnClickListener(mOnClickListener);
            }

            // This check runs after the mode logic and can only hide the score group, never show
            // it.
            if (UserManager.getInstance().isHighSchool()) {
                mFlexItemScore.setVisibility(View.GONE);
            }
        }


        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
            }
        };

        /**
         * Returns a whole-number percent, using -1 as the marker for no usable text value.
         */
        private int getTmpAccuracy(StudentGameBean item, boolean isForSpellWords) {
            int tmpAccuracy = -1;
            // Strips % and truncates decimals, so '85.5%' gives 85. Text that BigDecimal rejects,
            // such as '-', is caught and leaves -1. '--' is skipped before parsing. Text that
            // parses to exactly -1 also goes to the fallback.
            if (!TextUtils.isEmpty(item.getShowAccuracy()) && !TextUtils.equals(item.getShowAccuracy(), "--")) {
                try {
                    tmpAccuracy = new BigDecimal(item.getShowAccuracy().replace("%", "")).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // no usable showAccuracy: compute it from the bean instead
            if (tmpAccuracy == -1) {
                // A zero question count becomes 10 to avoid division by zero. Integer division
                // truncates, so 7 right out of 9 gives 700/9 = 77.
                int questionCount = item.getQuestionCount() == 0 ? 10 : item.getQuestionCount();
                tmpAccuracy = item.getNewQuestionRight() * 100 / questionCount;
                // Spell-word mode discards the computed value in favour of the stored accuracy.
                if (isForSpellWords) {
                    tmpAccuracy = item.getAccuracy();
                } else {
                    mItemQuestionCount.setVisibility(View.GONE);
                }
            }
            return tmpAccuracy;
        }

        private String getRightAccuracy(int accuracy) {
            // Appends a percent sign, so 77 becomes '77%'.
            return accuracy + "%";
        }
    }

    /**
     * Shared by every row's upload indicator. Until setOnClickListener is called it is null, and
     * indicators get no listener.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public DoExerciseHistoryAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }
}
