/*
 * Lists ranked students in a load-more RecyclerView, one row per StudentList entry. The adapter
 * only supplies the holder. The holder inflates the audition rank row, and update styles it from
 * the entry's rank and from whether the entry is the signed-in user. The top three ranks get
 * taller rows, tinted backgrounds, a badge behind the index and a cup icon. Other ranks show their
 * number over alternating tints. Every styling property is set again on each call because holders
 * are recycled between entries.
 */
package com.xh.abrustu.chinese.competition.adapter;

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
     * viewType is ignored, so every row uses the same holder. context and parent are fields
     * inherited from the base adapter.
     */
    @Override
    protected BaseRecyclerViewHolder<StudentList> getViewHolder(int viewType) {
        AppMethodBeat.i(3283);
        BaseRecyclerViewHolder<StudentList> holder = new MatchAuditionRankViewHolder(context, parent);
        AppMethodBeat.o(3283);
        return holder;
    }

    class MatchAuditionRankViewHolder extends BaseRecyclerViewHolder {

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

        MatchAuditionRankViewHolder(Context context, ViewGroup view) {
            super(context, view);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3278);
            super.initListener();
            AppMethodBeat.o(3278);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_match_audition_rank;
        }

        /**
         * The base holder calls this raw-typed entry point. The cast throws ClassCastException if
         * the adapter ever holds something other than a StudentList.
         */
        @Override
        public void update(Object data) {
            AppMethodBeat.i(3282);
            update((StudentList) data);
            AppMethodBeat.o(3282);
        }

        public void update(StudentList test) {
            AppMethodBeat.i(3280);
            // A null entry returns early and leaves the row showing whatever the recycled holder
            // displayed last.
            if (test == null) {
                AppMethodBeat.o(3280);
                return;
            }
            // These are reset before the rank branches because a recycled holder may still carry
            // the previous row's number text and a hidden cup.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            // Rows default to 72dp high, and ranks 1, 2 and 3 raise that to 96, 88 and 80dp.
            int height = DensityUtil.dp2px(72);
            if (test.getRank() == 1) {
                height = DensityUtil.dp2px(96);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_24000000));
                itemIndex.setBackground(Utils.getDrawable(context, com.xh.abrustu.math.R.mipmap.saishi_wangguan_one));
                itemWinCup.setImageResource(R.mipmap.san_xiao);
            } else if (test.getRank() == 2) {
                height = DensityUtil.dp2px(88);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_1a000000));
                itemIndex.setBackground(Utils.getDrawable(context, com.xh.abrustu.math.R.mipmap.saishi_wangguan_three));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.sasihi_bangdan_bisai_bg);
            } else if (test.getRank() == 3) {
                height = DensityUtil.dp2px(80);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(context, com.xh.abrustu.math.R.mipmap.saishi_wangguan_two));
                itemWinCup.setImageResource(com.xh.common.R.mipmap.sanjiaoxing);
            } else {
                // The parity of the adapter position alternates two tints: position 4 takes the
                // first and position 5 the second. RecyclerView.NO_POSITION (-1) gives -1 % 2 ==
                // -1, so it also gets the second tint.
                if (getAdapterPosition() % 2 == 0) {
                    itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_1a668bff));
                } else {
                    itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_33668bff));
                }
                itemIndex.setBackground(null);
                itemIndex.setText(test.getRank() + "");
                itemWinCup.setVisibility(View.GONE);
            }
            // This assumes the row already carries RecyclerView.LayoutParams, which it has once
            // attached. Otherwise the cast throws. Margins are 5dp on each side unless the row
            // belongs to the user.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dp2px(context, 5), 0, DisplayUtil.dp2px(context, 5), 0);
            layoutParams.height = height;
            // The signed-in user's row drops its margins, swaps the tint for a drawable background
            // and enlarges its text, sizes given in sp. Because this runs after the rank branches,
            // it overrides their background for every rank.
            if (test.getStudentId() == UserManager.getInstance().getLongUserId()) {
                layoutParams.setMargins(0, 0, 0, 0);
                itemView.setBackground(Utils.getDrawable(context, com.xh.common.R.mipmap.sasihi_bangdan_xigang_bai));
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
            // Reassigning the params requests a new layout, so the changed height and margins take
            // effect.
            itemView.setLayoutParams(layoutParams);
            itemSchoolName.setVisibility(View.VISIBLE);
            itemSchoolName.setText(test.getSchoolName());
            itemStudentName.setText(test.getStudentName());
            // The score and question count are shown as plain numbers taken from the entry.
            itemScore.setText(String.valueOf(test.getQuestionScores()));
            questionCount.setText(String.valueOf(test.getQuestionCount()));
            AppMethodBeat.o(3280);
        }
    }

}
