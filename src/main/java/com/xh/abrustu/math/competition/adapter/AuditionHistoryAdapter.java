/*
 * Lists StudentGameBean records in a load-more recycler list. The adapter supplies an
 * AuditionHistoryViewHolder for each view type. Each holder's update fills the row number, book
 * name, time, accuracy, score and a state badge from the bean. Clicks go back through
 * onItemChildViewClick with code 2 for the row and 1 for the badge, and the listeners read the
 * bean that the latest update stored in mData.
 */
package com.xh.abrustu.math.competition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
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
        // viewType is ignored, so every row uses the same holder; context and parent come from the
        // base adapter.
        return new AuditionHistoryViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    class AuditionHistoryViewHolder extends BaseRecyclerViewHolder<StudentGameBean> {


        @BindView(R.id.txt_number)
        TextView txtNumber;
        @BindView(R.id.txt_book_name)
        TextView txtBookName;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_accuracy)
        TextView txtAccuracy;
        @BindView(R.id.txt_score)
        TextView txtScore;
        @BindView(R.id.txt_state)
        TextView txtState;
        /**
         * Stored by update and read by the click listeners when a click happens, so a click always
         * reports the bean that was bound most recently.
         */
        private StudentGameBean mData;


        AuditionHistoryViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public int layoutId() {
            return R.layout.item_audition_history;
        }

        @Override
        public void initListener() {
            super.initListener();

            // A row click is reported for every status, with code 2.
            itemView.setOnClickListener(v -> {
                onItemChildViewClick(v, 2, mData);
            });
            txtState.setOnClickListener(v -> {
                int status = mData.getStatus();
                // A badge click is dropped for statuses 5 and 6; any other status reports it with
                // code 1.
                if (status != 6 && status != 5) {
                    onItemChildViewClick(v, 1, mData);
                }
            });
        }

        @Override
        public void update(StudentGameBean data) {
            mData = data;
            // A null bean leaves the row's views as the previous bind left them.
            if (mData == null) {
                return;
            }

            // Rows alternate background by adapter position: 0, 2, 4 get the first color and 1, 3,
            // 5 the second.
            if (getAdapterPosition() % 2 == 0) {
                itemView.
                        setBackgroundColor(Utils.getColor(context, R.color.
                                color_1a668bff));
            } else {
                itemView.
                        setBackgroundColor(Utils.getColor(context, R.color.
                                color_33668bff));
            }

            // bookType arrives as a string; parseInt throws NumberFormatException if it is not a
            // whole number. The parsed value chooses the accuracy method, the score field and the
            // science check below.
            int bookType = Integer.parseInt(data.getBookType());

            // Positions are zero-based, so the row at position 0 shows "1".
            int number = getAdapterPosition() + 1;
            txtNumber.setText(String.valueOf(number));

            txtBookName.setText(data.getBookName());

            // Date(long) reads createTime as milliseconds since the epoch.
            Date tmpDate = new Date(data.getCreateTime());
            txtTime.setText(TimeUtil.getMonthDayWeekTimeStr(tmpDate));

            int accur = TopicUtil.getTmpAccuracy(data, bookType);

            // Color bands: exactly 100 gets the first color, below 60 gets the second, and 60 to
            // 99 gets white.
            if (accur == 100) {
                txtAccuracy.setTextColor(Utils.getColor(context, R.color.color_3adf1b));
            } else if (accur < 60) {
                txtAccuracy.setTextColor(Utils.getColor(context, R.color.color_ff5300));
            } else {
                txtAccuracy.setTextColor(Utils.getColor(context, R.color.white));
            }


            // A non-empty showAccuracy text replaces the computed value, but the color above still
            // follows the computed accuracy. For example, with accur 85 and no showAccuracy, the
            // text is "85%".
            if (TextUtils.isEmpty(data.getShowAccuracy())) {
                txtAccuracy.setText(getRightAccuracy(accur));
            } else {
                txtAccuracy.setText(data.getShowAccuracy());
            }
            // Most books show newScore; English books show score instead.
            String tmpScore = String.valueOf(data.getNewScore());
            if (BookUtil.isEnglish(bookType)) {
                tmpScore = String.valueOf(data.getScore());
            }
            txtScore.setText(tmpScore);

            // This default badge stays unless the status is 2, 3 or 4.
            int resId = com.xh.common.R.mipmap.liebiao_daicanpan;

            // The badge is hidden at the start of every bind, so a recycled holder does not keep
            // an earlier row's visibility.
            txtState.setVisibility(View.INVISIBLE);

            switch (data.getStatus()) {
                case 2:
                case 3:
                case 4:
                    txtState.setVisibility(View.VISIBLE);
                    resId = com.xh.common.R.mipmap.liebiao_shangchuan;
                    break;
                default:
                    // For other statuses, only science books with a pending score above zero show
                    // the badge, using the default resource.
                    if (BookUtil.isScience(bookType)) {
                        if (data.getUpLevelPenddingScore() > 0) {
                            txtState.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }

            // The background is set even when the badge stays invisible, so it is ready if a later
            // bind shows it.
            txtState.setBackgroundResource(resId);
        }
    }

    /**
     * Adds a percent sign to the number, so 72 becomes "72%".
     */
    private String getRightAccuracy(int accuracy) {
        String rightAccuracy = accuracy + "%";
        return rightAccuracy;
    }
}
