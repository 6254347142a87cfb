/*
 * Renders the history of submitted exam attempts, one striped row per
 * ExamGameUploadedResponseBean, showing the index, submit time, score, result and review tags.
 * getViewHolder gives every row the same holder. initListener wires two taps, and update stores
 * the item in mData before rebinding, so both taps forward whichever item was bound last. A game
 * status of 3 shows an upload indicator and replaces the score and result with a grey dash.
 */
package com.xh.abrustu.chinese.exam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.main.beans.ExamGameUploadedResponseBean;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.Utils;

import java.util.Date;

public class TestHistoryListAdapter extends BaseListViewAdapter<ExamGameUploadedResponseBean> {

    public TestHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<ExamGameUploadedResponseBean> getViewHolder(int viewType) {
        AppMethodBeat.i(3769);
        TestHistoryListViewHolder testHistoryListViewHolder = new TestHistoryListViewHolder(context);
        AppMethodBeat.o(3769);
        return testHistoryListViewHolder;
    }

    class TestHistoryListViewHolder extends BaseViewHolder<ExamGameUploadedResponseBean> {
        @BindView(R.id.item_game_index)
        TextView itemGameIndex;
        @BindView(R.id.item_game_submit_time)
        TextView itemGameSubmitTime;
        @BindView(R.id.item_game_score)
        TextView itemGameScore;
        @BindView(R.id.item_game_result)
        TextView itemGameResult;
        @BindView(R.id.tv_wait_refer)
        TextView waitRefer;
        @BindView(R.id.item_upload_indicate)
        ImageView mItemUploadIndicate;

        /**
         * Holds the latest bound item, which the click lambdas read at tap time; it is null until
         * the first update.
         */
        private ExamGameUploadedResponseBean mData;

        TestHistoryListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3762);
            super.initListener();
            // Row taps send code 1 with rootView, and indicator taps send code 2 with the
            // indicator, each with the current mData.
            rootView.setOnClickListener(view -> {
                AppMethodBeat.i(3768);
                onItemChildViewClick(rootView, 1, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3768);
            });
            mItemUploadIndicate.setOnClickListener(view -> {
                AppMethodBeat.i(3767);
                onItemChildViewClick(mItemUploadIndicate, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3767);
            });
            AppMethodBeat.o(3762);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_test_history;
        }

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            AppMethodBeat.i(3765);
            mData = data;
            // gameState, from getGameStatus, and gameResult, from getStatus, are separate fields;
            // only gameState shows or hides the indicator and triggers the dash override at the
            // end.
            int gameState = data.getGameStatus();
            if (gameState == 3) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }
            // The shown index is position plus one; even indexes get color_f9f9fb and odd ones
            // color_ffffff. For example, position 0 shows 1 on color_ffffff and position 1 shows 2
            // on color_f9f9fb.
            int index = position + 1;
            if (index % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(index));
            // A non-null report count takes priority over pending questions, even when the pending
            // count is above zero.
            if (data.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {
                // 待审核的题目个数
                if (data.getPenddingQuestionCount() > 0) {
                    waitRefer.setVisibility(View.VISIBLE);
                    // Clears any background that the reported branch set for an earlier item.
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                    waitRefer.setText(R.string.exam_wait_refer);
                } else {
                    waitRefer.setVisibility(View.GONE);
                }
            }
            double score = data.getTestExamScore();
            double fullScore = data.getExamScore();
            String value = KotlinUtils.getScore(score);
            itemGameScore.setText(value);
            // The score is green at or above full marks, color_f05b5b below 60 percent of full,
            // and color_333333 otherwise. With a full score of 100, a score of 100 is green, 59.5
            // is color_f05b5b and 60 is color_333333. A full score of zero makes every nonnegative
            // score green.
            if (score >= fullScore) {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (score < fullScore * 0.6) {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            } else {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            }
            // Date reads getCreateTime as epoch milliseconds.
            Date date = new Date(data.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            int gameResult = data.getStatus();
            // The color is reset to exam_text first, so the grey set for status 3 on an earlier
            // item does not carry over.
            itemGameResult.setTextColor(Utils.getColor(context, R.color.exam_text));
            String resultStr;
            // Status 3 gives a grey dash; 0, 1 and any other value get the three result labels in
            // the default color.
            if (gameResult == 3) {
                resultStr = "—";
                itemGameResult.setText(resultStr);
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            } else if (gameResult == 0) {
                resultStr = "成功";
                itemGameResult.setText(resultStr);
            } else if (gameResult == 1) {
                resultStr = "继续加油";
                itemGameResult.setText(resultStr);
            } else {
                resultStr = "失败";
                itemGameResult.setText(resultStr);
            }
            // This block must run after the branches above: it overrides their text and colors,
            // and if placed earlier it would itself be overwritten.
            if (gameState == 3) {
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                itemGameScore.setText("—");
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            }
            AppMethodBeat.o(3765);
        }
    }
}
