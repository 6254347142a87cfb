/*
 * Renders each ExamGameUploadedResponseBean as one row of a history list: its 1-based position on
 * alternating backgrounds, a reported or pending tag, the score coloured against the full score,
 * the submit time and a result word. update stores the item in mData, and the two listeners set
 * once in initListener read that field, so a click reports the item currently shown. Row clicks
 * send code 1 and the upload indicator sends code 2 through onItemChildViewClick, together with
 * the item. A game status of 3 shows the upload indicator and replaces score and result with grey
 * dashes.
 */
package com.xh.abrustu.english.exam.adapter;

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
        TestHistoryListViewHolder testHistoryListViewHolder = new TestHistoryListViewHolder(context);
        AppMethodBeat.o(3781);
        return testHistoryListViewHolder;
    }


    class TestHistoryListViewHolder extends BaseViewHolder<ExamGameUploadedResponseBean> {
        /**
         * Item last passed to update; null until the first update, so a click before then reports
         * null.
         */
        private ExamGameUploadedResponseBean mData;
        @BindView(R.id.item_upload_indicate)
        ImageView mItemUploadIndicate;
        @BindView(R.id.item_game_index)
        TextView itemGameIndex;
        @BindView(R.id.item_game_score)
        TextView itemGameScore;
        @BindView(R.id.item_game_result)
        TextView itemGameResult;
        @BindView(R.id.item_game_submit_time)
        TextView itemGameSubmitTime;
        @BindView(R.id.tv_wait_refer)
        TextView waitRefer;

        TestHistoryListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3776);
            super.initListener();
            rootView.setOnClickListener(view -> {
                AppMethodBeat.i(3782);
                onItemChildViewClick(rootView, 1, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3782);
            });
            // This view can only be clicked while visible, which update allows only for game
            // status 3.
            mItemUploadIndicate.setOnClickListener(view -> {
                AppMethodBeat.i(3779);
                onItemChildViewClick(mItemUploadIndicate, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3779);
            });
            AppMethodBeat.o(3776);
        }

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            AppMethodBeat.i(3777);
            this.mData = data;
            int itemStatus = data.getGameStatus();
            if ( 3 == itemStatus){
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            }else{
                mItemUploadIndicate.setVisibility(View.GONE);
            }
            // position is 0-based, so the first row shows 1 on white and the second shows 2 on
            // color_f9f9fb.
            int index = position + 1;
            if (index % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            itemGameIndex.setText(String.valueOf(index));
            // A non-null report count wins over pending questions: a reported item with pending
            // questions still shows only the "被举报" tag.
            if (data.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (data.getPenddingQuestionCount() > 0) {
                waitRefer.setVisibility(View.VISIBLE);
                // Clears the background the reported branch sets, so this tag never keeps that
                // tint.
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                waitRefer.setText(R.string.exam_wait_refer);
            } else {
                waitRefer.setVisibility(View.GONE);
            }
            double gameScore = data.getTestExamScore();
            double examScore = data.getExamScore();
            String filtedScore = KotlinUtils.getScore(gameScore);
            itemGameScore.setText(filtedScore);
            // With a full score of 100, a score of 100 is green, 59.5 is red because it is below
            // 60, and 60 to 99.9 stays dark grey; a full score of 0 makes any score of 0 or more
            // green.
            if (gameScore >= examScore) {
                //分数大于等于满分
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (gameScore < examScore * 0.6) {
                //分数小于60%
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            } else {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            }

            // The create time is read as milliseconds since the epoch, as Date(long) expects.
            Date createTime = new Date(data.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(createTime));
            int resultStatus = data.getStatus();
            // The colour is reset first because only the status 3 branch below turns it grey.
            itemGameResult.setTextColor(Utils.getColor(context, R.color.exam_text));
            if (resultStatus == 3) {
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            } else if (resultStatus == 0) {
                itemGameResult.setText("成功");
            } else if (resultStatus == 1) {
                itemGameResult.setText("继续加油");
            } else {
                itemGameResult.setText("失败");
            }
            // Runs last so game status 3 overrides both the result and the score set above,
            // whatever their values.
            if ( 3 == itemStatus){
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                itemGameScore.setText("—");
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            }

            AppMethodBeat.o(3777);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_test_history;
        }
    }

}
