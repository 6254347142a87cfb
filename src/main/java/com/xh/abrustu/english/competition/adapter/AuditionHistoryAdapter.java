/*
 * Lists StudentGameBean history entries in a load-more recycler list, one row per entry.
 * getViewHolder creates an AuditionHistoryViewHolder, and its update fills the row with a 1-based
 * number, book name, date, colored accuracy, score and an optional state marker. update stores the
 * bound entry in mData. The two click listeners read mData at click time and pass it to
 * onItemChildViewClick, with code 2 for a row click and code 1 for a state click.
 */
package com.xh.abrustu.english.competition.adapter;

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
        AppMethodBeat.i(3298);
        // viewType is not consulted, so every row uses the same holder type.
        AuditionHistoryViewHolder holder = new AuditionHistoryViewHolder(context, parent);
        AppMethodBeat.o(3298);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<StudentGameBean> holder, int position) {
        AppMethodBeat.i(3300);
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(3300);
    }

    /**
     * An inner class rather than a static one, so it reads the adapter's context through
     * AuditionHistoryAdapter.this.
     */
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
         * Last entry passed to update, assigned even when null, and read by both click listeners.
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
                AppMethodBeat.i(3303);
                onItemChildViewClick(v, 2,
                        mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3303);
            });
            txtState.setOnClickListener(v -> {
                AppMethodBeat.i(3301);
                // Status is read from mData when the click happens, so it reflects the most recent
                // update.
                int status = mData.getStatus();

                // statuses 5 and 6 ignore the click
                if (status != 6 && status != 5) {
                    onItemChildViewClick(v, 1,
                            mData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3301);
            });
            AppMethodBeat.o(3294);
        }

        @Override
        public void update(StudentGameBean data) {
            AppMethodBeat.i(3297);
            mData = data;
            if (data == null) {
                AppMethodBeat.o(3297);
                return;
            }

            // Alternates row backgrounds by position: position 0 and other even positions use
            // color_1a668bff, and odd positions use color_33668bff.
            if (getAdapterPosition() % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_1a668bff));
            } else {
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_33668bff));
            }

            // bookType is stored as a string, and Integer.parseInt throws NumberFormatException if
            // it is not an integer. The parsed value drives the accuracy, score and marker choices
            // below.
            int bookType = Integer.parseInt(data.getBookType());


            // Adapter positions start at 0, so position 0 shows 1.
            int number = getAdapterPosition() + 1;
            txtNumber.setText(String.valueOf(number));
            txtBookName.setText(data.getBookName());

            // The Date(long) constructor treats createTime as epoch milliseconds.
            Date time = new Date(data.getCreateTime());
            txtTime.setText(TimeUtil.getMonthDayWeekTimeStr(time));

            // Color bands: exactly 100 uses color_3adf1b, below 60 uses color_ff5300, and 60 to 99
            // use white. For example, 59 gets color_ff5300 and 60 gets white.
            int tmpAccuracy = TopicUtil.getTmpAccuracy(data, bookType);
            //正确率
            if (tmpAccuracy == 100) {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_3adf1b));
            } else if (tmpAccuracy < 60) {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_ff5300));
            } else {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, R.color.white));
            }
            // A non-empty showAccuracy string wins; otherwise the number plus a percent sign is
            // shown, e.g. 85 becomes "85%". The text color above comes from tmpAccuracy in both
            // cases.
            txtAccuracy.setText(TextUtils.isEmpty(data.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : data.getShowAccuracy());


            // newScore is the default, and score replaces it for English books.
            String scoreText = String.valueOf(data.getNewScore());
            if (BookUtil.isEnglish(bookType)) {
                scoreText = String.valueOf(data.getScore());
            }
            txtScore.setText(scoreText);

            // Hidden at the start of every bind so a recycled row does not keep the previous
            // entry's marker.
            txtState.setVisibility(View.INVISIBLE);

            int resId = com.xh.abrustu.math.R.mipmap.logo;
            int status = data.getStatus();
            // statuses 2, 3 and 4 show the state marker with the red recording icon
            if (status == 2 || status == 3 ||
                    status == 4) {
                txtState.setVisibility(View.VISIBLE);
                resId = com.xh.common.R.mipmap.luyin_hong_si;
            } else if (BookUtil.isScience(bookType)) {
                // For science books outside statuses 2 to 4, a positive getUpLevelPenddingScore()
                // shows the marker over the default logo background.
                if (data.getUpLevelPenddingScore() > 0) {
                    txtState.setVisibility(View.VISIBLE);
                }
            }
            txtState.setBackgroundResource(resId);
            AppMethodBeat.o(3297);
        }
    }

    /**
     * Formats a whole-number accuracy as text with a trailing percent sign.
     */
    private String getRightAccuracy(int rightAccuracy) {
        AppMethodBeat.i(3302);
        String text = rightAccuracy + "%";
        AppMethodBeat.o(3302);
        return text;
    }
}
