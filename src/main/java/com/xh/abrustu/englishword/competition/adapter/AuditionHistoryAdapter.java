/*
 * Shows StudentGameBean records as table rows in a load-more recycler adapter. getViewHolder makes
 * an AuditionHistoryViewHolder from the adapter's context and parent, and the holder's update
 * fills one row from a bean: number, book name, time, accuracy, score and a state label. Taps on
 * the row and on the state label go to the adapter's item-child click callback with codes 2 and 1,
 * carrying the bean stored by the latest update.
 */
package com.xh.abrustu.englishword.competition.adapter;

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
    protected BaseRecyclerViewHolder<StudentGameBean> getViewHolder(int type) {
        AppMethodBeat.i(3300);
        AuditionHistoryViewHolder holder = new AuditionHistoryViewHolder(context, parent);
        AppMethodBeat.o(3300);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(3302);
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(3302);
    }

    /**
     * Formats a whole-number percent, e.g. 85 becomes "85%"; there is no range check, so 120 would
     * show "120%".
     */
    private String getRightAccuracy(int accuracy) {
        AppMethodBeat.i(3303);
        String rightAccuracy = accuracy + "%";
        AppMethodBeat.o(3303);
        return rightAccuracy;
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
         * Bean shown by the latest update; the listeners read it at click time, so after reuse
         * they act on the row's current data.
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
            AppMethodBeat.i(3294);
            super.initListener();

            itemView.setOnClickListener(v -> {
                AppMethodBeat.i(3301);
                // Code 2 marks a tap on the whole row.
                onItemChildViewClick(v, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3301);
            });

            txtState.setOnClickListener(v -> {
                AppMethodBeat.i(3299);
                // Statuses 5 and 6 make the state label report nothing; any other status sends
                // code 1 with the bean, and the analytics call runs either way.
                int status = mData.getStatus();
                if (status != 6 && status != 5) {
                    onItemChildViewClick(v, 1, mData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3299);
            });
            AppMethodBeat.o(3294);
        }

        @Override
        public void update(StudentGameBean gameBean) {
            AppMethodBeat.i(3297);
            // Stored before the null check, so a null bean still replaces the old one while the
            // row's views keep their previous text.
            mData = gameBean;
            if (gameBean == null) {
                AppMethodBeat.o(3297);
                return;
            }

            // Alternates row shading by adapter position: rows 0, 2, 4 use color_1a668bff, odd
            // rows color_33668bff.
            if(getAdapterPosition() % 2 == 0){
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_1a668bff));
            }else {
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_33668bff));
            }

            // bookType is held as a string; a non-numeric value throws NumberFormatException and
            // the rest of the row is not filled.
            int bookType = Integer.parseInt(gameBean.getBookType());
            // Displayed numbers are 1-based: position 0 shows "1".
            int position = getAdapterPosition() + 1;
            txtNumber.setText(String.valueOf(position));

            txtBookName.setText(gameBean.getBookName());

            Date date = new Date(gameBean.getCreateTime());
            txtTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));

            // Colour comes from the computed accuracy: exactly 100 uses color_3adf1b, below 60
            // color_ff5300, anything else white, e.g. 85 is white.
            int accuracy = TopicUtil.getTmpAccuracy(gameBean, bookType);
            if (accuracy == 100) {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_3adf1b));
            } else if(accuracy < 60){
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_ff5300));
            } else {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, R.color.white));
            }
            String rightAccuracy;
            // A non-empty showAccuracy text wins over the computed value, but the colour above
            // still follows the computed accuracy.
            if(TextUtils.isEmpty(gameBean.getShowAccuracy())) {
                rightAccuracy = getRightAccuracy(accuracy);
            }else {
                rightAccuracy = gameBean.getShowAccuracy();
            }
            txtAccuracy.setText(rightAccuracy);

            // newScore by default; English books show score instead.
            String score = String.valueOf(gameBean.getNewScore());
            if(BookUtil.isEnglish(bookType)){
                score = String.valueOf(gameBean.getScore());
            }
            txtScore.setText(score);

            // Reset on every bind because holders are reused, so a label made visible for an
            // earlier bean does not stay visible; INVISIBLE keeps the label's space in the row.
            txtState.setVisibility(View.INVISIBLE);
            int resId = R.mipmap.liu_xiao;
            int status = gameBean.getStatus();
            // Statuses 2, 3 and 4 show the label with the logo image; otherwise only a science
            // book with upLevelPenddingScore above 0 shows it, keeping the liu_xiao image.
            if (status == 2 || status == 3 || status == 4) {
                txtState.setVisibility(View.VISIBLE);
                resId = com.xh.abrustu.math.R.mipmap.logo;
            } else {
                if(BookUtil.isScience(bookType)){
                    double upLevelPenddingScore = gameBean.getUpLevelPenddingScore();
                    if(upLevelPenddingScore > 0){
                        txtState.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Set on every bind, visible or not, so a reused label never keeps the image of the
            // previous row.
            txtState.setBackgroundResource(resId);
            AppMethodBeat.o(3297);
        }
    }
}
