/*
 * Shows a paged match ranking list whose rows are styled by rank and by whether the entry is the
 * user's own. Two adapter settings add to this: pattern controls whether the score and time
 * columns show, and itemType picks the school name, the class name or nothing for the second line.
 * After the rank and own-row styling, update overwrites parts of the row with dashes for entries
 * with no valid rank or with certain promotion statuses. The setters only store values, so
 * settings apply to rows bound afterwards.
 */
package com.xh.abrustu.biology.competition.adapter;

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

    /**
     * The value 2 shows the school name and 3 shows the class name. Any other value, including
     * this default of 1, hides the second line.
     */
    private int itemType = 1;
    /**
     * Knockout hides the score and time columns; any other value, this default included, shows
     * them.
     */
    private int pattern = TdConfig.PATTERN_INTEGRAL;


    public CptMatchRankAdapter(Context context) {
        super(context);
        AppMethodBeat.i(3317);
        AppMethodBeat.o(3317);
    }

    class MatchRankViewHolder extends BaseRecyclerViewHolder<MatchRankResponse> {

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

        MatchRankViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3312);
            super.initListener();
            AppMethodBeat.o(3312);
        }

        @Override
        public void update(MatchRankResponse data) {
            AppMethodBeat.i(3313);
            if (data == null) {
                AppMethodBeat.o(3313);
                return;
            }

            // Both visibilities are set in each branch so a recycled row follows the current
            // pattern.
            if (pattern == TdConfig.PATTERN_KNOCKOUT){
                itemScore.setVisibility(View.GONE);
                itemGameConsuming.setVisibility(View.GONE);
            } else {
                itemScore.setVisibility(View.VISIBLE);
                itemGameConsuming.setVisibility(View.VISIBLE);
            }
            // Reset for recycled holders, since top-three rows leave the index empty with the cup
            // shown and other rows hide the cup.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            int height;
            int rank = data.getRank();
            // Height defaults to 72dp; ranks 1, 2 and 3 use 96, 88 and 80dp.
            height = DensityUtil.dp2px(72f);
                if (rank == 1) {
                    height = DensityUtil.dp2px(96f);
                    itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_24000000));
                    itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_pipei_bg));
                    itemWinCup.setImageResource(R.mipmap.saishi_ziji_blue_three);
                } else if (rank == 2) {
                    height = DensityUtil.dp2px(88f);
                    itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_1a000000));
                    itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_wangguan_one));
                    itemWinCup.setImageResource(com.xh.common.R.mipmap.sanjiaoxing);
                } else if (rank == 3) {
                    height = DensityUtil.dp2px(80f);
                    itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_0a000000));
                    itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_wangguan_three));
                    itemWinCup.setImageResource(com.xh.abrutchrank.R.mipmap.san_xiao);

                } else {
                    // Stripe parity follows list position. A holder with no position gets -1, and
                    // -1 % 2 is -1 in Java, so it takes the second tint.
                    if (getAdapterPosition() % 2 == 0){
                        itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context,com.xh.common.R.color.color_1a668bff));
                    }else{
                        itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context,com.xh.common.R.color.color_33668bff));
                    }
                    itemIndex.setBackground(null);
                    itemIndex.setText(String.valueOf(rank));
                    itemWinCup.setVisibility(View.GONE);
                }

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dp2px(CptMatchRankAdapter.this.context, 5f),0,DisplayUtil.dp2px(CptMatchRankAdapter.this.context,5f),0);
            layoutParams.height = height;
            // Own-row status comes from the entry's own flag here, not from comparing user ids.
            // Text sizes are set in both branches so recycled rows do not keep the wrong size.
            if (data.isUserOwnData()){
                layoutParams.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.sasihi_bangdan_bisai_bg));
                itemStudentName.setTextSize(24);
                itemSchoolName.setTextSize(18);
                itemScore.setTextSize(24);
                itemGameConsuming.setTextSize(22);
            }else{
                itemStudentName.setTextSize(20);
                itemSchoolName.setTextSize(16);
                itemScore.setTextSize(20);
                itemGameConsuming.setTextSize(20);
            }
            itemView.setLayoutParams(layoutParams);

            itemSchoolName.setVisibility(View.VISIBLE);
            // The type is read on every bind, so changing it only affects rows bound after the
            // change.
            if (CptMatchRankAdapter.this.getItemType() == 2) {
                itemSchoolName.setText(data.getSchoolName());
            } else if (CptMatchRankAdapter.this.getItemType() == 3) {
                itemSchoolName.setText(data.getClassName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }
            // The raw time value goes to the formatter unchanged. Time and score may still be
            // replaced by dashes below.
            long seconds = data.getTimeConsuming();
            itemGameConsuming.setText(TimeUtil.getFormatTimeLength3(seconds));
            itemStudentName.setText(data.getStudentName());
            itemScore.setText(String.valueOf(data.getScore()));
            // no valid rank: show dashes instead of rank, time and score
            if (data.getRank()<=0){
                itemIndex.setBackground(null);
                itemIndex.setText("--");
                itemGameConsuming.setText("--");
                itemScore.setText("--");
                itemWinCup.setVisibility(View.GONE);
            }
            // These checks run after the rank check, so they can only add dashes, never undo them.
            // The null test also prevents unboxing a null status in the comparisons. Status 3
            // dashes the index, time and score. Status 4, and status 2 with rank -3, dash only the
            // index and hide the cup. For example, status 4 with rank 5 keeps the real score and
            // time, while rank 0 with status 4 shows dashes throughout because of the rank check.
            if (data.getPromotionStatus() != null){
                if (data.getPromotionStatus() == 3){
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemGameConsuming.setText("--");
                    itemScore.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                }else if (data.getPromotionStatus() == 4){
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                }else if (data.getPromotionStatus() == 2 && data.getRank() == -3){
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                }
            }
            AppMethodBeat.o(3313);
        }

        @Override
        public int layoutId() {
            return R.layout.item_match_rank;
        }
    }

    @Override
    protected BaseRecyclerViewHolder<MatchRankResponse> getViewHolder(int viewType) {
        AppMethodBeat.i(3318);
        // parent is inherited from the base adapter rather than passed in.
        MatchRankViewHolder holder = new MatchRankViewHolder(context, parent);
        AppMethodBeat.o(3318);
        return holder;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Only stores the value; no refresh is requested, so bound rows keep their second line until
     * rebound.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPattern() {
        return pattern;
    }

    /**
     * Stored only; rows already on screen keep their score and time visibility until rebound.
     */
    public void setPattern(int pattern) {
        this.pattern = pattern;
    }
}
