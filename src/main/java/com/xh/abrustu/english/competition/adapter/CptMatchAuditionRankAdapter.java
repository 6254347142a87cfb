/*
 * Fills the rows of a load-more list with StudentList entries for an audition match ranking.
 * getViewHolder creates one MatchAuditionRankViewHolder per row; its fields are set by the
 * generated binding class, and update then styles the row and writes the values. A row's look
 * depends on three things: the rank (1 to 3 get medal icons and taller rows), the adapter position
 * (rows from rank 4 on alternate their tint) and whether the student is the logged-in user. The
 * holder reads the adapter's context through CptMatchAuditionRankAdapter.this, so it is an inner
 * class.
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
import com.xh.abrustu.networkapi.entity.StudentList;
import com.xh.abrutchrank.R;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.view.util.DisplayUtil;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * 英语-试听赛-排行的适配器类
 *
 */
public class CptMatchAuditionRankAdapter extends BaseLoadMoreRecyclerViewAdapter<StudentList> {

    public CptMatchAuditionRankAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder<StudentList> getViewHolder(int viewType) {
        AppMethodBeat.i(3310);
        // context and parent are not declared in this class, so they come from
        // BaseLoadMoreRecyclerViewAdapter.
        MatchAuditionRankViewHolder holder = new MatchAuditionRankViewHolder(context, parent);
        AppMethodBeat.o(3310);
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

        @Override
        public int layoutId() {
            // The row layout comes from the math module's resources, and the bound IDs in this
            // holder are split across both R classes.
            return com.xh.abrustu.math.R.layout.item_match_audition_rank;
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3306);
            super.initListener();
            AppMethodBeat.o(3306);
        }

        @Override
        public void update(StudentList item) {
            AppMethodBeat.i(3307);
            // A null item leaves the recycled row showing whatever it showed before.
            if (item == null) {
                AppMethodBeat.o(3307);
                return;
            }
            // Holders are recycled, and a row that showed rank 4 or lower has its cup hidden and
            // its index text set. These resets stop that state from leaking into a top-three row.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);

            int rank = item.getRank();
            // The base height is 72dp. Rank 1 raises it to 96dp, rank 2 to 88dp and rank 3 to
            // 80dp; any other rank, including 0 or a negative one, keeps 72dp and has its number
            // drawn as text.
            int itemHeight = DensityUtil.dp2px(72f);
            if (rank == 1) {
                itemHeight = DensityUtil.dp2px(96f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_24000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_ziji_blue_three));
                itemWinCup.setImageResource(com.xh.common.R.mipmap.sasihi_bangdan_xigang_bai);
            } else if (rank == 2) {
                itemHeight = DensityUtil.dp2px(88f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_1a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, R.mipmap.san_xiao));
                itemWinCup.setImageResource(com.xh.common.R.mipmap.selector_unclick_pitchon);
            } else if (rank == 3) {
                itemHeight = DensityUtil.dp2px(80f);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.mipmap.sanjiaoxing));
                itemWinCup.setImageResource(R.mipmap.selector_click_pitchon);
            } else {
                // Rows from rank 4 on alternate their tint by adapter position, not by rank.
                // Position 4 is even and gets color_1a668bff; position 5 gets color_33668bff.
                if (getAdapterPosition() % 2 == 0) {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_1a668bff));
                } else {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_33668bff));
                }
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }

            // The cast requires the item view to sit inside a RecyclerView. The params object is
            // edited in place and applied once, after the own-row check.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Every row starts with 5dp side margins, and the current user's row then drops them.
            layoutParams.setMargins(DisplayUtil.dp2px(CptMatchAuditionRankAdapter.this.context, 5f), 0, DisplayUtil.dp2px(CptMatchAuditionRankAdapter.this.context, 5f), 0);
            layoutParams.height = itemHeight;

            // Compares the row's student ID with the logged-in user's ID. For a match, the mipmap
            // background replaces the colour set above and all four texts get larger.
            if (item.getStudentId() == UserManager.getInstance().getLongUserId()) {
                layoutParams.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.seven));
                itemStudentName.setTextSize(24);
                itemSchoolName.setTextSize(18);
                itemScore.setTextSize(24);
                questionCount.setTextSize(22);
            } else {
                itemStudentName.setTextSize(20);
                itemSchoolName.setTextSize(16);
                itemScore.setTextSize(20);
                questionCount.setTextSize(20);
            }

            itemView.setLayoutParams(layoutParams);
            itemSchoolName.setVisibility(View.VISIBLE);
            itemSchoolName.setText(item.getSchoolName());
            itemStudentName.setText(item.getStudentName());
            // The score column shows getQuestionScores, and questionCount shows getQuestionCount,
            // both turned into decimal strings.
            itemScore.setText(String.valueOf(item.getQuestionScores()));
            questionCount.setText(String.valueOf(item.getQuestionCount()));

            AppMethodBeat.o(3307);
        }
    }
}
