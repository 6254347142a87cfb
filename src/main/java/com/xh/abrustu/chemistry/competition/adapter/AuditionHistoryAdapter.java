/*
 * Shows a paged list of past competition records, one StudentGameBean per row. The load-more base
 * adapter asks getViewHolder for rows and calls update on each with its record; update fills the
 * number, book name, time, coloured accuracy, score and state badge. Row and badge taps go back
 * through onItemChildViewClick with code 2 for the row and 1 for the badge. Holders are reused, so
 * update sets colour, visibility and background afresh each time.
 */
package com.xh.abrustu.chemistry.competition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.util.BookUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;

import java.util.Date;

public class AuditionHistoryAdapter extends BaseLoadMoreRecyclerViewAdapter<StudentGameBean> {

    public AuditionHistoryAdapter(Context context) {
        super(context);
    }


    @Override
    protected BaseRecyclerViewHolder<StudentGameBean> getViewHolder(int viewType) {
        AppMethodBeat.i(3301);
        // The holder is built with the adapter's context and its parent field, so that field must
        // already be set by the base adapter when this runs.
        AuditionHistoryViewHolder holder = new AuditionHistoryViewHolder(context, parent);
        AppMethodBeat.o(3301);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(3302);
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(3302);
    }

    private String getRightAccuracy(int score) {
        AppMethodBeat.i(3303);
        // Turns a whole-number percentage into text, e.g. 85 becomes "85%".
        String accuracy = score+"%";
        AppMethodBeat.o(3303);
        return accuracy;
    }



    class AuditionHistoryViewHolder extends BaseRecyclerViewHolder<StudentGameBean> {

        @BindView(com.xh.abrustu.math.R.id.txt_number)
        TextView txtNumber;
        @BindView(com.xh.abrustu.math.R.id.txt_book_name)
        TextView txtBookName;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_accuracy)
        TextView txtAccuracy;
        @BindView(com.xh.abrustu.math.R.id.txt_score)
        TextView txtScore;
        @BindView(R.id.txt_state)
        TextView txtState;

        /**
         * Replaced on every update, even with null; the click listeners read it at tap time, so
         * they always act on the row's current record.
         */
        private StudentGameBean mData;

        AuditionHistoryViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3294);
            super.initListener();
            itemView.setOnClickListener(v->{
                AppMethodBeat.i(3300);
                // Code 2 reports a tap on the whole row, as opposed to code 1 for the state badge.
                onItemChildViewClick(v,2,mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3300);
            });
            txtState.setOnClickListener(v->{
                AppMethodBeat.i(3299);
                int status = mData.getStatus();
                // Taps on the badge are not forwarded when the status is 5 or 6, though the click
                // is still reported to analytics.
                if (status != 6 && status != 5){
                    onItemChildViewClick(v,1,mData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3299);
            });
            AppMethodBeat.o(3294);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_audition_history;
        }

        @Override
        public void update(StudentGameBean data) {
            AppMethodBeat.i(3297);
            mData = data;
            if (data == null) {
                AppMethodBeat.o(3297);
                return;
            }
            // Rows alternate background by adapter position: 0, 2, 4 get the first colour and 1,
            // 3, 5 the second.
            if (getAdapterPosition()%2 == 0){
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context,com.xh.common.R.color.color_1a668bff));
            }else{
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context,com.xh.common.R.color.color_33668bff));
            }
            // The book type arrives as text; a non-numeric value throws NumberFormatException and
            // the row is left partly filled.
            int bookType = Integer.parseInt(data.getBookType());
            // Positions start at zero but the shown number starts at one, so the first row reads
            // "1".
            int index = getAdapterPosition()+1;
            txtNumber.setText(String.valueOf(index));
            txtBookName.setText(data.getBookName());
            // createTime is read as milliseconds since the epoch, as Date(long) expects.
            Date date = new Date(data.getCreateTime());
            txtTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            // Despite its name the value is used as a percentage: 100 gets one colour, anything
            // below 60 another, and 60 to 99 white, e.g. 75 shows in white.
            int wrongCount = TopicUtil.getTmpAccuracy(data,bookType);
            if (wrongCount == 100) {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_3adf1b));
            } else if (wrongCount < 60) {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_ff5300));
            } else {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, R.color.white));
            }
            // A non-empty accuracy text from the record wins over the computed "N%", while the
            // colour above still follows the computed value.
            txtAccuracy.setText(TextUtils.isEmpty(data.getShowAccuracy()) ? getRightAccuracy(wrongCount) : data.getShowAccuracy());

            String rankSore = String.valueOf(data.getNewScore());
            // English books show getScore; all other book types show getNewScore.
            String compositeScore = BookUtil.isEnglish(bookType) ? String.valueOf(data.getScore()) :rankSore;
            txtScore.setText(compositeScore);
            // Reset on every bind so a reused holder does not keep the previous row's visible
            // badge; INVISIBLE keeps the badge's space in the layout.
            txtState.setVisibility(View.INVISIBLE);
            int resId = R.mipmap.ling_xiao;
            int status = data.getStatus();
            // Statuses 2, 3 and 4 always show the badge with the listen-write icon.
            if (status == 2 || status == 3 || status == 4) {
                txtState.setVisibility(View.VISIBLE);
                resId = R.mipmap.listen_write_icon;
            } else {
                // Otherwise only science books with a pending score above zero show the badge, and
                // it keeps the default image.
                if (BookUtil.isScience(bookType)){
                    double pendingScore = data.getUpLevelPenddingScore();
                    if (pendingScore > 0){
                        txtState.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The background is set even when the badge stays hidden, so it is correct whenever a
            // later bind makes it visible.
            txtState.setBackgroundResource(resId);
            AppMethodBeat.o(3297);
        }
    }
}
