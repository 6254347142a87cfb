/*
 * Binds the rows of the quiz-history list, one holder type per row. initListener wires taps on the
 * whole row and on the upload indicator to onItemChildViewClick with codes 1 and 2, handing over
 * the item that update last stored in mData. update shows the row number on an alternating
 * background, a report or pending-review badge, the score coloured against getExamScore, the
 * submit time and a result word. A game status of 3 shows the upload indicator and then replaces
 * score and result with grey dashes.
 */
package com.xh.abrustu.chinesebasic.exam.adapter;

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

// 测验中心 - 测验历史适配器
public class TestHistoryListAdapter extends BaseListViewAdapter<ExamGameUploadedResponseBean> {

    public TestHistoryListAdapter(Context context) {
        super(context);
    }
    /**
     * 创建item的布局viewHolder
     *
     * @param viewType 布局类型
     * @return 布局的viewHolder
     */
    @Override
    protected BaseViewHolder<ExamGameUploadedResponseBean> getViewHolder(int viewType) {
        AppMethodBeat.i(3785);
        BaseViewHolder<ExamGameUploadedResponseBean> holder = new TestHistoryListViewHolder(context);
        AppMethodBeat.o(3785);
        return holder;
    }

    /**
     * 测验中心列表item 的viewholder
     */
    class TestHistoryListViewHolder extends BaseViewHolder<ExamGameUploadedResponseBean> {
        TestHistoryListViewHolder(Context context) {
            super(context);
        }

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
        // 布局id
        @Override
        protected int layoutId() {
            return R.layout.item_test_history;
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3775);
            super.initListener();
            // The listeners are set once but read mData when tapped, so they report the item most
            // recently passed to update, not the one current when the listener was made.
            rootView.setOnClickListener(v -> {
                AppMethodBeat.i(3780);
                onItemChildViewClick(rootView, 1, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3780);
            });
            mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(3779);
                onItemChildViewClick(mItemUploadIndicate, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3779);
            });
            AppMethodBeat.o(3775);
        }

        private ExamGameUploadedResponseBean mData;

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            AppMethodBeat.i(3777);
            mData = data;
            // getGameStatus drives the indicator and the final dash override; it is separate from
            // getStatus, which picks the result word below.
            int status = data.getGameStatus();
            if (status == 3) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }
            // this.position counts from 0, so the first row shows "1" on white and the second
            // shows "2" on color_f9f9fb.
            int position = this.position + 1;
            if (position % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            itemGameIndex.setText(String.valueOf(position));
            // A non-null report count wins over pending questions whatever its value; otherwise a
            // pending count of 0 or less hides the badge. setBackground(null) removes the report
            // colour this same view may still carry from an earlier item.
            if (data.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");

            } else if (data.getPenddingQuestionCount() <= 0) {
                waitRefer.setVisibility(View.GONE);

            } else {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                waitRefer.setText(R.string.exam_wait_refer);
            }
            double tScore = data.getTestExamScore();
            double eScore = data.getExamScore();
            String scoreStr = KotlinUtils.getScore(tScore);
            itemGameScore.setText(scoreStr);
            // With an exam score of 100, a score of 100 or more is green, below 60 is red, and
            // from 60 up to just under 100 is dark grey. Exactly 60 is not below 60, so it is dark
            // grey.
            if (tScore >= eScore) {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (tScore < (eScore * 0.6)) {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            } else {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            }
            // The Date constructor reads the create time as milliseconds since the epoch.
            Date gameDate = new Date(data.getCreateTime());
            String formatDate = TimeUtil.getMonthDayWeekTimeStr(gameDate);
            itemGameSubmitTime.setText(formatDate);

            int gameStatus = data.getStatus();
            // The default colour is set first because the status-3 branch greys the text, and that
            // grey must not stay for rows with other statuses. Status 0 reads 成功, 1 reads 继续加油, 3
            // shows a dash, and anything else reads 失败.
            itemGameResult.setTextColor(Utils.getColor(context, R.color.exam_text));
            if (gameStatus == 3) {
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            } else if (gameStatus == 0) {
                itemGameResult.setText("成功");
            } else if (gameStatus == 1) {
                itemGameResult.setText("继续加油");
            } else {
                itemGameResult.setText("失败");
            }
            // Runs after score and result are set, so a game status of 3 overrides both with grey
            // dashes whatever getStatus and the scores gave.
            if (status == 3) {
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                itemGameScore.setText("—");
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            }
            AppMethodBeat.o(3777);
        }

    }
}
