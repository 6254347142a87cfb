/*
 * Shows one competition ranking row for each MatchRankResponse in a load-more list. Two
 * adapter-wide settings are read by every row: the match pattern, which hides score and time for
 * knockout matches, and an item type that decides whether the second text line shows the school
 * name, the class name or nothing. update styles each row by rank, enlarges the user's own row and
 * then fills in the texts. Later blocks override earlier ones: a non-positive rank or certain
 * promotion statuses replace the rank, and sometimes the score and time, with "--". Setter changes
 * reach only rows bound after the call.
 */
package com.xh.abrustu.chinesebasic.competition.adapter;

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
 * 全国、区域、校内、班级排行榜
 */
public class CptMatchRankAdapter extends BaseLoadMoreRecyclerViewAdapter<MatchRankResponse> {

    /**
     * Selects the second text line: 2 shows the school name and 3 the class name. Any other value,
     * including the default 1, hides the line.
     */
    private int itemType;

    public CptMatchRankAdapter(Context context) {
        super(context);
        AppMethodBeat.i(3321);
        itemType = 1;
        // Defaults to the scoring pattern, so the score and time columns show until setPattern
        // switches to knockout.
        pattern = TdConfig.PATTERN_INTEGRAL;
        AppMethodBeat.o(3321);
    }

    @Override
    protected BaseRecyclerViewHolder<MatchRankResponse> getViewHolder(int viewType) {
        AppMethodBeat.i(3322);
        // viewType is not used; every row gets the same holder, built with the base adapter's
        // context and parent.
        MatchRankViewHolder holder = new MatchRankViewHolder(context, parent);
        AppMethodBeat.o(3322);
        return holder;
    }


    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private int pattern;

    public int getPattern() {
        return pattern;
    }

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
        public void initListener() {
            AppMethodBeat.i(3311);
            super.initListener();
            AppMethodBeat.o(3311);
        }

        @Override
        public void update(MatchRankResponse response) {
            AppMethodBeat.i(3312);
            // Null entries return early and leave the reused row's previous content on screen.
            if (response == null) {
                AppMethodBeat.o(3312);
                return;
            }
            // 区分淘汰赛和计分闯关赛
            if (CptMatchRankAdapter.this.pattern == TdConfig.PATTERN_KNOCKOUT) {
                // Visibility is set in both branches because holders are reused across rows.
                itemScore.setVisibility(View.GONE);
                itemGameConsuming.setVisibility(View.GONE);
            } else {
                itemScore.setVisibility(View.VISIBLE);
                itemGameConsuming.setVisibility(View.VISIBLE);
            }

            // Clears the index text and shows the cup so a reused row starts from a known state
            // before the rank branches run.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            int rank = response.getRank();
            // Height in pixels is 72dp by default, and 96, 88 or 80dp for ranks 1, 2 or 3.
            int lvl = DensityUtil.dp2px(72);
            if (rank == 1) {
                lvl = DensityUtil.dp2px(96);
                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_24000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_wangguan_three));
                itemWinCup.setImageResource(com.xh.common.R.mipmap.sanjiaoxing);
            } else if (rank == 2) {
                lvl = DensityUtil.dp2px(88);
                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_1a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_wangguan_two));
                itemWinCup.setImageResource(com.xh.common.R.mipmap.sasihi_bangdan_xigang_bai);
            } else if (rank == 3) {
                lvl = DensityUtil.dp2px(80);
                itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, R.mipmap.saishi_ziji_blue_three));
                itemWinCup.setImageResource(R.mipmap.sasihi_bangdan_bisai_bg);
            } else {
                // Ranks 4 and up alternate tints by list position: even positions get
                // color_1a668bff and odd ones color_33668bff. NO_POSITION (-1) counts as odd,
                // since -1 % 2 is -1.
                int index = getAdapterPosition();
                if (index % 2 == 0) {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_1a668bff));
                } else {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchRankAdapter.this.context, com.xh.common.R.color.color_33668bff));
                }
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }
            // The cast assumes the row lives in a RecyclerView; side margins default to 5dp.
            RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            mLayoutParams.setMargins(DisplayUtil.dp2px(CptMatchRankAdapter.this.context, 5), 0, DisplayUtil.dp2px(CptMatchRankAdapter.this.context, 5), 0);
            mLayoutParams.height = lvl;
            if (response.isUserOwnData()) {//判断是否自己
                // The user's own row drops its margins and takes the selection drawable over the
                // rank tint. Its text is 4sp larger for name and score and 2sp larger for school
                // and time.
                mLayoutParams.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(CptMatchRankAdapter.this.context, com.xh.abrutchrank.R.mipmap.selector_click_pitchon));
                itemStudentName.setTextSize(24.f);
                itemSchoolName.setTextSize(18.f);
                itemScore.setTextSize(24.f);
                itemGameConsuming.setTextSize(22.f);
            } else {
                // Normal sizes are set explicitly so that a reused own row shrinks back.
                itemStudentName.setTextSize(20.f);
                itemSchoolName.setTextSize(16.f);
                itemScore.setTextSize(20.f);
                itemGameConsuming.setTextSize(20.f);
            }
            itemView.setLayoutParams(mLayoutParams);
            itemSchoolName.setVisibility(View.VISIBLE);
            if (CptMatchRankAdapter.this.getItemType() == 2) {//区域
                itemSchoolName.setText(response.getSchoolName());
            } else if (CptMatchRankAdapter.this.getItemType() == 3) {//校内、班级
                itemSchoolName.setText(response.getClassName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }
            // Time used is formatted by TimeUtil.getFormatTimeLength3; the rank and status checks
            // below may replace it.
            long timeConsuming = response.getTimeConsuming();
            itemGameConsuming.setText(TimeUtil.getFormatTimeLength3(timeConsuming));
            itemStudentName.setText(response.getStudentName());
            itemScore.setText(String.valueOf(response.getScore()));

            // Runs after all texts are filled so the dashes win. For rank 0, the branch above
            // showed "0" on a tinted 72dp row; here the rank, score and time become "--" and the
            // cup is hidden, while the row keeps its height and tint.
            if (response.getRank() <= 0) {
                itemIndex.setBackground(null);
                itemIndex.setText("--");
                itemGameConsuming.setText("--");
                itemScore.setText("--");
                itemWinCup.setVisibility(View.GONE);
            }

            // promotionStatus is checked for null before the comparisons below unbox it.
            if(response.getPromotionStatus() != null) {
                // Status 3 blanks the same fields as a non-positive rank, whatever the rank is.
                if (response.getPromotionStatus() == 3) {
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemGameConsuming.setText("--");
                    itemScore.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                } else if (response.getPromotionStatus() == 4) {//晋级失败
                    // A failed promotion keeps score and time but hides the rank number and cup.
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                } else if (response.getPromotionStatus() == 2 && response.getRank() == -3) {//未排名
                    // Status 2 blanks the rank only together with rank -3; status 2 with a
                    // positive rank keeps the rank shown above.
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                }
            }

            AppMethodBeat.o(3312);
        }

        @Override
        public int layoutId() {
            // Row layout in which the holder's bindings must find every bound id.
            return R.layout.item_match_rank;
        }

    }

}
