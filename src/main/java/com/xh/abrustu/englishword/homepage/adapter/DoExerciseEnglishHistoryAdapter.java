/*
 * Shows a paged list of StudentEnglishGameBean history records, with load-more handled by a
 * CustomLoadMoreModule. The adapter creates its own ViewHolder type, and each convert call passes
 * the holder, its adapter position, the record and the shared click listener to ViewHolder.init.
 * init looks up the row's views and fills them: striped background, consumed time, score, report
 * or pending tag, source label, date, coloured accuracy, upload indicator, fail count and question
 * type name. The listener given to setOnClickListener is attached only to the upload indicator,
 * with the record stored as the view's tag.
 */
package com.xh.abrustu.englishword.homepage.adapter;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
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

public class DoExerciseEnglishHistoryAdapter extends BaseQuickAdapter<StudentEnglishGameBean, BaseViewHolder> implements LoadMoreModule {

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        AppMethodBeat.i(4232);
        CustomLoadMoreModule loadMoreModule = new CustomLoadMoreModule(baseQuickAdapter);
        AppMethodBeat.o(4232);
        return loadMoreModule;
    }

    /**
     * Read each time a row is bound, so rows bound before setOnClickListener keep the older
     * listener until they are bound again.
     */
    private View.OnClickListener mOnClickListener;

    public DoExerciseEnglishHistoryAdapter setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        return this;
    }

    public DoExerciseEnglishHistoryAdapter() {
        // Uses the single history row layout and starts with no data.
        super(R.layout.item_do_exercise_english_history, null);
    }

    /**
     * Every holder is created here as a ViewHolder; the cast in convert relies on that.
     */
    @NonNull
    @Override
    protected BaseViewHolder createBaseViewHolder(@NonNull View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,  StudentEnglishGameBean studentEnglishGameBean) {
        AppMethodBeat.i(4235);
        // The cast holds because createBaseViewHolder only ever returns ViewHolder instances.
        convert((ViewHolder) baseViewHolder, studentEnglishGameBean);
        AppMethodBeat.o(4235);
    }

    protected void convert(ViewHolder baseViewHolder, StudentEnglishGameBean studentEnglishGameBean) {
        AppMethodBeat.i(4233);
        baseViewHolder.init(baseViewHolder, baseViewHolder.getAdapterPosition(), studentEnglishGameBean, mOnClickListener);
        AppMethodBeat.o(4233);
    }

    static class ViewHolder extends BaseViewHolder {

        private View.OnClickListener onItemGameIndexClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(4218);
                Toast.makeText(XHApplication.getXHApplication(), "点我干嘛", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(4218);
            }
        };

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
        TextView waitRefer;


        ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(4226);
            AppMethodBeat.o(4226);
        }

        /**
         * Looks up every view again on each call, so all fields are set even without a binding
         * step. Every branch below sets visibility and colour explicitly, because a recycled row
         * still carries the state from its previous record.
         */
        public void init(ViewHolder baseViewHolder, int position, StudentEnglishGameBean englishGame, View.OnClickListener onClickListener) {
            AppMethodBeat.i(4229);
            mItemGameNewIndex = baseViewHolder.getView(R.id.item_game_new_index);
            mItemGameIndex = baseViewHolder.getView(R.id.item_game_index);
            mItemTime = baseViewHolder.getView(R.id.item_time);
            mItemAccuracy = baseViewHolder.getView(R.id.item_accuracy);
            mItemConsumingTime = baseViewHolder.getView(R.id.item_consuming_time);
            mItemScore = baseViewHolder.getView(R.id.item_score);
            mItemUploadIndicate = baseViewHolder.getView(R.id.item_upload_indicate);
            homeWorkType = baseViewHolder.getView(R.id.tv_home_work_type);
            failedCount = baseViewHolder.getView(R.id.tv_failed_count);
            waitRefer = baseViewHolder.getView(R.id.item_wait_refer);
            Context context = itemView.getContext();
            // Stripes rows by position: position 0 gives 1 % 2 = 1, a white background, and
            // position 1 gives the f9f9fb colour, so the list alternates starting with white.
            if ((position + 1) % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            CharSequence s = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}
                    , TimeUtil.getFormatTimeLength(englishGame.getTimeConsuming()), 10);
            mItemConsumingTime.setText(s);
            // The (int) cast drops any fractional part of the score before formatting, for example
            // 87.9 shows as 87.
            mItemScore.setText(String.format(Locale.getDefault(), "%s", (int) englishGame.getScore()));

            // A non-null report count takes priority over the pending score. A non-zero pending
            // score shows the tag with no background and empty text, and a zero pending score
            // hides it.
            if (englishGame.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {
                if (englishGame.getPenddingScore() == 0) {
                    waitRefer.setVisibility(View.GONE);
                } else {
                    waitRefer.setVisibility(View.VISIBLE);
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.homepage_text_dark));
                    waitRefer.setText("");
                }
            }
            // The score frame is hidden by default and shown only for records whose book passes
            // the subscription check below.
            baseViewHolder.setGone(R.id.fl_score, true);

            // The displayed row number is 1-based, for example position 0 shows "1".
            mItemGameNewIndex.setText(String.format(Locale.getDefault(), "%d", position + 1));
            if (BookUtil.isAncientSubscription(englishGame.getBookId())) {
                mItemGameIndex.setText("订阅");
                baseViewHolder.setGone(R.id.fl_score, false);
            } else {
                // An empty or null homework id marks a self-practice record; otherwise the record
                // is labelled as homework.
                if (TextUtils.isEmpty(englishGame.getHomeWorkId())) {
                    //自练
                    mItemGameIndex.setText("自练");
                } else {
                    mItemGameIndex.setText("作业");
                }
            }
            // createTime is used as epoch milliseconds.
            Date date = new Date(englishGame.getCreateTime());
            mItemTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            // Colour bands: exactly 100 is green, below 60 is rose red, and 60 to 99 is grey. For
            // example, 59 is red and 60 is grey.
            int tmpAccuracy = getTmpAccuracy(englishGame);
            if (tmpAccuracy == 100) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_green2));
            } else if (tmpAccuracy < 60) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.common.R.color.color_rose_red));
            } else {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // A "-" or "--" accuracy is always grey, overriding the colour picked above. It is not
            // parsed, so the colour above came from getAccuracy().
            if ("-".equals(englishGame.getShowAccuracy()) || "--".equals(englishGame.getShowAccuracy())) {
                mItemAccuracy.setTextColor(Utils.getColor(mItemAccuracy.getContext(), com.xh.abrutchrank.R.color.color_666666));
            }
            // A non-empty showAccuracy string is displayed as it is. Otherwise the integer is
            // rendered with a percent sign, for example an empty string with getAccuracy() 75
            // shows "75%" in grey.
            mItemAccuracy.setText(TextUtils.isEmpty(englishGame.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : englishGame.getShowAccuracy());

            int status = englishGame.getStatus();
            // Any status other than 5 or 6 shows a tappable indicator carrying the record. For 5
            // and 6 the listener is also removed, so a recycled view cannot fire with a stale
            // record.
            if (status != 6 && status != 5) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
                mItemUploadIndicate.setTag(englishGame);
                mItemUploadIndicate.setOnClickListener(onClickListener);
            } else {
                mItemUploadIndicate.setVisibility(View.INVISIBLE);
                mItemUploadIndicate.setOnClickListener(null);
            }

            failedCount.setText(String.valueOf(englishGame.getFailCount()));
            int questionType = englishGame.getQuestionType();
            homeWorkType.setText(QuestionTypeMap.getQuestionTypeName(questionType));
            AppMethodBeat.o(4229);
        }

        /**
         * Returns the accuracy as a whole number. An empty string or "--" goes straight to the
         * fallback. Otherwise "%" is stripped and the rest parsed, with the fraction truncated, so
         * "87.5%" gives 87. A parse failure, such as for "-", leaves -1. Any result of -1,
         * including a parsed "-1", is replaced by getAccuracy().
         */
        private int getTmpAccuracy(StudentEnglishGameBean englishGame) {
            AppMethodBeat.i(4230);
            int tmpAccuracy = -1;
            if (TextUtils.isEmpty(englishGame.getShowAccuracy()) || TextUtils.equals(englishGame.getShowAccuracy(), "--")) {
                tmpAccuracy = -1;
            } else {
                try {
                    tmpAccuracy = new BigDecimal(englishGame.getShowAccuracy().replace("%", "")).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (tmpAccuracy == -1) {
                tmpAccuracy = englishGame.getAccuracy();
            }
            AppMethodBeat.o(4230);
            return tmpAccuracy;
        }

        /**
         * Appends a percent sign to the integer, for example 80 becomes "80%".
         */
        private String getRightAccuracy(int tmpAccuracy) {
            AppMethodBeat.i(4231);
            String s = tmpAccuracy + "%";
            AppMethodBeat.o(4231);
            return s;
        }
    }
}
