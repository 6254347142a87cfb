/*
 * Shows a student's uploaded exam or practice records as a list, one row per
 * ExamGameUploadedResponseBean. The adapter only supplies the view holder, and the base adapter
 * calls update() with each item and its position. update() derives every visible value from the
 * bean: a row number and zebra background from the position, an upload indicator from the game
 * status, a reported or pending-review badge, a practice-type label, an accuracy text coloured by
 * score, a duration and a submit time. Clicks on the row and on the indicator go back through
 * onItemChildViewClick with codes 1 and 2 and the item last passed to update().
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
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.util.BookUtil;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;

import java.util.Date;

/**
 * Holds no state of its own; all row logic lives in the inner holder.
 */
public class CaptureHistoryListAdapter extends BaseListViewAdapter<ExamGameUploadedResponseBean> {

    public CaptureHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<ExamGameUploadedResponseBean> getViewHolder(int viewType) {
        AppMethodBeat.i(3724);
        // Each call creates a fresh holder, whatever the viewType.
        CaptureHistoryListViewHolder captureHistoryListViewHolder = new CaptureHistoryListViewHolder(context);
        AppMethodBeat.o(3724);
        return captureHistoryListViewHolder;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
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
         * The item last passed to update(). The click listeners read it when the click happens, so
         * a recycled row reports its current item.
         */
        private ExamGameUploadedResponseBean mData;

        CaptureHistoryListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_capture_history;
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3715);
            super.initListener();
            // Code 1 means the whole row was tapped. The listener is set once, and the item comes
            // from mData at click time.
            rootView.setOnClickListener(view -> {
                AppMethodBeat.i(3723);
                onItemChildViewClick(rootView, 1, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3723);
            });
            mItemUploadIndicate.setOnClickListener(view -> {
                AppMethodBeat.i(3722);
                // Code 2 means the upload indicator was tapped. That icon is visible only for
                // status 3 items, so only those can send this code.
                onItemChildViewClick(mItemUploadIndicate, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3722);
            });
            AppMethodBeat.o(3715);
        }

        @Override
        protected void update(ExamGameUploadedResponseBean mData) {
            AppMethodBeat.i(3719);
            this.mData = mData;
            if (mData.getGameStatus() == 3) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }

            // position is zero-based. For example, position 1 gives index 2, which is even, so
            // that row gets the f9f9fb tint and odd rows get white.
            int index = position + 1;
            if ((index % 2 == 0)) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            itemGameIndex.setText(String.valueOf(index));

            //是否被举报
            if (mData.getReportCount() != null) {
                // A non-null report count wins over pending questions, so a reported item shows
                // only the "被举报" badge.
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context,com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context,com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            }else if (mData.getPenddingQuestionCount() > 0) {
                waitRefer.setVisibility(View.VISIBLE);
                // Removes the tinted background the reported branch may have set on this recycled
                // view before the pending-review text is shown.
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                waitRefer.setText(R.string.exam_wait_refer);
            } else {
                waitRefer.setVisibility(View.GONE);
            }
            // Falls back to "错题攻克" when no branch below replaces it.
            String type = "错题攻克";
            StudentGameBean studentGameBean = mData.getStudentGameBean();
            // If a student game exists with isHomeWork 4, only the book decides the label, and the
            // capture-type checks below are skipped. A book outside the wrong-question repository
            // keeps the default label.
            if (studentGameBean != null && mData.getStudentGameBean().getIsHomeWork() == 4) {
                if (BookUtil.isWrongRepository(mData.getStudentGameBean().getBookId())) {
                    type = "错题重答";
                }
            } else if(mData.getWrongCaptureType()==2){
                type = "错题重答";
            }
            else {
                // Exam capture type 1 gets its own label, type 0 keeps the default, and any other
                // value clears the label.
                if (mData.getExamCaptureType() == 1) {
                    type = "知识点攻克";
                } else if (mData.getExamCaptureType() != 0) {
                    type = "";
                }
            }
            itemGameType.setText(type);
            String score = mData.getShowAccuracy();
            itemGameAccuracy.setText(score);
            // Colour bands on the parsed accuracy: 100 or more is green, more than 60 is dark
            // grey, and otherwise red. The literal "-" is grey, but only when its parsed value is
            // 60 or less, because the numeric checks run first.
            int tmpScore = TopicUtil.getTmpAccuracy(score);
            if (tmpScore >= 100){
                itemGameAccuracy.setTextColor(Utils.getColor(context,com.xh.brush.R.color.brush_color_4ABF50));
            } else if (tmpScore > 60){
                itemGameAccuracy.setTextColor(Utils.getColor(context,com.xh.abrutchrank.R.color.color_333333));
            }  else if ("-".equals(score)){
                itemGameAccuracy.setTextColor(Utils.getColor(context,com.xh.abrutchrank.R.color.color_999999));
            } else {
                itemGameAccuracy.setText(score);
                itemGameAccuracy.setTextColor(Utils.getColor(context,com.xh.common.R.color.color_f05b5b));
            }
            long consume = mData.getTimeConsuming();
            // Splits the consumed time into parts and labels them with hours, minutes and seconds
            // through the shared span builder.
            CharSequence time = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(consume), 10);
            itemGameConsuming.setText(time);
            // Date(long) treats createTime as milliseconds since the epoch.
            Date date = new Date(mData.getCreateTime());
            String dateStr = TimeUtil.getMonthDayWeekTimeStr(date);
            itemGameSubmitTime.setText(dateStr);
            AppMethodBeat.o(3719);
        }
    }
}
