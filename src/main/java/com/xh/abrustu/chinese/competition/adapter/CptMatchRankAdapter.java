/*
 * Lists ranking entries in a load-more RecyclerView, one MatchRankResponse per row, using the same
 * rank-based styling as the audition list. Two adapter settings drive each bind: itemType picks
 * the text shown under the name, and pattern decides whether the score and time columns appear.
 * Both are read during each bind, and the setters do not refresh rows already on screen. After the
 * rank styling, a non-positive rank or certain promotion statuses overwrite parts of the row with
 * dashes.
 */
package com.xh.abrustu.chinese.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.MatchRankResponse;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.Utils;
import com.xh.view.util.DisplayUtil;
import com.xh.xhcore.common.util.DensityUtil;

public class CptMatchRankAdapter extends BaseLoadMoreRecyclerViewAdapter<MatchRankResponse> {

    private int itemType = 1;//1-世界排名 2-同校排名 3-同班排名
    /**
     * Only PATTERN_KNOCKOUT is tested in update, so any other value shows the score and time.
     */
    private int pattern = TdConfig.PATTERN_INTEGRAL;

    public CptMatchRankAdapter(Context context) {
        super(context);
        AppMethodBeat.i(3284);
        AppMethodBeat.o(3284);
    }

    /**
     * viewType is ignored, so every row uses this holder. context and parent are inherited from
     * the base adapter.
     */
    @Override
    protected BaseRecyclerViewHolder<MatchRankResponse> getViewHolder(int viewType) {
        AppMethodBeat.i(3285);
        BaseRecyclerViewHolder<MatchRankResponse> holder = new MatchRankViewHolder(context, parent);
        AppMethodBeat.o(3285);
        return holder;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * The value is not range-checked. Any value other than 2 or 3 hides the school line, just as 1
     * does.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    class MatchRankViewHolder extends BaseRecyclerViewHolder {

        @BindView(com.xh.abrutchrank.R.id.item_index)
        TextView itemIndex;

        @BindView(R.id.item_student_name)
        TextView itemStudentName;

        @BindView(R.id.item_school_name)
        TextView itemSchoolName;

        @BindView(R.id.item_score)
        TextView itemScore;

        @BindView(R.id.item_game_consuming)
        TextView itemGameConsuming;

        @BindView(R.id.iv_win_cup)
        ImageView itemWinCup;

        MatchRankViewHolder(Context context, ViewGroup view) {
            super(context, view);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3308);
            super.initListener();
            AppMethodBeat.o(3308);
        }

        @Override
        public int layoutId() {
            return R.layout.item_match_rank;
        }

        /**
         * This delegates to the typed update. The cast throws if the list holds anything other
         * than MatchRankResponse.
         */
        @Override
        public void update(Object data) {
            AppMethodBeat.i(3310);
            update((MatchRankResponse) data);
            AppMethodBeat.o(3310);
        }

        public void update(MatchRankResponse response) {
            AppMethodBeat.i(3309);
            // A null entry leaves the recycled row's previous content in place.
            if (response == null) {
                AppMethodBeat.o(3309);
                return;
            }
            // This is set on every bind so that a recycled row hidden under the knockout pattern
            // shows its columns again under other patterns.
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                itemScore.setVisibility(View.GONE);
                itemGameConsuming.setVisibility(View.GONE);
            } else {
                itemScore.setVisibility(View.VISIBLE);
                itemGameConsuming.setVisibility(View.VISIBLE);
            }
            // These are reset because a recycled holder may still have index text or a hidden cup
            // from an earlier entry.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            // Rows default to 72dp, and ranks 1, 2 and 3 raise that to 96, 88 and 80dp.
            int height = DensityUtil.dp2px(72);
            if (response.getRank() == 1) {
                height = DensityUtil.dp2px(96);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_24000000));
                itemIndex.setBackground(Utils.getDrawable(context, R.mipmap.saishi_wangguan_one));
                itemWinCup.setImageResource(com.xh.abrutchrank.R.mipmap.san_xiao);
            } else if (response.getRank() == 2) {
                height = DensityUtil.dp2px(88);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_1a000000));
                itemIndex.setBackground(Utils.getDrawable(context, R.mipmap.saishi_wangguan_three));
                itemWinCup.setImageResource(R.mipmap.sasihi_bangdan_bisai_bg);
            } else if (response.getRank() == 3) {
                height = DensityUtil.dp2px(80);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(context, R.mipmap.saishi_wangguan_two));
                itemWinCup.setImageResource(com.xh.common.R.mipmap.sanjiaoxing);
            } else {
                // Even positions take the first tint and odd ones the second. NO_POSITION (-1)
                // yields -1 and takes the second.
                if (getAdapterPosition() % 2 == 0) {
                    itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_1a668bff));
                } else {
                    itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_33668bff));
                }
                itemIndex.setBackground(null);
                itemIndex.setText(response.getRank() + "");
                itemWinCup.setVisibility(View.GONE);
            }
            // The cast requires RecyclerView.LayoutParams on the row. Side margins are 5dp unless
            // this is the user's own row.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dp2px(context, 5), 0, DisplayUtil.dp2px(context, 5), 0);
            layoutParams.height = height;
            // The entry flags the user's own row itself. That row drops its margins and replaces
            // the rank background with a drawable, overriding any rank's tint because this runs
            // afterwards.
            if (response.isUserOwnData()) {
                layoutParams.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(context, com.xh.common.R.mipmap.sasihi_bangdan_xigang_bai));
                itemStudentName.setTextSize(24);
                itemSchoolName.setTextSize(18);
                itemScore.setTextSize(24);
                itemGameConsuming.setTextSize(22);
            } else {
                itemStudentName.setTextSize(20);
                itemSchoolName.setTextSize(16);
                itemScore.setTextSize(20);
                itemGameConsuming.setTextSize(20);
            }
            itemView.setLayoutParams(layoutParams);
            // The line is made visible first so a holder hidden by an earlier bind can show text
            // again. The choice just below may hide it.
            itemSchoolName.setVisibility(View.VISIBLE);
            // For example, itemType 2 shows the school name, 3 shows the class name, and 1 hides
            // the line.
            if (getItemType() == 2) {
                itemSchoolName.setText(response.getSchoolName());
            } else if (getItemType() == 3) {
                itemSchoolName.setText(response.getClassName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }
            // The time is formatted here, before the overrides below, which may replace it with
            // dashes.
            long time = response.getTimeConsuming();
            itemGameConsuming.setText(TimeUtil.getFormatTimeLength3(time));
            itemStudentName.setText(response.getStudentName());
            itemScore.setText(String.valueOf(response.getScore()));
            // A rank of zero or below dashes the index, time and score and hides the cup,
            // overriding the else branch. Rank 0 would otherwise show "0".
            if (response.getRank() <= 0) {
                itemIndex.setBackground(null);
                itemIndex.setText("--");
                itemGameConsuming.setText("--");
                itemScore.setText("--");
                itemWinCup.setVisibility(View.GONE);
            }

            // The status is null-checked because it is a reference type. Status 3 dashes the
            // index, time and score. Status 4 dashes only the index and keeps the score and time.
            // Status 2 dashes the index only when the rank is -3. These checks run last, so they
            // win over everything set above.
            if (response.getPromotionStatus() != null) {
                if (response.getPromotionStatus() == 3) {
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemGameConsuming.setText("--");
                    itemScore.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                } else if (response.getPromotionStatus() == 4) {
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                }else if(response.getPromotionStatus() == 2&&response.getRank()==-3){
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                }
            }
            AppMethodBeat.o(3309);
        }
    }
}
