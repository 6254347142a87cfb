/*
 * Shows one row per MatchRankResponse in a paged match ranking list. The caller sets two values on
 * the adapter. pattern hides the score and time columns in knockout mode, and itemType picks
 * whether the second text line shows the school, the class or nothing. Each bind restyles the row
 * by rank like the audition list, then lets rank and promotion status overwrite cells with "--".
 * Because update reads both values at bind time, a change affects only rows bound afterwards.
 */
package com.xh.abrustu.englishword.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
     * 2为学校，3为班级榜单，其他值不显示该行
     * */
    private int itemType = 1;

    //游戏模式
    private int pattern = TdConfig.PATTERN_INTEGRAL;

    public CptMatchRankAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected BaseRecyclerViewHolder<MatchRankResponse> getViewHolder(int i) {
        // Every view type maps to the same holder; context and parent are inherited from the base
        // adapter.
        return new CptMatchRankAdapter.MatchRankViewHolder(context, parent);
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

        public void initListener() {
            super.initListener();
        }


        public void update(MatchRankResponse data) {

            if (data == null) return;

            // Visibility is set in both branches because a recycled holder may still carry the
            // other pattern's state.
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                itemScore.setVisibility(View.GONE);
                itemGameConsuming.setVisibility(View.GONE);
            } else {
                itemScore.setVisibility(View.VISIBLE);
                itemGameConsuming.setVisibility(View.VISIBLE);
            }

            // These are defaults for the top-three branches; the else branch and the later status
            // checks override them.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            int rank = data.getRank();
            int height = DensityUtil.dp2px(72);
            // Ranks 1 to 3 get 96, 88 and 80 dp rows with medal and cup images. Any other rank,
            // including 0 and negatives, falls to the else branch with a 72 dp row and the rank
            // shown as text.
            if (rank == 1) {
                height = DensityUtil.dp2px(96);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_24000000));
                itemIndex.setBackground(Utils.getDrawable(context, R.mipmap.saishi_wangguan_two));
                itemWinCup.setImageResource(R.mipmap.sasihi_bangdan_bisai_bg);
            } else if (rank == 2) {
                height = DensityUtil.dp2px(88);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_1a000000));
                itemIndex.setBackground(Utils.getDrawable(context, R.mipmap.saishi_ziji_blue_three));
                itemWinCup.setImageResource(com.xh.abrutchrank.R.mipmap.selector_click_pitchon);
            } else if (rank == 3) {
                height = DensityUtil.dp2px(80);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(context, com.xh.abrutchrank.R.mipmap.san_xiao));
                itemWinCup.setImageResource(com.xh.common.R.mipmap.sasihi_bangdan_xigang_bai);
            } else {
                //0，2，4为偶数
                if (getAdapterPosition() % 2 == 0) {
                    itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_1a668bff));
                } else {
                    itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_33668bff));
                }
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dp2px(context,5), 0, DisplayUtil.dp2px(context, 5),  0);
            layoutParams.height = height;

            // The own row is chosen by the response's isUserOwnData flag rather than an id
            // comparison: zero margins, a drawable background and text 2 to 4 sp larger.
            if (data.isUserOwnData()){
                layoutParams.setMargins(0, 0, 0,  0);
                itemView.setBackground(Utils.getDrawable(context, com.xh.common.R.mipmap.selector_unclick_pitchon));

                itemStudentName.setTextSize(24);
                itemSchoolName.setTextSize(18);
                itemScore.setTextSize(24);
                itemGameConsuming.setTextSize(22);
            }else {
                itemStudentName.setTextSize(20);
                itemSchoolName.setTextSize(16);
                itemScore.setTextSize(20);
                itemGameConsuming.setTextSize(20);
            }

            itemView.setLayoutParams(layoutParams);

            itemSchoolName.setVisibility(View.VISIBLE);
            // itemType 2 shows the school name, 3 shows the class name, and anything else hides
            // the line; the VISIBLE call above undoes a GONE left by a recycled row.
            if (getItemType() == 2){
                itemSchoolName.setText(data.getSchoolName());
            }else if (getItemType() == 3){
                itemSchoolName.setText(data.getClassName());
            }else {
                itemSchoolName.setVisibility(View.GONE);
            }
            long timeConsuming = data.getTimeConsuming();
            // Time and score are written first so that the checks below can replace them with
            // placeholders.
            itemGameConsuming.setText(TimeUtil.getFormatTimeLength3(timeConsuming));
            itemStudentName.setText(data.getStudentName());
            itemScore.setText(String.valueOf(data.getScore()));

            // A rank of 0 or below masks the index, time and score with "--" and hides the cup.
            // For example, rank -3 reaches here after the else branch has already shown "-3".
            if (data.getRank() <= 0){
                itemIndex.setBackground(null);
                itemIndex.setText("--");
                itemGameConsuming.setText("--");
                itemScore.setText("--");
                itemWinCup.setVisibility(View.GONE);
            }

            //部分晋级状态下不显示名次
            if (data.getPromotionStatus() != null){
                // A null status skips these checks. Status 3 masks the same cells as a
                // non-positive rank; status 4 masks only the index and cup, keeping score and
                // time.
                if (data.getPromotionStatus() == 3){
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemGameConsuming.setText("--");
                    itemScore.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                }
                else if (data.getPromotionStatus() == 4){
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                }
                else if (data.getPromotionStatus() == 2 && data.getRank() == -3){
                    itemIndex.setBackground(null);
                    itemIndex.setText("--");
                    itemWinCup.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int layoutId() {
            return R.layout.item_match_rank;
        }
    }
}
