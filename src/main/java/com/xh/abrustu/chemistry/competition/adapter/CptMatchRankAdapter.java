/*
 * Shows a match ranking list of MatchRankResponse rows through a load-more base adapter, using one
 * holder type. Two adapter settings steer every bind: pattern hides the score and time columns in
 * knockout mode, and itemType picks the subtitle as school name, class name or none. Each bind
 * styles the row by rank and highlights the user's own row, then applies placeholder overrides for
 * rows with no valid rank or certain promotion statuses. The setters call no refresh, so a change
 * shows only on rows bound after it.
 */
package com.xh.abrustu.chemistry.competition.adapter;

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
     * 2 shows the school name, 3 the class name; the default 1, like any other value, hides the
     * subtitle.
     */
    private int itemType = 1;
    /**
     * The default integral mode keeps the score and time columns visible.
     */
    private int pattern = TdConfig.PATTERN_INTEGRAL;

    public CptMatchRankAdapter(Context context) {
        super(context);
        AppMethodBeat.i(3317);
        AppMethodBeat.o(3317);
    }

    @Override
    protected BaseRecyclerViewHolder<MatchRankResponse> getViewHolder(int viewType) {
        AppMethodBeat.i(3318);
        // viewType is not read; context and parent come from the base adapter.
        MatchRankViewHolder holder = new MatchRankViewHolder(context, parent);
        AppMethodBeat.o(3318);
        return holder;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    class MatchRankViewHolder extends BaseRecyclerViewHolder<MatchRankResponse> {

        /**
         * This id comes from the rank module's R, while the other five come from the math module's
         * R.
         */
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

        MatchRankViewHolder(Context context, ViewGroup v) {
            super(context, v);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3314);
            super.initListener();
            AppMethodBeat.o(3314);
        }

        @Override
        public void update(MatchRankResponse data) {
            AppMethodBeat.i(3315);
            if (data == null) {
                AppMethodBeat.o(3315);
                return;
            }
            // Visibility is set in both branches so a holder reused across a pattern change never
            // keeps the old state.
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                itemScore.setVisibility(View.GONE);
                itemGameConsuming.setVisibility(View.GONE);
            } else {
                itemScore.setVisibility(View.VISIBLE);
                itemGameConsuming.setVisibility(View.VISIBLE);
            }

            // Clears what the else branch below sets, so a recycled holder does not keep an
            // earlier rank number or a hidden cup.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);

            int rank = data.getRank();

            int height = DensityUtil.dp2px(72f);

            // Ranks 1 to 3 get heights of 96, 88 and 80 dp, tints and medal images; any other
            // rank, including zero or negative ones, falls to the else branch with the 72 dp
            // default.
            if (rank == 1) {
                height = DensityUtil.dp2px(96f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_24000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_jiangpai_three));
                itemWinCup.setImageResource(R.mipmap.saishi_wangguan_two);
            } else if (rank == 2) {
                height = DensityUtil.dp2px(88f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_1a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_pipei_bg));
                itemWinCup.setImageResource(com.xh.abrutchrank.R.mipmap.san_xiao);
            } else if (rank == 3) {
                height = DensityUtil.dp2px(80f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_wangguan_one));
                itemWinCup.setImageResource(R.mipmap.saishi_ziji_blue_three);
            } else {
                // Striping uses adapter position, not rank.
                if (getAdapterPosition() % 2 == 0) {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_1a668bff));
                } else {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_33668bff));
                }
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }

            // Side margins of 5 dp are reset each bind so rows reused from the user's zero-margin
            // row get them back.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();

            params.setMargins(DisplayUtil.dp2px(CptMatchRankAdapter.this.context, 5f), 0, DisplayUtil.dp2px(CptMatchRankAdapter.this.context, 5f), 0);
            params.height = height;

            // Highlight the current user's row
            if (data.isUserOwnData()) {
                // The background drawable overrides the rank color set above, and sizes are in sp.
                params.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, com.xh.common.R.mipmap.sanjiaoxing));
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

            itemView.setLayoutParams(params);
            itemSchoolName.setVisibility(View.VISIBLE);
            // Read through the adapter on each bind, so the subtitle follows the current itemType.
            if (CptMatchRankAdapter.this.getItemType() == 2) {
                itemSchoolName.setText(data.getSchoolName());
            } else if (CptMatchRankAdapter.this.getItemType() == 3) {
                itemSchoolName.setText(data.getClassName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }

            // Formatted by TimeUtil before any placeholder below may replace it.
            long timeConsuming = data.getTimeConsuming();

            itemGameConsuming.setText(TimeUtil.getFormatTimeLength3(timeConsuming));
            itemStudentName.setText(data.getStudentName());
            itemScore.setText(String.valueOf(data.getScore()));

            // No valid rank: show placeholders
            if (data.getRank() <= 0) {
                itemIndex.setBackground(null);
                itemIndex.setText("--");
                itemGameConsuming.setText("--");
                itemScore.setText("--");
                itemWinCup.setVisibility(View.GONE);
            }

            // Status is a boxed value that may be null; the check keeps the comparisons below from
            // unboxing null.
            if (data.getPromotionStatus() != null) {
                // Status 3 blanks index, time and score whatever the rank; status 4 and the status
                // 2 with rank -3 case blank only the index and cup, leaving time and score as set
                // above.
                if (data.getPromotionStatus() == 3) {
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemGameConsuming.setText("--");
                    itemScore.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                } else if (data.getPromotionStatus() == 4) {
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                } else if (data.getPromotionStatus() == 2 && data.getRank() == -3) {
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                }
            }
            AppMethodBeat.o(3315);
        }

        @Override
        public int layoutId() {
            // Uses the math module's layout, which must contain every id bound above, including
            // the one from the rank module's R.
            return R.layout.item_match_rank;
        }
    }
}
