/*
 * Renders one row per StudentGameBean in a load-more list and reports row taps back through
 * child-click codes. The adapter makes a single row type, and update fills it with rank, book
 * name, time, accuracy, score and a state icon. Both update and the click lambdas read the
 * holder's mData, so clicks act on whichever record was bound last. Colour and icon choices depend
 * on the row position, the accuracy value, the numeric book type and the status code.
 */
package com.xh.abrustu.chinesebasic.competition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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
        // viewType is ignored; context and parent come from the base adapter, so every row uses
        // this holder.
        return new AuditionHistoryViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Adds nothing beyond the base adapter's binding, which ends in the holder's update.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Formats a whole-number accuracy as a percent; for example 85 becomes "85%".
     */
    private String getRightAccuracy(int accuracy) {
        String exactAccuracyString = accuracy + "%";
        return exactAccuracyString;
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
         * Set by each update call and read later by the click lambdas at click time.
         */
        private StudentGameBean mData;

        AuditionHistoryViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_audition_history;
        }

        @Override
        public void initListener() {
            super.initListener();
            itemView.setOnClickListener(v -> {
                // Row taps are reported with child code 2 and state taps with code 1; the listener
                // decides what each code does.
                onItemChildViewClick(v, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            txtState.setOnClickListener(v -> {
                int status = mData.getStatus();
                // Status 5 or 6 suppresses the state callback, but the click is still tracked.
                if (status != 6 && status != 5) {
                    onItemChildViewClick(v, 1, mData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void update(StudentGameBean data) {
            // Stored even when null, and before the null check returns.
            mData = data;
            if (data == null) {
                return;
            }
            // Even positions get one tinted background and odd positions the other, giving striped
            // rows.
            if (getAdapterPosition() % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_1a668bff));
            } else {
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_33668bff));
            }
            // getBookType holds a number as text; parseInt throws NumberFormatException if it is
            // not numeric.
            int mBookType = Integer.parseInt(data.getBookType());
            // The shown rank is position plus one, so the first row reads "1".
            int rankNumber = getAdapterPosition() + 1;
            txtNumber.setText(String.valueOf(rankNumber));
            txtBookName.setText(data.getBookName());
            Date date = new Date(data.getCreateTime());
            txtTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            int accuracy = TopicUtil.getTmpAccuracy(data, mBookType);
            // Exactly 100 uses one highlight colour and below 60 another; for example 59 takes
            // color_ff5300, and 60 to 99 show white.
            if (accuracy == 100) {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_3adf1b));
            } else if (accuracy < 60) {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_ff5300));
            } else {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, R.color.white));
            }
            // A non-empty server-supplied accuracy string wins over the computed value; the colour
            // above still follows the computed value.
            txtAccuracy.setText(TextUtils.isEmpty(data.getShowAccuracy()) ? getRightAccuracy(accuracy) : data.getShowAccuracy());
            String newScore = String.valueOf(data.getNewScore());
            // English book types show getScore; all other types show getNewScore.
            String scoreStr = BookUtil.isEnglish(mBookType) ? String.valueOf(data.getScore()) : newScore;
            txtScore.setText(scoreStr);
            // INVISIBLE rather than GONE keeps the column's space, so the rows stay aligned.
            txtState.setVisibility(View.INVISIBLE);
            int resId = R.mipmap.listening_player_play;
            int status = data.getStatus();
            // Statuses 2–4 show the state with the liu_xiao icon. Otherwise it is shown only for a
            // science book with a pending score above 0, using the play icon.
            if (status == 2 || status == 3 || status == 4) {
                txtState.setVisibility(View.VISIBLE);
                resId = R.mipmap.liu_xiao;
            } else {
                if(BookUtil.isScience(mBookType) && data.getUpLevelPenddingScore() > 0){
                    txtState.setVisibility(View.VISIBLE);
                } 
            }
            // The background is applied even while the view is hidden, so a recycled row never
            // keeps a stale icon.
            txtState.setBackgroundResource(resId);
        }
    }

}
