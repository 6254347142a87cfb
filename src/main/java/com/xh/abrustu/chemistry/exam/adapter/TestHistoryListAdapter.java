/*
 * Lists past exam-game submissions. Each row shows a 1-based index on alternating backgrounds, the
 * submit time, the score, a result word, an upload indicator, and a tag for reported or pending
 * items. update builds every view from one ExamGameUploadedResponseBean and keeps that bean in
 * mData, so the click handlers set up in initListener can pass it on. A gameStatus of 3 shows the
 * upload indicator and, as the last step, greys out the score and result, overriding the earlier
 * choices.
 */
package com.xh.abrustu.chemistry.exam.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
        AppMethodBeat.i(3783);
        TestHistoryListViewHolder holder = new TestHistoryListViewHolder(context);
        AppMethodBeat.o(3783);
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
         * Holds the item bound most recently. Both click handlers read it when the click happens,
         * so they report whichever row this holder is currently showing.
         */
        private ExamGameUploadedResponseBean mData;

        /** The result text colours from the layout, restored before each bind. */
        private ColorStateList mResultColors;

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
            // Read here, before update first recolours the result, so it holds the layout's
            // colours. This depends on initListener running before update.
            mResultColors = itemGameResult.getTextColors();
            // A click on the whole row reports code 1 and a click on the upload indicator reports
            // code 2, each with mData.
            rootView.setOnClickListener(view -> {
                AppMethodBeat.i(3782);
                onItemChildViewClick(rootView, 1, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3782);
            });
            mItemUploadIndicate.setOnClickListener(view -> {
                AppMethodBeat.i(3780);
                onItemChildViewClick(mItemUploadIndicate, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3780);
            });
            AppMethodBeat.o(3776);
        }

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            AppMethodBeat.i(3777);
            mData = data;
            // Only gameStatus 3 shows the upload indicator; every other value hides it.
            int gameStatus = data.getGameStatus();
            if (gameStatus == 3) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }
            // position is 0-based, so the first row shows "1" on a white background and the second
            // row shows "2" on the f9f9fb colour.
            int itemRealPosition = position + 1;
            if (itemRealPosition % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(itemRealPosition));
            // A non-null report count comes before pending questions and sets the tag's text and
            // colours. The pending branch puts back the layout's text and colours.
            if (data.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (data.getPenddingQuestionCount() > 0) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                waitRefer.setText(R.string.exam_wait_refer);
            } else {
                waitRefer.setVisibility(View.GONE);
            }
            // The score is green when at or above examScore, red when under 60% of it, and dark
            // grey otherwise. With an examScore of 100, a score of 59 is red, 60 is dark grey and
            // 100 is green.
            double testExamScore = data.getTestExamScore();
            double examScore = data.getExamScore();
            String scoreStr = KotlinUtils.getScore(testExamScore);
            itemGameScore.setText(scoreStr);
            if (testExamScore >= examScore) {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (testExamScore < (examScore * 0.6)) {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            } else {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            }
            // The Date constructor takes getCreateTime as milliseconds since the epoch.
            Date submitTime = new Date(data.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(submitTime));
            int status = data.getStatus();
            // Restored first because the status-3 branch below and the final gameStatus-3 block
            // set grey, which would otherwise stay on the holder when it shows later rows.
            itemGameResult.setTextColor(mResultColors);
            // Status 3 shows a grey dash. Status 0, status 1 and any other value each show their
            // own result word in the restored colours.
            if (status == 3) {
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            } else if (status == 0) {
                itemGameResult.setText("成功");
            } else if (status == 1) {
                itemGameResult.setText("继续加油");
            } else {
                itemGameResult.setText("失败");
            }

            // Runs last so it overrides the score colour and the result text chosen above.
            if (gameStatus == 3) {
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                itemGameScore.setText("—");
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            }
            AppMethodBeat.o(3777);
        }
    }
}
