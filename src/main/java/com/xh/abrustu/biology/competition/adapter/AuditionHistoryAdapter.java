/*
 * Fills a history list of StudentGameBean items, each row showing its 1-based position, book name,
 * creation time, accuracy, score and a state icon. Every view type gets the same holder, whose
 * update() writes an item into its views and keeps it for the click listeners. A row click reports
 * code 2 with the item through onItemChildViewClick. A state-icon click reports code 1 unless the
 * status is 5 or 6.
 */
package com.xh.abrustu.biology.competition.adapter;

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

/**
 * 试听作业历史记录列表的适配器
 **/

public class AuditionHistoryAdapter extends BaseLoadMoreRecyclerViewAdapter<StudentGameBean> {
    /**
     * Only delegates to the base adapter, wrapped in trace markers.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(3302);
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(3302);
    }

    public AuditionHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder<StudentGameBean> getViewHolder(int viewType) {
        AppMethodBeat.i(3301);
        // viewType is ignored; the holder is built from the base adapter's context and parent
        // fields.
        AuditionHistoryViewHolder holder = new AuditionHistoryViewHolder(context, parent);
        AppMethodBeat.o(3301);
        return holder;
    }

    /**
     * Appends a percent sign: 85 gives 85%.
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
         * Holds the item last passed to update(). The listeners read it at click time, so they act
         * on whatever item the holder shows now.
         */
        private StudentGameBean mData;

        AuditionHistoryViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3294);
            super.initListener();
            //绑定item点击
            itemView.setOnClickListener((view) -> {
                AppMethodBeat.i(3300);
                onItemChildViewClick(view, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3300);
            });
            //绑定item中状态按钮的点击
            txtState.setOnClickListener((view) -> {
                AppMethodBeat.i(3299);
                int type = mData.getStatus();
                // Statuses 5 and 6 swallow the state click; the Sensors Data report still runs for
                // every status.
                if (type != 6 && type != 5) {
                    onItemChildViewClick(view, 1, mData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3299);
            });
            AppMethodBeat.o(3294);
        }

        /**
         * 当Adapter数据发生变化时，更新viewHolder中的item控件信息
         *
         * @param data   当前数据
         */
        public void update(StudentGameBean data) {
            AppMethodBeat.i(3297);
            // Stored before the null check, so a null item clears the held data while the views
            // keep their previous content.
            mData = data;
            if (data == null) {
                AppMethodBeat.o(3297);
                return;
            }

            // Even positions (0, 2, ...) get one tint and odd positions the other, giving striped
            // rows.
            if (getAdapterPosition() % 2 == 0) {//偶数位置与奇数位置的item交替显示不同背景色
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_1a668bff));
            } else {
                itemView.setBackgroundColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_33668bff));
            }

            // The book type is stored as text; a value that is not an integer makes parseInt throw
            // NumberFormatException.
            int bookType = Integer.parseInt(data.getBookType());
            // The shown number is 1-based: adapter position 0 displays 1.
            int position = getAdapterPosition() + 1;
            txtNumber.setText(String.valueOf(position));
            txtBookName.setText(data.getBookName());

            // The Date constructor reads createTime as milliseconds since the epoch.
            Date startTime = new Date(data.getCreateTime());
            String time = TimeUtil.getMonthDayWeekTimeStr(startTime);
            txtTime.setText(time);

            int accuracy = TopicUtil.getTmpAccuracy(data, bookType);

            String accuracyStr = "";
            // Colour bands on the computed accuracy: exactly 100 gets one colour, below 60
            // another, and 60 to 99 white, so 59 is coloured but 60 is white. The text is the same
            // percent string in every band.
            if (accuracy == 100) {
                accuracyStr = getRightAccuracy(accuracy);
                txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_3adf1b));
            } else {
                if (accuracy < 60) {
                    accuracyStr = getRightAccuracy(accuracy);
                    txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, com.xh.common.R.color.color_ff5300));
                } else {
                    accuracyStr = getRightAccuracy(accuracy);
                    txtAccuracy.setTextColor(Utils.getColor(AuditionHistoryAdapter.this.context, R.color.white));
                }
            }
            // A non-empty showAccuracy replaces the text, but the colour still comes from the
            // computed accuracy.
            if (!TextUtils.isEmpty(data.getShowAccuracy())) {
                accuracyStr = data.getShowAccuracy();
            }
            txtAccuracy.setText(accuracyStr);

            String newScore = String.valueOf(data.getNewScore());
            String score = newScore;
            // English books show score instead of newScore.
            if (BookUtil.isEnglish(bookType)) {
                score = String.valueOf(data.getScore()); //获取英语的分数
            }
            txtScore.setText(score);

            // The state icon is hidden and reset to the default icon on every update because
            // holders are reused; without this, a row would inherit the previous item's icon and
            // visibility. INVISIBLE keeps the icon's space in the layout.
            txtState.setVisibility(View.INVISIBLE);
            int bgId = R.mipmap.listen_write_icon;

            int status = data.getStatus();
            // Statuses 2, 3 and 4 show the pause icon. Otherwise, a science book with
            // getUpLevelPenddingScore() above 0 shows the default icon.
            if (status == 2 ||
                    status == 3 ||
                    status == 4) {
                txtState.setVisibility(View.VISIBLE);
                bgId = R.mipmap.listening_player_pause;
            } else if (BookUtil.isScience(bookType)) {
                if (data.getUpLevelPenddingScore() > 0) {
                    txtState.setVisibility(View.VISIBLE);
                }
            }
            txtState.setBackgroundResource(bgId);
            AppMethodBeat.o(3297);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_audition_history;
        }
    }
}
