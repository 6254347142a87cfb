/*
 * Renders the list of uploaded capture records, where each row shows a 1-based index, a capture
 * type label, an upload indicator, the submit time, the accuracy and the time taken. The adapter
 * only supplies the row holder. The holder's update fills every view from one response bean and
 * keeps that bean in mData. The click listeners set up in initListener read mData when clicked, so
 * a click reports whichever bean was bound last. Row taps are forwarded with id 1 and taps on the
 * upload indicator with id 2.
 */
package com.xh.abrustu.physics.exam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.main.beans.ExamGameUploadedResponseBean;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;
import com.xh.common.db.tableBean.StudentGameBean;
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
    protected BaseViewHolder<ExamGameUploadedResponseBean> getViewHolder(int itemViewType) {
        // Each call builds a fresh holder tied to the adapter's context, whatever the view type.
        return new CaptureHistoryListViewHolder(context);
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
         * Bean from the latest update; it is null until the first update, so a click before then
         * passes null.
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
            super.initListener();
            rootView.setOnClickListener((View v) -> {
                onItemChildViewClick(rootView, 1, mData);
            });

            mItemUploadIndicate.setOnClickListener((View v) -> {
                onItemChildViewClick(mItemUploadIndicate, 2, mData);
            });
        }

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            this.mData = data;
            // Only game status 3 shows the indicator; any other status hides it with GONE, so it
            // takes no space.
            if (mData.getGameStatus() == 3) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }
            // The base position is zero-based, and adding 1 gives both the shown index and the
            // striping: position 0 shows 1 on white, and position 1 shows 2 on the f9f9fb shade.
            int position = this.position + 1;
            if (position % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(position));


            //错题重做被举报的个数不为空，显示被举报，
            if(data.getReportCount()!=null){
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            }else {
                if(data.getPenddingQuestionCount()<=0){
                    waitRefer.setVisibility(View.GONE);
                }else {
                    waitRefer.setVisibility(View.VISIBLE);
                    // Clears the tinted background that the reported branch may have set on this
                    // view in an earlier update.
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                    waitRefer.setText(R.string.exam_wait_refer);
                }

            }

            // Default label, kept when no rule below matches, for example when studentGame is
            // null, the wrong capture type is not 2 and the exam capture type is 0. The rules are
            // tried in order. A student game with homework value 4 picks its label by whether its
            // book is a wrong-question repository. Otherwise wrong capture type 2 gives the redo
            // label. Otherwise exam capture type 1 gives the knowledge-point label, and any other
            // nonzero value gives an empty label.
            String captureType = "错题攻克";

            StudentGameBean studentGame = data.getStudentGameBean();
            if (studentGame != null && data.getStudentGameBean().getIsHomeWork() == 4) {
                String bookId = data.getStudentGameBean().getBookId();
                if (BookUtil.isWrongRepository(bookId)) {
                    captureType = "错题重做";
                } else {
                    captureType = "错题攻克";
                }
            } else if (data.getWrongCaptureType() == 2) {
                captureType = "错题重做";
            } else if (data.getExamCaptureType() != 0) {
                if (data.getExamCaptureType() == 1) {
                    captureType = "知识点攻克";
                } else {
                    captureType = "";
                }
            }
            itemGameType.setText(captureType);
            String accuracy = data.getShowAccuracy();
            itemGameAccuracy.setText(accuracy);
            int tempAccuracy = TopicUtil.getTmpAccuracy(accuracy);


            // Thresholds are checked from high to low: 100 or more is green, 61 to 99 is dark
            // grey, a bare "-" is light grey, and everything else, such as 60 or 45, is red. The
            // "-" test is only reached when the parsed value is 60 or lower.
            if (tempAccuracy >= 100) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (tempAccuracy > 60) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            } else if ("-".equals(accuracy)) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            } else {
                itemGameAccuracy.setText(accuracy);
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            }

            long takeTime = mData.getTimeConsuming();
            String[] unitStr = {"时", "分", "秒"};
            String formatTime = TimeUtil.getFormatTimeLength(takeTime);
            CharSequence sequence = SpannableStringBuilderUtil.create(unitStr, formatTime, 10);
            itemGameConsuming.setText(sequence);
            // createTime is taken as milliseconds since the epoch, which is what the Date
            // constructor expects.
            Date dateTime = new Date(mData.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(dateTime));

        }


    }
}
