/*
 * Lists past exercise sessions, one StudentGameBean per row, with paging through a custom
 * load-more module. The adapter holds a click listener and two mode flags. convert passes these,
 * with the row's adapter position, into ViewHolder.init, which fetches each view and then fills
 * the row: alternating background, time used, score, report or pending label, session type,
 * accuracy and upload indicator. The mode setters have no reset and only affect rows bound after
 * they are called, so they belong before data is shown.
 */
package com.xh.abrustu.englishword.homepage.adapter;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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
     * Given to every row's upload indicator, whose tag holds that row's bean, so a handler can
     * read the item from the clicked view.
     */
    private View.OnClickListener mOnClickListener;
    private boolean isForStrengthen = false;
    private boolean isForSpellWords = false;//背单词

    public DoExerciseHistoryAdapter() {
        // Starts with no data; items are supplied later through the base adapter.
        super(R.layout.item_do_exercise_history, null);
    }

    /**
     * Returns the adapter so setup calls can be chained.
     */
    public DoExerciseHistoryAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;

    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    public void setForStrengthen() {
        isForStrengthen = true;
    }

    @Override
    protected void convert(ViewHolder helper, StudentGameBean item) {
        // The adapter position drives both the shown number and the row striping, so it is read at
        // bind time and not stored with the item.
        helper.init(helper, helper.getAdapterPosition(), item, mOnClickListener, isForStrengthen, isForSpellWords);
    }

    public void setForSpellWords() {
        isForSpellWords = true;
    }

    /**
     * create ViewHolder
     */

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_time)
        TextView mItemTime;    //完成时间
        @BindView(R.id.item_question_count)
        TextView mItemQuestionCount;//题量
        @BindView(R.id.item_accuracy)
        TextView mItemAccuracy;    //准确率

        @BindView(R.id.item_consuming_time)
        TextView mItemConsumingTime;//用时
        @BindView(R.id.item_score)
        TextView mItemScore;    //分数
        @BindView(R.id.item_game_index)
        TextView mItemGameIndex; //作业类型
        @BindView(R.id.item_game_new_index)
        TextView mItemGameNewIndex; //序号
        @BindView(R.id.flex_item_score)
        ViewGroup mFlexItemScore;
        TextView   mItemStrengthenWaitRefer;
        ViewGroup flStrengthen;
        TextView waitRefer;
        ImageView mItemUploadIndicate;
        private View.OnClickListener onItemGameIndexClickListener;

        ViewHolder(View view) {
            super(view);
            onItemGameIndexClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
        }

        /**
         * Every view is fetched again on each bind, and all views whose look depends on the item
         * get their visibility, colour or text set again, because a recycled row keeps whatever
         * the previous item left.
         */
        public void init(ViewHolder helper, int position, StudentGameBean item, View.OnClickListener mOnClickListener, boolean isForStrengthen, boolean isForSpellWords) {
            //获取序号
            mItemGameNewIndex = (TextView) helper.getView(R.id.item_game_new_index);
            //获取作业类型
            mItemGameIndex = (TextView) helper.getView(R.id.item_game_index);
            mItemTime = (TextView) helper.getView(R.id.item_time);
            mItemQuestionCount = (TextView) helper.getView(R.id.item_question_count);
            mItemAccuracy = (TextView) helper.getView(R.id.item_accuracy);
            mItemConsumingTime = (TextView) helper.getView(R.id.item_consuming_time);
            mItemScore = (TextView) helper.getView(R.id.item_score);
            mItemUploadIndicate = (ImageView) helper.getView(R.id.item_upload_indicate);
            waitRefer = (TextView) helper.getView(R.id.item_wait_refer);
            mFlexItemScore = (ViewGroup) helper.getView(R.id.flex_item_score);
            mItemStrengthenWaitRefer = helper.getView(R.id.item_strengthen_wait_refer);
            flStrengthen = helper.getView(R.id.fl_strengthen);
            // 奇偶行交替背景色
            Context context = itemView.getContext();
            // Counting from one, even rows get the tinted colour: position 1 gives (1+1)%2 == 0
            // and is tinted, while position 0 stays white.
            if ((position + 1) % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            // Time used is split into hour, minute and second parts with those unit labels.
            CharSequence charSequence = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(item.getTimeConsuming()), 10);

            mItemConsumingTime.setText(charSequence);
            // Spell-words mode shows getScore, other modes show getNewScore, cast to int before
            // formatting.
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (int) (isForSpellWords ? item.getScore() : item.getNewScore())));
            //被举报时显示“被举报”，否则按待定分数决定是否显示
            if (item.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (item.getUpLevelPenddingScore() == 0) {
                waitRefer.setVisibility(View.GONE);
            } else {
                waitRefer.setVisibility(View.VISIBLE);
                // Removes the background the reported branch may have set on this recycled view.
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.homepage_text_dark));
                waitRefer.setText("");
            }

            // In strengthen mode the second label mirrors the first, but a zero pending score
            // makes it INVISIBLE rather than GONE, and both score views are hidden.
            if (isForStrengthen) {
                //被举报时显示“被举报”，否则按待定分数决定是否显示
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
            // Rows are numbered from one, so position 0 shows "1".
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", position + 1));
            // A value of 2 shows the strengthen label, 0 shows homework, and any other value, 1
            // included, shows self-practice.
            if (item.getIsHomeWork() == 2) {
                mItemGameIndex.setText("强化");
            } else if (item.getIsHomeWork() == 0) {
                mItemGameIndex.setText("作业");
            } else {
                mItemGameIndex.setText("自练");
            }

            // createTime is read as epoch milliseconds.
            Date date = new Date(item.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            int tmpAccuracy = getTmpAccuracy(item, isForSpellWords);
            // Exactly 100 is green and anything below 60 is rose red. For example, 59 is red while
            // 60 through 99 stay grey.
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_green2));
            } else if (tmpAccuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // A plain "-" or "--" forces grey whatever number was derived.
            if ("-".equals(item.getShowAccuracy()) || "--".equals(item.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // An empty showAccuracy shows the derived number, for example 70 becomes "70%".
            // Otherwise the raw string is shown unchanged, such as "--".
            mItemAccuracy.setText(TextUtils.isEmpty(item.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : item.getShowAccuracy());
            // This runs after getTmpAccuracy, so it decides the final visibility even when the
            // fallback there hid the count.
            if (isForSpellWords) {//背单词显示题量
                mItemQuestionCount.setVisibility(View.VISIBLE);
                mItemQuestionCount.setText(String.valueOf(item.getQuestionCount()));
            } else {
                mItemQuestionCount.setVisibility(View.GONE);
            }

            // Statuses 5 and 6 also lose the listener so a recycled indicator cannot fire for this
            // row. Every other status gets this item as tag plus the shared listener.
            int status = item.getStatus();
            //状态 5、6 不显示上传指示
            if (status == 6 || status == 5) {
                mItemUploadIndicate.setVisibility(View.GONE);
                mItemUploadIndicate.setOnClickListener(null);
            } else {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                mItemUploadIndicate.setTag(item);
                mItemUploadIndicate.setOnClickListener(mOnClickListener);
            }
            //隐藏高中分数
            if (UserManager.getInstance().isHighSchool()) {
                mFlexItemScore.setVisibility(View.GONE);
            }

        }

        // 优先解析 showAccuracy，解析不到时按答对题数计算（背单词直接取 accuracy）
        private int getTmpAccuracy(StudentGameBean item, boolean isForSpellWords) {
            int accurancyItem = -1;
            // Only "--" skips parsing. A lone "-" is still parsed, throws, and ends at -1 in the
            // catch.
            if (!TextUtils.isEmpty(item.getShowAccuracy()) && !TextUtils.equals(item.getShowAccuracy(), "--")) {
                try {
                    // The percent sign is removed and the value truncated, so "85.6%" gives 85.
                    accurancyItem = new BigDecimal(item.getShowAccuracy().replace("%", "")).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    accurancyItem = -1;
                }
            }

            // -1 means no usable parsed value. A showAccuracy of exactly "-1" also lands here and
            // is replaced.
            if (accurancyItem == -1) {
                // A question count of zero is treated as 10. For example, 7 right with count 0
                // gives 7*100/10 = 70.
                int count = item.getQuestionCount() == 0 ? 10 : item.getQuestionCount();
                // Integer division truncates, so 2 right of 3 gives 66.
                accurancyItem = item.getNewQuestionRight() * 100 / count;
                if (isForSpellWords) {
                    // In spell-words mode the computed value is discarded in favour of the stored
                    // accuracy.
                    accurancyItem = item.getAccuracy();
                } else {
                    // This is a side effect on the row, and init sets this visibility again after
                    // this method returns.
                    mItemQuestionCount.setVisibility(View.GONE);
                }
            }
            return accurancyItem;
        }

        /**
         * Joins the number and a percent sign, so 70 becomes "70%".
         */
        private String getRightAccuracy(int tmpAccuracy) {
            return "" + tmpAccuracy + "%";
        }

    }
}
