/*
 * Renders the history of submitted exam attempts as numbered rows, each with submit time, score,
 * result text, a report or pending-review badge and an upload indicator. The adapter makes a new
 * TestHistoryListViewHolder per request. initListener attaches the row click (code 1) and the
 * indicator click (code 2), and both forward mData, the item last passed to update, to
 * onItemChildViewClick and Sensors Data tracking.
 */
package com.xh.abrustu.physics.exam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.main.beans.ExamGameUploadedResponseBean;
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
        AppMethodBeat.i(3777);
        TestHistoryListViewHolder holder = new TestHistoryListViewHolder(context);
        AppMethodBeat.o(3777);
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
         * Read by the click listeners at click time; it stays null until the first update.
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

            // The listeners read mData when clicked rather than when attached, so they need no
            // re-registration when update binds another item.
            rootView.setOnClickListener(v-> {
                AppMethodBeat.i(3783);
                onItemChildViewClick(rootView,1 , mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3783);
            });
            mItemUploadIndicate.setOnClickListener(v-> {
                AppMethodBeat.i(3782);
                onItemChildViewClick(mItemUploadIndicate, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3782);
            });
            AppMethodBeat.o(3776);
        }

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            AppMethodBeat.i(3779);

            this.mData = data;
            int gameStatus = data.getGameStatus();
            // A gameStatus of 3 shows the upload indicator, and at the end of update it also
            // replaces the score and result with dashes.
            if (gameStatus == 3) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }

            //奇偶行背景色交替
            int index = position + 1;
            if (index % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            itemGameIndex.setText(String.valueOf(index));
            // A non-null report count takes priority and shows "被举报" (reported) on a tinted
            // background. Otherwise the badge is hidden when no question is pending, or it shows
            // exam_wait_refer with its background removed, so a tint from an earlier update does
            // not remain.
            if (data.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context,com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context,com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (data.getPenddingQuestionCount() <= 0) {
                waitRefer.setVisibility(View.GONE);
            } else {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                waitRefer.setText(R.string.exam_wait_refer);
            }

            double score = data.getTestExamScore();
            double examScore = data.getExamScore();
            String scoreStr = KotlinUtils.getScore(score);
            itemGameScore.setText(scoreStr);
            // The score color uses three bands measured against examScore, e.g. with 100: 100 or
            // more uses brush_color_4ABF50, below 60 uses color_f05b5b, and 60 up to 99.9 uses
            // color_333333.
            if (score >= examScore) {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (score < examScore * 0.6) {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            } else {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            }
            // The Date constructor reads createTime as epoch milliseconds.
            Date date = new Date(data.getCreateTime());
            String timeFormat = TimeUtil.getMonthDayWeekTimeStr(date);
            itemGameSubmitTime.setText(timeFormat);

            int state = data.getStatus();
            // The color is reset first so that only the status-3 branch overrides it; status 0
            // shows "成功" (success), 1 "继续加油" (keep going), and any other value "失败" (failure).
            itemGameResult.setTextColor(Utils.getColor(context, R.color.exam_text));
            if(state == 3){
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            } else  if (state == 0) {
                itemGameResult.setText("成功");
            } else if (state == 1) {
                itemGameResult.setText("继续加油");
            } else {
                itemGameResult.setText("失败");
            }
            // Runs last so that a gameStatus of 3 overrides the score and result set above,
            // whatever the status.
            if (gameStatus == 3) {
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                itemGameScore.setText("—");
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            }
            AppMethodBeat.o(3779);
        }

    }
}
