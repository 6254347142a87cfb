/*
 * Fills the rows of a load-more list with MatchRankResponse entries for a match ranking.
 * getViewHolder creates one MatchRankViewHolder per row, and update styles and fills that row. The
 * adapter holds two settings that every holder reads while binding. pattern decides whether the
 * score and time columns appear, and itemType decides whether the second line shows the school
 * name, the class name or nothing. Rank, adapter position, the own-data flag and the promotion
 * status then shape each row in that order. Later steps overwrite what earlier ones set.
 */
package com.xh.abrustu.english.competition.adapter;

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

/**
 * 英语-排行的适配器类
 *
 */
public class CptMatchRankAdapter extends BaseLoadMoreRecyclerViewAdapter<MatchRankResponse> {

    /**
     * Selects the second text line: 2 shows the school name, 3 shows the class name, and any other
     * value, including the default 1, hides it.
     */
    private int itemType = 1;
    /**
     * Compared against TdConfig.PATTERN_KNOCKOUT in update; the default is
     * TdConfig.PATTERN_INTEGRAL.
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
        // context and parent are not declared here, so they are supplied by
        // BaseLoadMoreRecyclerViewAdapter.
        MatchRankViewHolder holder = new MatchRankViewHolder(context, parent);
        AppMethodBeat.o(3318);
        return holder;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Only stores the value. No refresh is triggered, so rows use it the next time update runs.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPattern() {
        return pattern;
    }

    /**
     * Only stores the value; rows already bound keep their column visibility until they are
     * updated again.
     */
    public void setPattern(int pattern) {
        this.pattern = pattern;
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
        public int layoutId() {
            return R.layout.item_match_rank;
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3312);
            super.initListener();
            AppMethodBeat.o(3312);
        }

        @Override
        public void update(MatchRankResponse item) {
            AppMethodBeat.i(3315);
            if (item == null) {
                AppMethodBeat.o(3315);
                return;
            }

            // Knockout hides the two views; every other pattern shows them again.
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                itemScore.setVisibility(View.GONE);
                itemGameConsuming.setVisibility(View.GONE);
            } else {
                itemScore.setVisibility(View.VISIBLE);
                itemGameConsuming.setVisibility(View.VISIBLE);
            }

            // Resets the index text and the cup for recycled holders, since the branch for rank 4
            // and below and the blanking steps further down hide the cup.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            int rank = item.getRank();
            // The height starts at 72dp. Rank 1 gets 96dp, 2 gets 88dp and 3 gets 80dp; other
            // ranks keep 72dp and show their number as text.
            int itemHeight = DensityUtil.dp2px(72f);
            if (rank == 1) {
                itemHeight = DensityUtil.dp2px(96f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_24000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_ziji_blue_three));
                itemWinCup.setImageResource(com.xh.common.R.mipmap.sasihi_bangdan_xigang_bai);
            } else if (rank == 2) {
                itemHeight = DensityUtil.dp2px(88f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_1a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, com.xh.abrutchrank.R.mipmap.san_xiao));
                itemWinCup.setImageResource(com.xh.common.R.mipmap.selector_unclick_pitchon);
            } else if (rank == 3) {
                itemHeight = DensityUtil.dp2px(80f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, com.xh.common.R.mipmap.sanjiaoxing));
                itemWinCup.setImageResource(com.xh.abrutchrank.R.mipmap.selector_click_pitchon);
            } else {
                // The tint alternates by adapter position: an even position such as 6 gets
                // color_1a668bff, and an odd one gets color_33668bff.
                if (getAdapterPosition() % 2 == 0) {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_1a668bff));
                } else {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_33668bff));
                }
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }

            // The cast requires a RecyclerView parent. The 5dp side margins apply to every row
            // except the user's own, which clears them below.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dp2px(CptMatchRankAdapter.this.context, 5f), 0, DisplayUtil.dp2px(CptMatchRankAdapter.this.context, 5f), 0);
            layoutParams.height = itemHeight;

            // The own-data flag comes from the item itself. For the user's own row, the mipmap
            // background replaces the colour chosen above and all four texts get larger.
            if (item.isUserOwnData()) {
                layoutParams.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.seven));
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

            // Visibility is set to VISIBLE first, so a row recycled from a hidden state shows the
            // text again when itemType is 2 or 3.
            if (CptMatchRankAdapter.this.getItemType() == 2) {
                itemSchoolName.setText(item.getSchoolName());
            } else if (CptMatchRankAdapter.this.getItemType() == 3) {
                itemSchoolName.setText(item.getClassName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }

            // The raw timeConsuming value is passed to TimeUtil.getFormatTimeLength3 as a long,
            // and the result becomes the time text.
            long timeConsuming = item.getTimeConsuming();
            itemGameConsuming.setText(TimeUtil.getFormatTimeLength3(timeConsuming));
            itemStudentName.setText(item.getStudentName());
            itemScore.setText(String.valueOf(item.getScore()));

            // Runs after the rank branch and overrides it. A rank of 0 or lower fell into the last
            // branch, which wrote the number, for example "-3". This step replaces it with "--",
            // blanks the score and time, and hides the cup.
            if (item.getRank() <= 0) {
                itemIndex.setBackground(null);
                itemIndex.setText("--");
                itemGameConsuming.setText("--");
                itemScore.setText("--");
                itemWinCup.setVisibility(View.GONE);
            }

            // getPromotionStatus can be null and is checked first, because the == comparisons
            // below unbox it.
            if (item.getPromotionStatus() != null) {
                // Status 3 blanks the index, score and time. Status 4 blanks only the index and
                // keeps the score and time: with rank 5, the row shows "--" and still shows its
                // score.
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

            AppMethodBeat.o(3315);
        }
    }
}
