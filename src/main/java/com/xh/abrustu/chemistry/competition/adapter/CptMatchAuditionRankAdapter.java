/*
 * Shows the audition ranking list, one StudentList per row, through a load-more base adapter that
 * builds every row with MatchAuditionRankViewHolder. Each bind styles the row by rank: ranks 1 to
 * 3 get a taller height, a dark tint, a medal drawable behind the index and a cup image, while any
 * other rank gets a striped background, its number as text and no cup. The signed-in user's row is
 * then overridden with zero margins, its own background drawable and larger text. The holder's
 * view fields are filled by the companion ViewBinding class in this package.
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

    @Override
    protected BaseRecyclerViewHolder<StudentList> getViewHolder(int viewType) {
        AppMethodBeat.i(3312);
        // viewType is not read, so the list has a single row type; context and parent are
        // inherited from the base adapter.
        MatchAuditionRankViewHolder holder = new MatchAuditionRankViewHolder(context, parent);
        AppMethodBeat.o(3312);
        return holder;
    }

    /**
     * Non-static so update can read the adapter's context for colors and drawables.
     */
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

        MatchAuditionRankViewHolder(Context context, ViewGroup v) {
            super(context, v);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3307);
            super.initListener();
            AppMethodBeat.o(3307);
        }

        @Override
        public void update(StudentList data) {
            AppMethodBeat.i(3309);
            if (data == null) {
                AppMethodBeat.o(3309);
                return;
            }

            // Resets the index text and cup visibility first, since the else branch below sets a
            // rank number and hides the cup; without this, a holder reused from rank 7 for rank 1
            // would still show "7" and no cup.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);

            int rank = data.getRank();

            // Default height for any rank other than 1, 2 or 3; the top three step down 96, 88, 80
            // dp.
            int height = DensityUtil.dp2px(72f);

            if (rank == 1) {
                height = DensityUtil.dp2px(96f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_24000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_jiangpai_three));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_wangguan_two);
            } else if (rank == 2) {
                height = DensityUtil.dp2px(88f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_1a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_pipei_bg));
                itemWinCup.setImageResource(com.xh.abrutchrank.R.mipmap.san_xiao);
            } else if (rank == 3) {
                height = DensityUtil.dp2px(80f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_wangguan_one));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_ziji_blue_three);
            } else {
                // Stripes follow the adapter position, not the rank, so at positions 4 and 5 the
                // even position gets the lighter tint and the odd one the darker.
                if (getAdapterPosition() % 2 == 0) {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_1a668bff));
                } else {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_33668bff));
                }
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }

            // The cast assumes the row sits directly in a RecyclerView; the 5 dp side margins are
            // set on every bind so a row reused from the user's zero-margin row regains them.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();

            params.setMargins(DisplayUtil.dp2px(CptMatchAuditionRankAdapter.this.context, 5f), 0, DisplayUtil.dp2px(CptMatchAuditionRankAdapter.this.context, 5f), 0);
            params.height = height;

            // Highlight the current user's row
            if (data.getStudentId() == UserManager.getInstance().getLongUserId()) {
                // setBackground here replaces the rank or stripe color set above, so the user's
                // row never shows its rank tint; text sizes are in sp.
                params.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.mipmap.sanjiaoxing));
                itemStudentName.setTextSize(24);
                itemSchoolName.setTextSize(18);
                itemScore.setTextSize(24);
                questionCount.setTextSize(22);
            } else {
                // Normal sizes are set explicitly so a holder reused from the user's enlarged row
                // shrinks back.
                itemStudentName.setTextSize(20);
                itemSchoolName.setTextSize(16);
                itemScore.setTextSize(20);
                questionCount.setTextSize(20);
            }

            // Applied only after both margin choices so the final margins and height take effect
            // together.
            itemView.setLayoutParams(params);
            itemSchoolName.setVisibility(View.VISIBLE);
            itemSchoolName.setText(data.getSchoolName());

            itemStudentName.setText(data.getStudentName());
            // The score column shows getQuestionScores and the second column the question count,
            // both as plain numbers.
            itemScore.setText(String.valueOf(data.getQuestionScores()));
            questionCount.setText(String.valueOf(data.getQuestionCount()));
            AppMethodBeat.o(3309);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_match_audition_rank;
        }
    }
}
