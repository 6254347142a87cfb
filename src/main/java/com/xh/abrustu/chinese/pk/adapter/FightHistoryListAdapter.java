/*
 * Binds each fight-history record into a list row: the holder finds its five views once in
 * initView, sets the row tap in initListener, and fills the views in update for each record it is
 * given. The score reads the student's own score, a colon, then the rival's, and a tap goes out
 * through onItemChildViewClick with action 1.
 */
package com.xh.abrustu.chinese.pk.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xh.abrustu.chinese.pk.view.PkHeaderView;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.FightHistoryBean;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;
import com.xh.common.util.TimeUtil;

import java.util.Date;

/**
 * Rows of the fight history: the rival, both scores, the result and when it was played. Tapping a
 * row reports action 1 (open its report).
 */
public class FightHistoryListAdapter extends BaseListViewAdapter<FightHistoryBean> {

    public FightHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<FightHistoryBean> getViewHolder(int viewType) {
        // viewType is not used, so every row gets the same holder and the same layout.
        return new FightHistoryViewHolder(context);
    }

    class FightHistoryViewHolder extends BaseViewHolder<FightHistoryBean> {
        private PkHeaderView rivalHead;
        private TextView rivalName;
        private TextView score;
        private TextView result;
        private TextView time;

        FightHistoryViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_pk_fight_history;
        }

        @Override
        protected void initView() {
            super.initView();
            rivalHead = rootView.findViewById(R.id.pk_history_rival_head);
            rivalName = rootView.findViewById(R.id.tv_pk_history_rival);
            score = rootView.findViewById(R.id.tv_pk_history_score);
            result = rootView.findViewById(R.id.tv_pk_history_result);
            time = rootView.findViewById(R.id.tv_pk_history_time);
        }

        @Override
        protected void initListener() {
            super.initListener();
            // The whole row is the click target, so a tap anywhere in it reports action 1.
            rootView.setOnClickListener(v -> onItemChildViewClick(v, 1));
        }

        @Override
        protected void update(FightHistoryBean data) {
            rivalHead.updateHead(data.getRivalHeadImg());
            rivalName.setText(data.getRivalName());
            score.setText(String.format("%s : %s", data.getScore(), data.getRivalScore()));
            // 1 won, 2 lost, anything else a draw
            if (data.getResult() == 1) {
                result.setText("胜利");
                result.setTextColor(0xFFFFC107);
            } else if (data.getResult() == 2 || data.getResult() == 0 && data.getScore() < data.getRivalScore()) {
                result.setText("失败");
                result.setTextColor(0xFF90A4AE);
            } else {
                result.setText("平局");
                result.setTextColor(0xFF81D4FA);
            }
            // A createTime of 0 or less leaves the time blank instead of showing a 1970 date; any
            // larger value is read as milliseconds since 1970.
            time.setText(data.getCreateTime() > 0 ? TimeUtil.getYear2MinuteFromDate(new Date(data.getCreateTime())) : "");
        }
    }
}
