/*
 * Displays a student's exercise attempts as list rows, one StudentGameBean per row. The adapter
 * stores a click listener and two mode flags, and convert hands them, the row position and the
 * item to the holder's init, which fills every view. The flags switch the row between the normal,
 * strengthen and spell-words layouts and decide whether score or newScore is shown. Load-more
 * paging is supplied through a CustomLoadMoreModule. The setters only store values and do not
 * refresh rows, so they should be called before data is bound.
 */
package com.xh.abrustu.english.homepage.adapter;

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
import com.tencent.matrix.trace.core.AppMethodBeat;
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

/**
 * Implementing LoadMoreModule lets the base adapter build its paging module through the
 * addLoadMoreModule override below.
 */
public class DoExerciseHistoryAdapter extends BaseQuickAdapter<StudentGameBean, DoExerciseHistoryAdapter.ViewHolder> implements LoadMoreModule {

    private View.OnClickListener mOnClickListener;
    private boolean isForStrengthen = false;
    private boolean isForSpellWords = false;

    public DoExerciseHistoryAdapter() {
        // Starts with no data and inflates item_do_exercise_history for every row.
        super(R.layout.item_do_exercise_history, null);
    }

    /**
     * Returns the adapter so calls can be chained. The listener is attached only to upload
     * indicators, which carry their item as the view tag.
     */
    public DoExerciseHistoryAdapter setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        return this;
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        AppMethodBeat.i(4241);
        CustomLoadMoreModule module = new CustomLoadMoreModule(baseQuickAdapter);
        AppMethodBeat.o(4241);
        return module;
    }

    /**
     * Neither mode flag has a way to be reset, so once set it applies to every later bind.
     */
    public void setForStrengthen() {
        isForStrengthen = true;
    }

    @Override
    protected void convert(ViewHolder helper, StudentGameBean item) {
        AppMethodBeat.i(4242);
        // The adapter position drives both the alternating background and the displayed row
        // number.
        helper.init(helper, helper.getAdapterPosition(), item, mOnClickListener, isForStrengthen, isForSpellWords);
        AppMethodBeat.o(4242);
    }

    public void setForSpellWords() {
        this.isForSpellWords = true;
    }

    static class ViewHolder extends BaseViewHolder {

        /**
         * 强化练习区域
         */
        ViewGroup flStrengthen;
        /**
         * 强化练习 --待参考
         */
        TextView mItemStrengthenWaitRefer;

        //第几次答题
        @BindView(R.id.item_game_new_index)
        TextView mItemGameNewIndex;
        @BindView(R.id.item_game_index)
        TextView mItemGameIndex;
        //时间
        @BindView(R.id.item_time)
        TextView mItemTime;
        //题目数量
        @BindView(R.id.item_question_count)
        TextView mItemQuestionCount;
        //正确率
        @BindView(R.id.item_accuracy)
        TextView mItemAccuracy;
        /**
         * 已耗时
         */
        @BindView(R.id.item_consuming_time)
        TextView mItemConsumingTime;
        /**
         * 获得的星数
         */
        @BindView(R.id.item_score)
        TextView mItemScore;
        /**
         * 待参考
         */
        TextView waitRefer;
        ImageView mItemUploadIndicate;

        @BindView(R.id.flex_item_score)
        ViewGroup mFlexItemScore;

        ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(4235);
            AppMethodBeat.o(4235);
        }

        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(4232);
                Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4232);
            }
        };

        public void init(ViewHolder helper, int position, StudentGameBean item, View.OnClickListener onClickListener, boolean isForStrengthen, boolean isForSpellWords) {
            AppMethodBeat.i(4238);

            // The views are looked up again on every bind, so the fields always point at the views
            // of the row currently being bound.
            mItemGameNewIndex = helper.getView(R.id.item_game_new_index);
            mItemGameIndex = helper.getView(R.id.item_game_index);
            mItemTime = helper.getView(R.id.item_time);
            mItemQuestionCount = helper.getView(R.id.item_question_count);
            mItemAccuracy = helper.getView(R.id.item_accuracy);
            mItemConsumingTime = helper.getView(R.id.item_consuming_time);
            mItemScore = helper.getView(R.id.item_score);
            mItemUploadIndicate = helper.getView(R.id.item_upload_indicate);
            waitRefer = helper.getView(R.id.item_wait_refer);
            mFlexItemScore = helper.getView(R.id.flex_item_score);
            mItemStrengthenWaitRefer = helper.getView(R.id.item_strengthen_wait_refer);
            flStrengthen = helper.getView(R.id.fl_strengthen);

            Context context = itemView.getContext();
            // Rows alternate colours: position 0 gives (0+1)%2 = 1 and a white background, while
            // position 1 gives 2%2 = 0 and the f9f9fb background.
            if ((position + 1) % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            // TimeUtil formats the consumed time, and the result is labelled with hour, minute and
            // second unit strings.
            CharSequence formatTimeLength = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(item.getTimeConsuming()), 10);
            mItemConsumingTime.setText(formatTimeLength);
            // Spell-words mode shows getScore and other modes show getNewScore. Both are cast to
            // int before formatting.
            mItemScore.setText(String.format(Locale.getDefault(), "%s", isForSpellWords ? (int) item.getScore() : (int) item.getNewScore()));

            // A report takes priority over a pending score. Each visible branch restyles the label
            // fully because a recycled view may still carry the previous row's colours and text.
            if (item.getReportCount() != null) {
                //被举报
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

            // The strengthen label follows the same three cases, but a zero pending score makes it
            // INVISIBLE, not GONE, so it keeps its space. The score views are hidden in this mode.
            if (isForStrengthen) {
                mItemStrengthenWaitRefer.setVisibility(View.VISIBLE);
                flStrengthen.setVisibility(View.VISIBLE);
                if (item.getReportCount() != null) {
                    //被举报
                    mItemStrengthenWaitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                    mItemStrengthenWaitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));

                    mItemStrengthenWaitRefer.setText("被举报");
                } else if (item.getUpLevelPenddingScore() == 0) {
                    //不展示待参考标签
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

            // The displayed number is 1-based: position 0 shows "1".
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", position + 1));

            // An isHomeWork value of 2 shows the strengthen label, 0 shows the homework label, and
            // any other value shows the self-practice label.
            if (item.getIsHomeWork() == 2) {
                mItemGameIndex.setText("强化");
            } else if (item.getIsHomeWork() == 0) {
                mItemGameIndex.setText("作业");
            } else {
                mItemGameIndex.setText("自练");
            }

            // createTime is taken as milliseconds since the epoch by the Date constructor.
            Date date = new Date(item.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            // The colour comes from the integer accuracy. Exactly 100 is green, below 60 is rose
            // red, and anything else, such as 85, is grey.
            int tmpAccuracy = getTmpAccuracy(item, isForSpellWords);
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_green2));
            } else if (tmpAccuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // A "-" or "--" accuracy string is not parsed, so the fallback computes a value. The colour
            // chosen from that value is overridden to grey here.
            if ("-".equals(item.getShowAccuracy()) || "--".equals(item.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // A non-empty showAccuracy is shown as it is. Otherwise the computed value is shown
            // with a percent sign, so 7 right out of 10 shows "70%".
            mItemAccuracy.setText(TextUtils.isEmpty(item.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : item.getShowAccuracy());
            // The question count is only shown in spell-words mode.
            if (isForSpellWords) {
                mItemQuestionCount.setVisibility(View.VISIBLE);
                mItemQuestionCount.setText(String.valueOf(item.getQuestionCount()));
            } else {
                mItemQuestionCount.setVisibility(View.GONE);
            }
            // 状态 5、6 时不显示上传标识
            if (item.getStatus() != 6 && item.getStatus() != 5) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                mItemUploadIndicate.setTag(item);
                mItemUploadIndicate.setOnClickListener(onClickListener);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
                mItemUploadIndicate.setOnClickListener(null);
            }
            // This runs after the mode handling, so high-school users never see the score
            // container, whatever the mode.
            if (UserManager.getInstance().isHighSchool()) {
                //高中不显示星级分数
                mFlexItemScore.setVisibility(View.GONE);
            }
            AppMethodBeat.o(4238);
        }

        /**
         * -1 means "not parsed". Empty text and "--" skip parsing. Any other text has "%" removed
         * and is read by BigDecimal, whose intValue truncates, so "87.5%" gives 87. Text such as
         * "-" fails to parse, the error is printed, and the value stays -1.
         */
        private int getTmpAccuracy(StudentGameBean item, boolean isForSpellWords) {
            AppMethodBeat.i(4239);
            int tmpAccuracy = -1;
            if (!TextUtils.isEmpty(item.getShowAccuracy()) && !TextUtils.equals(item.getShowAccuracy(), "--")) {
                try {
                    BigDecimal bigDecimal = new BigDecimal(item.getShowAccuracy().replace("%", ""));
                    tmpAccuracy = bigDecimal.intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The fallback treats a question count of 0 as 10 and uses integer division, so 7
            // right out of 9 gives 700/9 = 77. Spell-words mode replaces this result with
            // getAccuracy. Other modes also hide the question count here.
            if (tmpAccuracy == -1) {
                int mQuestionCount = item.getQuestionCount() == 0 ? 10 : item.getQuestionCount();
                tmpAccuracy = item.getNewQuestionRight() * 100 / mQuestionCount;
                if (isForSpellWords) {
                    tmpAccuracy = item.getAccuracy();
                } else {
                    mItemQuestionCount.setVisibility(View.GONE);
                }
            }
            AppMethodBeat.o(4239);
            return tmpAccuracy;
        }

        /**
         * Appends a percent sign, so 70 becomes "70%".
         */
        private String getRightAccuracy(int rightAccuracy) {
            AppMethodBeat.i(4240);
            String accuracyText = rightAccuracy + "%";
            AppMethodBeat.o(4240);
            return accuracyText;
        }
    }

}
