/*
 * Shows a list of StudentGameBean results as rows, using a load-more base adapter that creates one
 * AuditionHistoryViewHolder per row. update() fills a row with an alternating background, a
 * 1-based row number, the book name, a formatted creation time, a colour-coded accuracy, a score
 * and an optional state icon. The row and its state view report clicks through
 * onItemChildViewClick with codes 2 and 1. The state click is suppressed for statuses 5 and 6.
 */
package com.xh.abrustu.physics.competition.adapter;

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
        // context and parent are fields inherited from the base adapter, not declared here. Every
        // viewType gets the same holder class.
        AuditionHistoryViewHolder auditionHistoryViewHolder = new AuditionHistoryViewHolder(context, parent);
        AppMethodBeat.o(3301);
        return auditionHistoryViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(3302);
        // This override adds nothing but delegation to the base binding.
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(3302);
    }


    /**
     * The holder is an inner class, so update() can reach the adapter's context through
     * AuditionHistoryAdapter.this.
     */
    class AuditionHistoryViewHolder extends BaseRecyclerViewHolder {

        @BindView(com.xh.abrustu.math.R.id.txt_number)
        TextView txtNumber;
        @BindView(com.xh.abrustu.math.R.id.txt_book_name)
        TextView txtBookName;
        @BindView(com.xh.abrustu.math.R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_accuracy)
        TextView txtAccuracy;
        @BindView(com.xh.abrustu.math.R.id.txt_score)
        TextView txtScore;
        @BindView(com.xh.abrustu.math.R.id.txt_state)
        TextView txtState;

        /**
         * mData holds the last item passed to update and is read by both click listeners. The
         * state listener calls mData.getStatus() without a null check, so it assumes a non-null
         * item was bound.
         */
        private StudentGameBean mData;

        @Override
        public void update(Object data) {
            AppMethodBeat.i(3296);
            // The untyped update casts its argument, so any data that is not a StudentGameBean
            // throws ClassCastException.
            update((StudentGameBean) data);
            AppMethodBeat.o(3296);
        }

        AuditionHistoryViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3294);
            super.initListener();
            itemView.setOnClickListener(v -> {
                AppMethodBeat.i(3299);
                // Code 2 marks a whole-row click and is sent whatever the item's status is.
                onItemChildViewClick(v, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3299);
            });
            txtState.setOnClickListener(v -> {
                AppMethodBeat.i(3297);
                int status = mData.getStatus();
                // Code 1 is sent only for statuses other than 5 and 6. For those two statuses the
                // tap is still reported to analytics but does nothing else.
                if (status != 6 && status != 5) {
                    onItemChildViewClick(v, 1, mData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3297);
            });
            AppMethodBeat.o(3294);
        }

        public void update(StudentGameBean data) {
            AppMethodBeat.i(3295);
            mData = data;
            // A null item is stored and the method returns early, leaving the texts from the
            // holder's previous item on screen.
            if (data == null) {
                AppMethodBeat.o(3295);
                return;
            }

            // Even positions (0, 2, ...) get the 1a colour and odd positions the 33 colour. When
            // RecyclerView reports no position (-1), -1 % 2 is -1, so the odd branch is taken and
            // the row number becomes 0.
            if (getAdapterPosition() % 2 == 0) {
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_1a668bff));
            } else {
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_33668bff));
            }

            // parseInt throws NumberFormatException if bookType is null or not a plain integer, so
            // the whole bind fails for such an item.
            int bookType = Integer.parseInt(data.getBookType());
            // Positions are 0-based and the displayed number is 1-based: position 0 shows "1".
            int num = getAdapterPosition() + 1;
            txtNumber.setText(String.valueOf(num));
            txtBookName.setText(data.getBookName());

            Date collectTime = new Date(data.getCreateTime());
            txtTime.setText(TimeUtil.getMonthDayWeekTimeStr(collectTime));

            int accuracy = TopicUtil.getTmpAccuracy(data, bookType);
            // Exactly 100 gets one colour, anything below 60 another, and 60 to 99 white. For
            // example, 59 takes the second branch and 60 is white.
            if (accuracy == 100) {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_3adf1b));
            } else if (accuracy < 60) {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_ff5300));
            } else {
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, R.color.white));
            }
            // A non-empty stored display string wins over the computed value; otherwise an
            // accuracy of 85 shows as "85%".
            String rightAccuracy = !TextUtils.isEmpty(data.getShowAccuracy()) ? data.getShowAccuracy() : getRightAccuracy(accuracy);
            txtAccuracy.setText(rightAccuracy);

            // newScore is shown by default, and English books switch to the plain score.
            String originScore = String.valueOf(data.getNewScore());
            if (BookUtil.isEnglish(bookType)) {
                originScore = String.valueOf(data.getScore());
            }
            txtScore.setText(originScore);

            // The state view starts hidden on every bind because holders are reused. Without this
            // reset, a recycled row would keep the visibility of its previous item.
            txtState.setVisibility(View.INVISIBLE);
            // Statuses 2 to 4 swap this default upload icon for ling_xiao and are always visible.
            // Every other status keeps the upload icon.
            int stateResID = com.xh.abrustu.math.R.mipmap.liebiao_shangchuan;
            switch (data.getStatus()) {
                case 2:
                case 3:
                case 4:
                    txtState.setVisibility(View.VISIBLE);
                    stateResID = R.mipmap.ling_xiao;
                    break;
                default:
                    // science books with a pending score still show the upload icon
                    if (BookUtil.isScience(bookType) && data.getUpLevelPenddingScore() > 0) {
                        txtState.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // The icon is set even when the view stays invisible, so visibility alone decides
            // whether it shows.
            txtState.setBackgroundResource(stateResID);
            AppMethodBeat.o(3295);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_audition_history;
        }

    }

    /**
     * Plain concatenation with no clamping or rounding: an accuracy of 100 gives "100%".
     */
    private String getRightAccuracy(int accuracy) {
        AppMethodBeat.i(3303);
        String rightAccuracy = accuracy + "%";
        AppMethodBeat.o(3303);
        return rightAccuracy;
    }

}
