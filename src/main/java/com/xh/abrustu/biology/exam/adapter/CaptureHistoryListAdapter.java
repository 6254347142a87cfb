/*
 * Adapts a list of uploaded exam game records to rows. Each row shows the row number, a type
 * label, a submit time, an accuracy, a time used, an optional upload indicator and a pending or
 * reported label. getViewHolder makes one holder per row. The base adapter then calls update with
 * a record, while the inherited position field gives the row number. Taps on the row and on the
 * upload indicator are sent back through onItemChildViewClick with the codes 1 and 2, together
 * with the record the holder last received.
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
        AppMethodBeat.i(3722);
        // A new holder is made on every call, and viewType is not used to choose it.
        CaptureHistoryListViewHolder holder = new CaptureHistoryListViewHolder(context);
        AppMethodBeat.o(3722);
        return holder;
    }

    /**
     * Its view fields are filled by the generated binding class, which uses the same ids as the
     * BindView annotations.
     */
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
         * Holds the record passed to the latest update. The click lambdas read this field when the
         * tap happens, so a recycled row always reports the record it now shows.
         */
        private ExamGameUploadedResponseBean mData;

        /** Layout defaults of the pending label, kept so a recycled row can show them again. */
        private CharSequence mWaitReferText;
        private ColorStateList mWaitReferTextColors;
        private Drawable mWaitReferBackground;

        CaptureHistoryListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3714);
            super.initListener();
            // The listeners are attached once, here, and not on each update. Code 1 marks a tap on
            // the whole row and code 2 a tap on the upload indicator.
            rootView.setOnClickListener(v -> {
                AppMethodBeat.i(3721);
                onItemChildViewClick(rootView, 1, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3721);
            });
            mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(3720);
                onItemChildViewClick(mItemUploadIndicate, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3720);
            });
            AppMethodBeat.o(3714);
        }

        @Override
        protected void update(ExamGameUploadedResponseBean mData) {
            AppMethodBeat.i(3718);
            this.mData = mData;
            //待上传
            if (mData.getGameStatus() == 3) {
                // Visibility is set in both branches so that a recycled row never keeps the
                // indicator from its earlier record.
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }

            // position starts at zero, so the shown number is one higher. For example, position 0
            // shows 1 on white and position 1 shows 2 on the light grey color, which makes the
            // rows alternate.
            int index = position + 1;
            if (index % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(index));
            // The defaults are read only on the first update, while the label still holds what the
            // layout gave it. Later updates may have applied the reported style, so reading again
            // would record that style as the default.
            if (mWaitReferText == null) {
                mWaitReferText = waitRefer.getText();
                mWaitReferTextColors = waitRefer.getTextColors();
                mWaitReferBackground = waitRefer.getBackground();
            }
            // Any non-null report count, zero included, selects the reported style. It also takes
            // precedence over pending questions, so a record with both shows only the reported
            // label.
            if (null != mData.getReportCount()) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (mData.getPenddingQuestionCount() > 0) {
                waitRefer.setVisibility(View.VISIBLE);
                // The cached layout background, colors and text are put back because an earlier
                // record on this recycled view may have set the reported style.
                waitRefer.setBackground(mWaitReferBackground);
                waitRefer.setTextColor(mWaitReferTextColors);
                waitRefer.setText(mWaitReferText);
            } else waitRefer.setVisibility(View.GONE);


            // A homework value of 4 picks the label from the book id. Otherwise wrongCaptureType 2
            // is checked before examCaptureType, and any other value clears the label so that an
            // old one does not stay on a recycled row.
            if (null != mData.getStudentGameBean() && mData.getStudentGameBean().getIsHomeWork() == 4) {
                if (BookUtil.isWrongRepository(mData.getStudentGameBean().getBookId())) {
                    itemGameType.setText("错题重答");
                } else {
                    itemGameType.setText("错题攻克");
                }
            } else {
                if (mData.getWrongCaptureType() == 2) {
                    itemGameType.setText("错题重答");
                } else if (mData.getExamCaptureType() == 0) {
                    itemGameType.setText("错题攻克");
                } else if (mData.getExamCaptureType() == 1) {
                    itemGameType.setText("知识点攻克");
                } else
                    itemGameType.setText("");


            }

            String showAccuracy = mData.getShowAccuracy();


            itemGameAccuracy.setText(showAccuracy);
            // The text color follows the parsed value. 100 or more is green, 61 to 99 is dark
            // grey, and the rest are red. For example, 100 gives green, 75 gives dark grey and 60
            // gives red. The grey color for "-" is reached only when its parsed value is 60 or
            // less.
            int accurateValue = TopicUtil.getTmpAccuracy(showAccuracy);
            if (accurateValue >= 100)
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            else if (accurateValue > 60)
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            else if("-".equals(showAccuracy)){
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            }else {
                itemGameAccuracy.setText(showAccuracy);
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            }
            long timeConsuming = mData.getTimeConsuming();
            // The time used is formatted first and then passed, with the hour, minute and second
            // unit characters, to the helper that builds the styled text.
            String time  =  TimeUtil.getFormatTimeLength(timeConsuming);
            CharSequence finalStr = SpannableStringBuilderUtil.create(
                    new String[]{"时", "分", "秒"},
                    time,
                    10);
            itemGameConsuming.setText(finalStr);
            // createTime is treated as epoch milliseconds, which is the unit that Date(long)
            // takes.
            Date date = new Date(mData.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            AppMethodBeat.o(3718);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_capture_history;
        }
    }
}
