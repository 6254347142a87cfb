/*
 * Shows the audition ranking list, turning each StudentList entry into one row. The row's height,
 * background, rank badge, cup image and text sizes depend on the entry's rank and on whether it
 * belongs to the signed-in user. The adapter only creates holders. update(Object) casts and
 * forwards to the typed overload, so a non-StudentList item throws ClassCastException. Each
 * binding resets every view state it may change, because a reused holder keeps whatever the
 * previous entry left.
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
import com.xh.abrustu.networkapi.entity.StudentList;
import com.xh.abrutchrank.R;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.view.util.DisplayUtil;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * Describe: 比赛排行
 */
public class CptMatchAuditionRankAdapter extends BaseLoadMoreRecyclerViewAdapter<StudentList> {

    public CptMatchAuditionRankAdapter(Context context) {
        super(context);

    }

    @Override
    protected BaseRecyclerViewHolder<StudentList> getViewHolder(int viewType) {
        AppMethodBeat.i(3306);
        // Every view type gets the same holder, so viewType is unused. context and parent are not
        // declared in this class, so they come from the base adapter.
        MatchAuditionRankViewHolder matchAuditionRankViewHolder = new MatchAuditionRankViewHolder(context, parent);
        AppMethodBeat.o(3306);
        return matchAuditionRankViewHolder;
    }

    /**
     * It is an inner, non-static class so update can read the enclosing adapter's context. The
     * generated binding fills its annotated fields from the layout named in layoutId.
     */
    class MatchAuditionRankViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.item_index)
        TextView itemIndex;

        @BindView(R.id.item_study_student_name)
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
        public void initListener() {
            AppMethodBeat.i(3307);
            super.initListener();
            AppMethodBeat.o(3307);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_match_audition_rank;
        }

        @Override
        public void update(Object item) {
            AppMethodBeat.i(3311);
            update((StudentList) item);
            AppMethodBeat.o(3311);
        }

        public void update(StudentList item) {
            AppMethodBeat.i(3310);
            if (item == null) {
                AppMethodBeat.o(3310);
                return;
            }

            // The rank text is cleared and the cup shown first, because only ranks outside 1 to 3
            // write the text and hide the cup. Without this, a recycled holder would keep those
            // from its last entry.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);

            int ranking = item.getRank();
            // The 72dp default covers every rank outside 1 to 3, while ranks 1, 2 and 3 take 96,
            // 88 and 80dp. For example, rank 2 gets 88dp, color_1a000000, its badge drawn as the
            // index background with empty text, and its own cup image.
            int itemHeight = DensityUtil.dp2px(72);

            if (ranking == 1) {
                itemHeight = DensityUtil.dp2px(96);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_24000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_jiangpai_otwo));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_wangguan_three);
            } else if (ranking == 2) {
                itemHeight = DensityUtil.dp2px(88);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_1a000000));

                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_jiangpai_three));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_ziji_blue_three);
            } else if (ranking == 3) {
                itemHeight = DensityUtil.dp2px(80);
                itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, com.xh.abrustu.math.R.mipmap.saishi_pipei_bg));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.saishi_wangguan_two);
            } else {
                // Parity comes from the adapter position, not the rank. For example, rank 7 at
                // position 6 is even and gets color_1a668bff. A rank of 0 or below also lands here
                // and is shown as its number.
                if (getAdapterPosition() % 2 == 0) {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_1a668bff));
                } else {
                    itemView.setBackgroundColor(Utils.getColor(CptMatchAuditionRankAdapter.this.context, com.xh.common.R.color.color_33668bff));
                }
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(ranking));

                itemWinCup.setVisibility(View.GONE);
            }

            // Margins and height are written on every bind so a recycled row drops an earlier
            // entry's values. The row gets 5dp left and right here, changed to zero below for the
            // user's own row.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dp2px(CptMatchAuditionRankAdapter.this.context, 5), 0, DisplayUtil.dp2px(CptMatchAuditionRankAdapter.this.context, 5), 0);
            layoutParams.height = itemHeight;
            // The user's own entry is found by comparing its student id with the signed-in user's
            // id. Its drawable background replaces the color chosen above, so this must run after
            // the rank branch. Both branches set all four text sizes (sp, the TextView default
            // unit), so a recycled row cannot carry the larger sizes to another entry.
            if (item.getStudentId() == UserManager.getInstance().getLongUserId()) {
                layoutParams.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(CptMatchAuditionRankAdapter.this.context, R.mipmap.san_xiao));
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
            // Setting the params back makes the row lay out again with the new height and margins.
            itemView.setLayoutParams(layoutParams);
            // No branch in this adapter hides the school name; making it visible undoes any
            // earlier hidden state on the view.
            itemSchoolName.setVisibility(View.VISIBLE);

            itemSchoolName.setText(item.getSchoolName());

            itemStudentName.setText(item.getStudentName());

            itemScore.setText(String.valueOf(item.getQuestionScores()));

            questionCount.setText(String.valueOf(item.getQuestionCount()));
            AppMethodBeat.o(3310);
        }
    }
}
