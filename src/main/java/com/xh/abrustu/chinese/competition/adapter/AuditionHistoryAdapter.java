/*
 * A load-more list adapter that shows a student's competition entries (StudentGameBean), one
 * holder per row. Each holder's update paints the row: an alternating background, a one-based
 * index, the book name, a formatted time, a colour-coded accuracy, a score and an optional state
 * button. Row clicks report code 2 with the bound item. State-button clicks report code 1 unless
 * the status is 5 or 6.
 */
package com.xh.abrustu.chinese.competition.adapter;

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
        AppMethodBeat.i(3311);
        AuditionHistoryViewHolder auditionHistoryViewHolder = new AuditionHistoryViewHolder(context, parent);
        AppMethodBeat.o(3311);
        return auditionHistoryViewHolder;
    }

    class AuditionHistoryViewHolder extends BaseRecyclerViewHolder<StudentGameBean> {

        /**
         * Set on every update and read by both click listeners, so a click always reports the item
         * bound last; it holds null if update received null.
         */
        private StudentGameBean mData;

        @BindView(com.xh.abrustu.math.R.id.txt_number)
        TextView txtNumber;

        @BindView(com.xh.abrustu.math.R.id.txt_book_name)
        TextView txtBookName;

        @BindView(R.id.txt_time)
        TextView txtTime;

        /**
         * txt_time, txt_accuracy and txt_state come from the abrutchrank resource class, and the
         * rest from math.
         */
        @BindView(R.id.txt_accuracy)
        TextView txtAccuracy;

        @BindView(com.xh.abrustu.math.R.id.txt_score)
        TextView txtScore;

        @BindView(R.id.txt_state)
        TextView txtState;

        AuditionHistoryViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_audition_history;
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3268);
            super.initListener();
            itemView.setOnClickListener(v -> {
                AppMethodBeat.i(3275);
                // Code 2 marks a click on the whole row.
                onItemChildViewClick(v, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3275);
            });
            txtState.setOnClickListener(v -> {
                AppMethodBeat.i(3274);
                int status = mData.getStatus();
                // This check is separate from the button's visibility, so any status other than 5
                // or 6 reports code 1 on click.
                if (status != 6 && status != 5) {
                    onItemChildViewClick(v, 1, mData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3274);
            });
            AppMethodBeat.o(3268);
        }

        public void update(StudentGameBean data) {
            AppMethodBeat.i(3272);
            this.mData = data;
            // A null item returns before any view is touched, so the row keeps whatever it showed
            // last.
            if (data == null) {
                AppMethodBeat.o(3272);
                return;
            }
            // Even positions (0, 2, …) take the 1a shade and odd ones the 33 shade, giving striped
            // rows.
            if (getAdapterPosition() % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_1a668bff));
            } else {
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_33668bff));
            }
            // Integer.parseInt throws NumberFormatException if the book type is not a plain
            // integer string.
            int bookType = Integer.parseInt(data.getBookType());
            // Adapter positions start at 0, so the first row displays "1".
            int position = getAdapterPosition() + 1;
            // 第几次参与比赛
            txtNumber.setText(String.valueOf(position));
            // 赛事名称
            txtBookName.setText(data.getBookName());

            // 月、日、星期、时间
            Date date = new Date(data.getCreateTime());
            txtTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));

            int tmpAccuracy = TopicUtil.getTmpAccuracy(data, bookType);

            // 正确率
            if (tmpAccuracy == 100) {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_3adf1b));
            } else if (tmpAccuracy < 60) {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_ff5300));
            } else {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, R.color.white));
            }
            // A non-empty display accuracy from the data wins; otherwise the computed value is
            // shown, so 85 becomes "85%".
            txtAccuracy.setText(TextUtils.isEmpty(data.getShowAccuracy()) ? getRightAccuracy(tmpAccuracy) : data.getShowAccuracy());

            // 得分
            String score = String.valueOf(data.getNewScore());
            // English books show getScore, and every other book type shows getNewScore.
            score = BookUtil.isEnglish(bookType) ? String.valueOf(data.getScore()) : score;
            txtScore.setText(score);

            // Visibility and icon are reset on every bind because holders are recycled; without
            // this, a reused row would keep the previous item's button.
            txtState.setVisibility(View.INVISIBLE);
            int bgState = R.mipmap.listening_player_pause;

            int status = data.getStatus();
            // The status is checked first, so a science entry with status 3 gets the play icon. A
            // science entry outside 2–4 with a pending score above 0 shows the pause icon.
            if (status == 2 || status == 3 || status == 4) {
                txtState.setVisibility(View.VISIBLE);
                bgState = R.mipmap.listening_player_play;
            } else if (BookUtil.isScience(bookType) && data.getUpLevelPenddingScore() > 0) {
                txtState.setVisibility(View.VISIBLE);
            }
            // The background is applied even while the view stays invisible.
            txtState.setBackgroundResource(bgState);
            AppMethodBeat.o(3272);
        }
    }

    /**
     * Appends a percent sign to the integer as given, with no rounding or clamping.
     */
    private String getRightAccuracy(int tmpAccuracy) {
        AppMethodBeat.i(3313);
        String right;
        right = tmpAccuracy + "%";
        AppMethodBeat.o(3313);
        return right;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(3312);
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(3312);
    }
}
