/*
 * Renders one row per uploaded test in a history list: row number, submit time, score, result
 * word, a report or pending label, and an upload indicator. getViewHolder builds a new holder per
 * call; update stores the bound bean in mData and fills every view from it, and the click
 * listeners set once in initListener read that field when tapped. A row tap reports code 1 and an
 * indicator tap code 2, each with the current bean. A gameStatus of 3 shows the indicator and, at
 * the end of update, replaces the score and result with dashes.
 */
package com.xh.abrustu.englishword.exam.adapter;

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
        AppMethodBeat.i(3781);
        TestHistoryListViewHolder holder = new TestHistoryListViewHolder(context);
        AppMethodBeat.o(3781);
        return holder;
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
         * Holds the bean from the latest update call; the listeners read it at tap time, so a tap
         * before any update passes null.
         */
        private ExamGameUploadedResponseBean mData;

        TestHistoryListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_test_history;
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3776);
            super.initListener();
            rootView.setOnClickListener(v -> {
                AppMethodBeat.i(3782);
                // rootView and position come from the base holder; the root tap passes code 1 with
                // the bean stored in mData.
                onItemChildViewClick(rootView,1,mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3782);
            });
            mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(3779);
                // Code 2 separates an indicator tap from a row tap for the click handler.
                onItemChildViewClick(mItemUploadIndicate,2,mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3779);
            });
            AppMethodBeat.o(3776);
        }

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            AppMethodBeat.i(3777);
            mData = data;
            int gameStatus = data.getGameStatus();
            // The indicator is visible only for gameStatus 3, the same value that blanks the score
            // and result at the end of this method.
            if(gameStatus == 3){
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            }else{
                mItemUploadIndicate.setVisibility(View.GONE);
            }

            // The shown number is position plus one; even numbers get the f9f9fb tint and odd ones
            // white, e.g. position 1 gives index 2 and the tinted color.
            int index = position + 1;

            // Alternate row backgrounds
            if (index % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            itemGameIndex.setText(String.valueOf(index));
            // A non-null report count takes precedence over the pending count. Both visible
            // branches set the label's text and colors; the pending one puts back the layout's.
            if (data.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {
                // Reached only when the report count is null; a pending count of zero or less
                // hides the label.
                if (data.getPenddingQuestionCount() > 0) {
                    waitRefer.setVisibility(View.VISIBLE);
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                    waitRefer.setText(R.string.exam_wait_refer);
                } else {
                    waitRefer.setVisibility(View.GONE);
                }
            }

            // With a pass mark of 60, a score of 60 is green, 35 is red because it is below 36 (60
            // × 0.6), and 50 falls between the two and shows in 333333.
            double examScore = data.getTestExamScore();
            double passScore = data.getExamScore();
            String scoreStr = KotlinUtils.getScore(examScore);
            itemGameScore.setText(scoreStr);
            if (examScore >= passScore) { //通过
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else {
                if (examScore < passScore * 0.6) {
                    itemGameScore.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                } else {
                    itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
                }
            }

            // The create time is passed to Date as milliseconds since the epoch before being
            // formatted as month, day, week and time.
            Date date = new Date(data.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));

            int status = data.getStatus();
            itemGameResult.setTextColor(Utils.getColor(context, R.color.exam_text));
            // The layout's result color is set first; status 3 then turns it grey.
            if (status == 3) {
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            }else if (status == 0) {
                itemGameResult.setText("成功");
            } else if (status == 1) {
                itemGameResult.setText("继续加油");
            } else {
                itemGameResult.setText("失败");
            }

            // Runs last so it wins over the status branch and the score coloring: a gameStatus of
            // 3 always ends with grey dashes for both score and result.
            if(gameStatus == 3){
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                itemGameScore.setText("—");
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            }
            AppMethodBeat.o(3777);
        }
    }
}
