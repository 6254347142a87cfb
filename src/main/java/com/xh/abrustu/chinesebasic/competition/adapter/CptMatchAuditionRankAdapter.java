/*
 * Shows one competition audition ranking row for each StudentList entry in a load-more list.
 * getViewHolder builds a holder for each row, and update restyles that row from its entry. Ranks 1
 * to 3 get taller rows, crown and cup images and dark tints. Other ranks show their number on
 * alternating blue tints. The logged-in student's row loses its side margins and gets larger text.
 * Holders are reused, so update resets the index text and cup visibility before the branches, and
 * no values from an earlier row remain.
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
import com.xh.abrustu.networkapi.entity.StudentList;
import com.xh.abrutchrank.R;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.view.util.DisplayUtil;
import com.xh.xhcore.common.util.DensityUtil;

public class CptMatchAuditionRankAdapter extends BaseLoadMoreRecyclerViewAdapter<StudentList> {

    public CptMatchAuditionRankAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row uses the same holder; context and parent come from the
     * base adapter.
     */
    @Override
    protected BaseRecyclerViewHolder<StudentList> getViewHolder(int viewType) {
        AppMethodBeat.i(3314);
        MatchAuditionRankViewHolder holder = new MatchAuditionRankViewHolder(context, parent);
        AppMethodBeat.o(3314);
        return holder;
    }

    class MatchAuditionRankViewHolder extends BaseRecyclerViewHolder<StudentList> {

        @BindView(R.id.item_index)
        TextView itemIndex;

        @BindView(R.id.item_student_name)
        TextView itemStudentName;

        @BindView(R.id.item_school_name)
        TextView itemSchoolName;

        @BindView(com.xh.abrustu.math.R.id.item_score)
        TextView itemScore;

        @BindView(com.xh.abrustu.math.R.id.item_question_count)
        TextView questionCount;

        @BindView(com.xh.abrustu.math.R.id.iv_win_cup)
        ImageView itemWinCup;

        MatchAuditionRankViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        /**
         * Only forwards to the base class inside the trace markers; no row listeners are added
         * here.
         */
        @Override
        public void initListener() {
            AppMethodBeat.i(3306);
            super.initListener();
            AppMethodBeat.o(3306);
        }

        @Override
        public void update(StudentList list) {
            AppMethodBeat.i(3307);
            // A null entry returns early and leaves the reused row showing whatever it held
            // before.
            if (list == null) {
                AppMethodBeat.o(3307);
                return;
            }

            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            int rank = list.getRank();
            // Row height in pixels is 72dp by default, and 96, 88 or 80dp for ranks 1, 2 or 3.
            int lvl = DensityUtil.dp2px(72);
            if (rank == 1) {
                lvl = DensityUtil.dp2px(96);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_24000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_wangguan_three));
                itemWinCup.setImageResource(com.xh.common.R.mipmap.sanjiaoxing);
            } else if (rank == 2) {
                lvl = DensityUtil.dp2px(88);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_1a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_wangguan_two));
                itemWinCup.setImageResource(com.xh.common.R.mipmap.sasihi_bangdan_xigang_bai);
            } else if (rank == 3) {
                lvl = DensityUtil.dp2px(80);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_ziji_blue_three));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.sasihi_bangdan_bisai_bg);
            } else {
                // For ranks 4 and up the tint alternates by list position: position 4 is even and
                // gets color_1a668bff, position 5 gets color_33668bff. NO_POSITION (-1) gives -1 %
                // 2 == -1, so it falls to the second tint.
                int index = getAdapterPosition();
                if (index % 2 == 0) {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_1a668bff));
                } else {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_33668bff));
                }
                // Removes any crown drawable left from a top-three row before the rank number is
                // shown, e.g. rank 7 shows "7".
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }
            // The cast requires the row to sit in a RecyclerView, whose layout params are
            // RecyclerView.LayoutParams.
            RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // 5dp side margins are the default; the own-row branch below replaces them with zero.
            mLayoutParams.setMargins(DisplayUtil.dp2px(CptMatchAuditionRankAdapter.this.context, 5), 0, DisplayUtil.dp2px(CptMatchAuditionRankAdapter.this.context, 5), 0);
            mLayoutParams.height = lvl;
            // Compares the entry's student id with the logged-in user's id. On a match, the
            // selection drawable replaces the rank tint set above, and the text sizes rise by 4sp
            // for name and score and by 2sp for school and count.
            if (list.getStudentId() == UserManager.getInstance().getLongUserId()) {
                mLayoutParams.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, R.mipmap.selector_click_pitchon));
                itemStudentName.setTextSize(24.f);
                itemSchoolName.setTextSize(18.f);
                itemScore.setTextSize(24.f);
                questionCount.setTextSize(22.f);
            } else {
                // Sizes are set in both branches so that a reused row which was the user's own
                // goes back to normal size.
                itemStudentName.setTextSize(20.f);
                itemSchoolName.setTextSize(16.f);
                itemScore.setTextSize(20.f);
                questionCount.setTextSize(20.f);
            }
            // Reassigning the params applies the new height and margins to the view.
            itemView.setLayoutParams(mLayoutParams);
            itemSchoolName.setVisibility(View.VISIBLE);
            itemSchoolName.setText(list.getSchoolName());
            itemStudentName.setText(list.getStudentName());
            // The score column shows getQuestionScores and the count column shows
            // getQuestionCount, both as plain numbers.
            itemScore.setText(String.valueOf(list.getQuestionScores()));
            questionCount.setText(String.valueOf(list.getQuestionCount()));
            AppMethodBeat.o(3307);
        }

        @Override
        public int layoutId() {
            // Row layout for this holder; its ids must match the ones bound above.
            return com.xh.abrustu.math.R.layout.item_match_audition_rank;
        }
    }
}
