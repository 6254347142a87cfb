/*
 * Shows a paged list of audition ranking entries, one row per student. The adapter only creates
 * holders, and each holder's update styles its row from the entry's rank. Ranks 1 to 3 get a
 * taller row, a badge behind the index and a cup image. Other ranks get their number on
 * alternating tinted stripes. The row whose student id matches the signed-in user then gets zero
 * side margins, a highlight background and larger text.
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
         * Adds nothing beyond the base holder's listener setup.
         */
        @Override
        public void initListener() {
            AppMethodBeat.i(3306);
            super.initListener();
            AppMethodBeat.o(3306);
        }

        @Override
        public void update(StudentList data) {
            AppMethodBeat.i(3307);
            // A null entry leaves the row as it was last bound, because nothing is reset before
            // this return.
            if (data == null) {
                AppMethodBeat.o(3307);
                return;
            }

            // Reset first because holders are recycled. A top-three row leaves the index empty
            // with the cup shown, while a lower-rank row has index text and a hidden cup.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            int height;
            int rank = data.getRank();
            // Default height for ranks outside 1 to 3. For example, rank 2 replaces it with 88dp,
            // while rank 7 keeps 72dp.
            height = DensityUtil.dp2px(72f);
                if (rank == 1) {
                    height = DensityUtil.dp2px(96f);
                    itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_24000000));
                    itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_pipei_bg));
                    itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_ziji_blue_three);
                } else if (rank == 2) {
                    height = DensityUtil.dp2px(88f);
                    itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_1a000000));
                    itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_wangguan_one));
                    itemWinCup.setImageResource(com.xh.common.R.mipmap.sanjiaoxing);
                } else if (rank == 3) {
                    height = DensityUtil.dp2px(80f);
                    itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_0a000000));
                    itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_wangguan_three));
                    itemWinCup.setImageResource(R.mipmap.san_xiao);

                } else {
                    // Any other rank, including zero or a negative, lands here. Stripes follow
                    // list position, not rank: position 4 takes the first tint and position 5 the
                    // second. A holder with no position gets -1, and -1 % 2 is -1 in Java, so it
                    // takes the second tint.
                    if (getAdapterPosition() % 2 == 0){
                        itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context,com.xh.common.R.color.color_1a668bff));
                    }else{
                        itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context,com.xh.common.R.color.color_33668bff));
                    }
                    // Clearing the badge matters because a recycled top-three row would otherwise
                    // keep it behind the number.
                    itemIndex.setBackground(null);
                    itemIndex.setText(String.valueOf(rank));
                    itemWinCup.setVisibility(View.GONE);
                }

            // Margins and height are set on every bind because holders are recycled. The 5dp side
            // margins are the default, and the own-row branch overrides them with zero before the
            // params are applied.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dp2px(CptMatchAuditionRankAdapter.this.context, 5f),0,DisplayUtil.dp2px(CptMatchAuditionRankAdapter.this.context,5f),0);
            layoutParams.height = height;
            // For the user's own row, the highlight drawable replaces the color set above. Text
            // sizes, in sp, are set in both branches so a recycled own row does not pass its
            // larger text to another student.
            if (data.getStudentId() == UserManager.getInstance().getLongUserId()) {
                layoutParams.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.sasihi_bangdan_bisai_bg));
                itemStudentName.setTextSize(24);
                itemSchoolName.setTextSize(18);
                itemScore.setTextSize(24);
                questionCount.setTextSize(22);
            }else{
                itemStudentName.setTextSize(20);
                itemSchoolName.setTextSize(16);
                itemScore.setTextSize(20);
                questionCount.setTextSize(20);
            }
            // Reapplying the params is what makes the new height and margins take effect.
            itemView.setLayoutParams(layoutParams);

            itemSchoolName.setVisibility(View.VISIBLE);
            itemSchoolName.setText(data.getSchoolName());
            itemStudentName.setText(data.getStudentName());
            // The score column shows question scores and the count column shows question count,
            // both as plain numbers.
            itemScore.setText(String.valueOf(data.getQuestionScores()));
            questionCount.setText(String.valueOf(data.getQuestionCount()));
            AppMethodBeat.o(3307);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_match_audition_rank;
        }
    }

    @Override
    protected BaseRecyclerViewHolder<StudentList> getViewHolder(int viewType) {
        AppMethodBeat.i(3311);
        // parent is not an argument here; it is inherited from the base adapter.
        MatchAuditionRankViewHolder holder = new MatchAuditionRankViewHolder(context, parent);
        AppMethodBeat.o(3311);
        return holder;
    }

}
