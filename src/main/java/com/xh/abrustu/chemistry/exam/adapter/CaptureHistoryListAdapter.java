/*
 * Lists uploaded exam game records, one row per ExamGameUploadedResponseBean, and gives every row
 * the same CaptureHistoryListViewHolder. The base adapter hands each record to update. update
 * fills the row number, striped background, upload indicator, report or pending badge, type label,
 * colored accuracy, time taken and submit time. It sets each view it touches in every branch, so a
 * row keeps nothing from an earlier record. Clicks on the row or on the upload indicator go back
 * through onItemChildViewClick with codes 1 and 2 and the record last bound.
 */
package com.xh.abrustu.chemistry.exam.adapter;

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
import com.xh.common.util.BookUtil;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;

import java.util.Date;

public class CaptureHistoryListAdapter extends BaseListViewAdapter<ExamGameUploadedResponseBean> {

    public CaptureHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<ExamGameUploadedResponseBean> getViewHolder(int viewType) {
        AppMethodBeat.i(3725);
        CaptureHistoryListViewHolder captureHistoryListViewHolder = new CaptureHistoryListViewHolder(context);
        AppMethodBeat.o(3725);
        return captureHistoryListViewHolder;
    }

    class CaptureHistoryListViewHolder extends BaseViewHolder<ExamGameUploadedResponseBean> {

        @BindView(R.id.item_game_index)
        TextView itemGameIndex;
        @BindView(R.id.item_game_type)
        TextView itemGameType;
        @BindView(R.id.item_upload_indicate)
        ImageView mItemUploadIndicate;
        @BindView(R.id.item_game_submit_time)
        TextView itemGameSubmitTime;
        @BindView(R.id.item_game_accuracy)
        TextView itemGameAccuracy;
        @BindView(R.id.item_game_consuming)
        TextView itemGameConsuming;
        @BindView(R.id.tv_wait_refer)
        TextView waitRefer;
        /**
         * The click listeners read this at click time. A click therefore reports the record bound
         * most recently, not the one present when the listener was set.
         */
        private ExamGameUploadedResponseBean mData;
        private CharSequence defaultReferText;
        private ColorStateList defaultReferTextColors;
        private Drawable defaultReferBackground;

        CaptureHistoryListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3717);
            super.initListener();
            // Code 1 marks a click on the whole row and the indicator below reports code 2. Both
            // also pass the clicked view to the Sensors Data click tracker.
            rootView.setOnClickListener(view -> {
                AppMethodBeat.i(3721);
                onItemChildViewClick(rootView, 1, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3721);
            });
            mItemUploadIndicate.setOnClickListener(view -> {
                AppMethodBeat.i(3720);
                onItemChildViewClick(mItemUploadIndicate, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3720);
            });
            AppMethodBeat.o(3717);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_capture_history;
        }

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            AppMethodBeat.i(3718);
            mData = data;
            // Only game status 3 shows the upload indicator. Any other status hides it with GONE,
            // so it takes no space.
            if (data.getGameStatus() == 3) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }
            // position is zero-based, so rows are numbered from 1 and striped by that number.
            // Position 0 gives number 1, which is odd, so the row is color_ffffff. Position 1
            // gives 2, which is even, so the row is color_f9f9fb.
            int mIndex = position + 1;
            if (mIndex % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(mIndex));
            // A non-null report count wins over the pending count: the badge then shows 被举报 with
            // its own colors. In the other branch the layout's text and colors are restored and the
            // visibility is set from pendingQuestionCount > 0.
            if (defaultReferTextColors == null) {
                // This runs once, on the first bind, while the badge still has the layout's text,
                // colors and background. Later binds skip it because the saved text colors are no
                // longer null, so the report styling set below never becomes the saved default.
                defaultReferText = waitRefer.getText();
                defaultReferTextColors = waitRefer.getTextColors();
                defaultReferBackground = waitRefer.getBackground();
            }
            if (data.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {
                waitRefer.setText(defaultReferText);
                waitRefer.setTextColor(defaultReferTextColors);
                waitRefer.setBackground(defaultReferBackground);
                if (data.getPenddingQuestionCount() > 0) {
                    waitRefer.setVisibility(View.VISIBLE);
                } else {
                    waitRefer.setVisibility(View.GONE);
                }
            }
            // The label starts as 错题攻克. When the student game bean exists and its isHomeWork is 4,
            // the label changes only to 错题重答, and only when BookUtil.isWrongRepository accepts the
            // book id; the two capture types are not read then.
            String mType = "错题攻克";
            if (data.getStudentGameBean() != null && data.getStudentGameBean().getIsHomeWork() == 4) {
                if (BookUtil.isWrongRepository(data.getStudentGameBean().getBookId())) {
                    mType = "错题重答";
                }
            } else {
                // In every other case, wrongCaptureType 2 comes first. Failing that,
                // examCaptureType 0 gives 错题攻克, 1 gives 知识点攻克, and any other value leaves the
                // label empty.
                if (data.getWrongCaptureType() == 2) {
                    mType = "错题重答";
                } else {
                    if (data.getExamCaptureType() == 0) {
                        mType = "错题攻克";
                    } else if (data.getExamCaptureType() == 1) {
                        mType = "知识点攻克";
                    } else {
                        mType = "";
                    }
                }
            }
            itemGameType.setText(mType);
            String accuracy = data.getShowAccuracy();
            itemGameAccuracy.setText(accuracy);
            // The color follows the number TopicUtil derives from the shown text. 100 or more is
            // brush_color_4ABF50, 61 to 99 is color_333333, and 60 or less is color_f05b5b, except
            // for the text "-", which gets color_999999.
            int tmpAccuracy = TopicUtil.getTmpAccuracy(accuracy);
            if (tmpAccuracy >= 100) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (tmpAccuracy > 60) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            } else {
                if ("-".equals(accuracy)) {
                    itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                } else {
                    itemGameAccuracy.setText(accuracy);
                    itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                }
            }
            long consuming = data.getTimeConsuming();
            String[] units = {"时", "分", "秒"};
            // TimeUtil formats the duration, then SpannableStringBuilderUtil joins it with the
            // units 时, 分 and 秒.
            CharSequence consumingText = SpannableStringBuilderUtil.create(units, TimeUtil.getFormatTimeLength(consuming), 10);
            itemGameConsuming.setText(consumingText);
            // Date reads the creation time as milliseconds since the epoch;
            // TimeUtil.getMonthDayWeekTimeStr then formats it for display.
            Date date = new Date(data.getCreateTime());
            String time = TimeUtil.getMonthDayWeekTimeStr(date);
            itemGameSubmitTime.setText(time);
            AppMethodBeat.o(3718);
        }
    }
}
