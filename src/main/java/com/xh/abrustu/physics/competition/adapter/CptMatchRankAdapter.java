/*
 * Shows a match ranking list of MatchRankResponse entries, styled by rank like the audition list.
 * Two adapter-wide settings are read at bind time. With pattern set to knockout, the score and
 * time columns are hidden, and itemType picks school name, class name or neither for the second
 * line. Each bind styles the row, fills the texts, and then lets rank and promotion status
 * overwrite some cells with "--". The setters only store values and trigger no refresh, so rows
 * already on screen change only when they are next bound.
 */
package com.xh.abrustu.physics.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.MatchRankResponse;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.Utils;
import com.xh.view.util.DisplayUtil;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * Describe: 比赛排行
 */
public class CptMatchRankAdapter extends BaseLoadMoreRecyclerViewAdapter<MatchRankResponse> {

    /**
     * The default of 1 hides the second line; 2 shows the school name and 3 shows the class name.
     */
    private int itemType = 1;
    /**
     * Starts in integral mode, so the score and time columns stay visible until knockout is set.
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
        // Every view type gets the same holder. context and parent are not declared here, so they
        // come from the base adapter.
        MatchRankViewHolder matchRankViewHolder = new MatchRankViewHolder(context, parent);
        AppMethodBeat.o(3318);
        return matchRankViewHolder;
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

    /**
     * This is an inner class so update can read the enclosing adapter's pattern, itemType and
     * context.
     */
    class MatchRankViewHolder extends BaseRecyclerViewHolder {

        @BindView(com.xh.abrutchrank.R.id.item_index)
        TextView itemIndex;

        @BindView(R.id.item_study_student_name)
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
        public int layoutId() {
            return R.layout.item_match_rank;
        }

        @Override
        public void update(Object item) {
            AppMethodBeat.i(3314);
            update((MatchRankResponse) item);
            AppMethodBeat.o(3314);
        }

        public void update(MatchRankResponse item) {
            AppMethodBeat.i(3313);
            if (item == null) {
                AppMethodBeat.o(3313);
                return;
            }

            // Both visibilities are set either way, because a recycled row may still hold the
            // other mode's state.
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                itemScore.setVisibility(View.GONE);
                itemGameConsuming.setVisibility(View.GONE);
            } else {
                itemScore.setVisibility(View.VISIBLE);
                itemGameConsuming.setVisibility(View.VISIBLE);
            }

            // Only ranks outside 1 to 3 write text and hide the cup, so both are reset first for
            // recycled holders.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);

            int ranking = item.getRank();
            int itemHeight = DensityUtil.dp2px(72);
            // Ranks 1, 2 and 3 take heights of 96, 88 and 80dp, each with its own tint, badge and
            // cup image. The badge is the index background, and its text stays empty.
            if (ranking == 1) {
                itemHeight = DensityUtil.dp2px(96);
                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_24000000));

                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_jiangpai_otwo));
                itemWinCup.setImageResource(R.mipmap.saishi_wangguan_three);
            } else if (ranking == 2) {
                itemHeight = DensityUtil.dp2px(88);
                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_1a000000));

                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_jiangpai_three));
                itemWinCup.setImageResource(R.mipmap.saishi_ziji_blue_three);
            } else if (ranking == 3) {
                itemHeight = DensityUtil.dp2px(80);

                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_pipei_bg));
                itemWinCup.setImageResource(R.mipmap.saishi_wangguan_two);
            } else {
                // Rows alternate by adapter position, not by rank. For example, rank 4 at position
                // 3 is odd and gets color_33668bff.
                if (getAdapterPosition() % 2 == 0) {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_1a668bff));
                } else {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_33668bff));
                }
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(ranking));

                itemWinCup.setVisibility(View.GONE);
            }

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dp2px(CptMatchRankAdapter.this.context, 5), 0, DisplayUtil.dp2px(CptMatchRankAdapter.this.context, 5), 0);
            layoutParams.height = itemHeight;
            // Ownership comes from the entry's own flag rather than an id comparison. The drawable
            // replaces the color set above, so this must follow the rank branch. Sizes are set in
            // both branches so recycled rows never keep the larger ones.
            if (item.isUserOwnData()) {
                layoutParams.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, com.xh.abrutchrank.R.mipmap.san_xiao));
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
            itemSchoolName.setVisibility(View.VISIBLE);
            // With itemType 3, for example, the second line shows the class name. Any value other
            // than 2 or 3, including the default 1, hides it.
            if (getItemType() == 2) {
                itemSchoolName.setText(item.getSchoolName());
            } else if (getItemType() == 3) {
                itemSchoolName.setText(item.getClassName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }
            // The time used is turned into text by TimeUtil, and that text may be replaced below.
            long timeConsuming = item.getTimeConsuming();

            itemGameConsuming.setText(TimeUtil.getFormatTimeLength3(timeConsuming));

            itemStudentName.setText(item.getStudentName());

            itemScore.setText(String.valueOf(item.getScore()));

            // This runs after every text is set so its placeholders take effect. A rank of 0 or
            // below has already passed through the else branch, so rank 0 first shows "0" with no
            // cup. Then the index, time and score all become "--".
            if (item.getRank() <= 0) {
                itemIndex.setBackground(null);
                itemIndex.setText("--");
                itemGameConsuming.setText("--");
                itemScore.setText("--");
                itemWinCup.setVisibility(View.GONE);
            }
            // getPromotionStatus is boxed, so null is checked before the comparisons unbox it.
            // Status 3 blanks the same cells as a rank of 0 or below.
            if (item.getPromotionStatus() != null) {
                if (item.getPromotionStatus() == 3) {
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemGameConsuming.setText("--");
                    itemScore.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                } else if (item.getPromotionStatus() == 4) {
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                } else if (item.getPromotionStatus() == 2 && item.getRank() == -3) {
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                }
            }
            AppMethodBeat.o(3313);
        }

    }
}
