/*
 * Shows a history of submitted test games as striped rows. Each row has a row number, submit time,
 * score, result text, an optional marker label and an upload indicator. The adapter builds one
 * TestHistoryListViewHolder per request; the generated binding fills its view fields, initListener
 * attaches click handlers once, and update rebinds every view from the current entry. Because
 * holders are reused, update first captures the layout's own label styling, then sets or restores
 * each styled property on every bind, so no entry inherits another's colors or text. Clicks report
 * code 1 for the row and 2 for the indicator, together with the bound entry.
 */
package com.xh.abrustu.biology.exam.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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

public class TestHistoryListAdapter  extends BaseListViewAdapter<ExamGameUploadedResponseBean> {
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

    class TestHistoryListViewHolder extends BaseViewHolder<ExamGameUploadedResponseBean>{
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
         * Holds the entry from the latest update. The click handlers read it at click time, so
         * they always pass the entry currently shown.
         */
        private ExamGameUploadedResponseBean mData;

        /** Layout-defined appearance of the result and marker labels, captured on the first bind. */
        private boolean mDefaultsSaved;
        private ColorStateList mResultTextColors;
        private CharSequence mWaitReferText;
        private ColorStateList mWaitReferTextColors;
        private Drawable mWaitReferBackground;

        TestHistoryListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3777);
            super.initListener();
            rootView.setOnClickListener(v -> {
                AppMethodBeat.i(3783);
                onItemChildViewClick(rootView, 1, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3783);
            });
            // This click can only arrive while the indicator is visible, and update makes it
            // visible only for gameStatus 3.
            mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(3782);
                onItemChildViewClick(mItemUploadIndicate, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3782);
            });
            AppMethodBeat.o(3777);
        }

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            AppMethodBeat.i(3779);
            this.mData = data;
            // This must run before any branch below restyles the labels. Otherwise the saved
            // values would be another entry's styling rather than the layout's.
            if (!mDefaultsSaved) {
                mDefaultsSaved = true;
                mResultTextColors = itemGameResult.getTextColors();
                mWaitReferText = waitRefer.getText();
                mWaitReferTextColors = waitRefer.getTextColors();
                mWaitReferBackground = waitRefer.getBackground();
            }
            int gameStatus = data.getGameStatus();
            if (gameStatus == 3) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }
            // 1-based row number, also used for alternating row colors
            int index = position + 1;
            // Position 0 gives index 1, which is odd and gets the ffffff color. Position 1 gives
            // index 2, which is even and gets the f9f9fb color.
            if (index % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(index));
            // A non-null report count takes precedence over pending questions. Both visible
            // branches set the label's text and colors.
            if (data.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (data.getPenddingQuestionCount() > 0) {
                waitRefer.setVisibility(View.VISIBLE);
                // Restores the layout's background, colors and text, which the reported branch may
                // have replaced on an earlier bind of this holder.
                waitRefer.setBackground(mWaitReferBackground);
                waitRefer.setTextColor(mWaitReferTextColors);
                waitRefer.setText(mWaitReferText);
            } else {
                waitRefer.setVisibility(View.GONE);
            }
            double testExamScore = data.getTestExamScore();
            double examScore = data.getExamScore();
            String score = KotlinUtils.getScore(testExamScore);
            itemGameScore.setText(score);
            // With examScore 100, a score of 100 or more uses the 4ABF50 color, under 60 uses
            // f05b5b, and 60 up to just below 100 uses 333333. The 60 cut-off comes from the 0.6
            // factor.
            if (testExamScore >= examScore) {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (testExamScore < examScore * 0.6) {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            } else {
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            }
            // createTime is taken as milliseconds since the epoch, as Date(long) expects.
            Date date = new Date(data.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            int status = data.getStatus();
            // Resets the result color to the layout's on each bind, because only case 3 below sets
            // its own color.
            itemGameResult.setTextColor(mResultTextColors);
            // Status 0 shows success, 1 shows keep going, and 3 shows a dash in the 999999 color.
            // Every other value, including 2, shows failure.
            switch (status) {
                case 0:
                    itemGameResult.setText("成功");
                    break;
                case 1:
                    itemGameResult.setText("继续加油");
                    break;
                case 3:
                    itemGameResult.setText("—");
                    itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                    break;
                default:
                    itemGameResult.setText("失败");
                    break;
            }
            // This check is placed last so that, for gameStatus 3, it overrides both the result
            // and the score set above. Both then show dashes in the 999999 color, whatever the
            // status is.
            if (gameStatus == 3) {
                itemGameResult.setText("—");
                itemGameResult.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                itemGameScore.setText("—");
                itemGameScore.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            }
            AppMethodBeat.o(3779);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_test_history;
        }
    }
}
