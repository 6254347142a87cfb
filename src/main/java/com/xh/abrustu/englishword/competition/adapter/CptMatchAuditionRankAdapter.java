/*
 * Shows one row per StudentList in a paged audition ranking list, and every row uses
 * MatchAuditionRankViewHolder. Each update restyles the whole item on every bind, because a
 * recycled row keeps the previous row's views. Ranks 1 to 3 get medal backgrounds, a cup image and
 * taller rows. Other ranks get a plain number on alternating tinted backgrounds. The row whose
 * student id equals the logged-in user's id is drawn edge to edge with larger text.
 */
package com.xh.abrustu.englishword.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.networkapi.entity.StudentList;
import com.xh.abrutchrank.R;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.view.util.DisplayUtil;
import com.xh.xhcore.common.util.DensityUtil;

public class CptMatchAuditionRankAdapter extends BaseLoadMoreRecyclerViewAdapter<StudentList> {

    public CptMatchAuditionRankAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected BaseRecyclerViewHolder<StudentList> getViewHolder(int i) {
        // The view type i is ignored; context and parent come from the base adapter, so every row
        // gets the same holder and layout.
        return new MatchAuditionRankViewHolder(context, parent);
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

        MatchAuditionRankViewHolder(Context context, ViewGroup parent){
            super(context, parent);
        }

        public void initListener() {
            super.initListener();
        }


        public void update(StudentList data) {

            // A null item returns early, so the recycled row keeps whatever it showed before.
            if (data == null) return;

            // Resets the text and cup visibility up front; the top-three branches rely on these
            // defaults and only the else branch changes them.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            int rank = data.getRank();
            // Heights step down by rank: 96 dp for rank 1, 88 for 2, 80 for 3, and 72 for every
            // other rank, including 0 or negative values.
            int height = DensityUtil.dp2px(72);
            if (rank == 1) {
                height = DensityUtil.dp2px(96);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_24000000));
                itemIndex.setBackground(Utils.getDrawable(context, com.xh.abrustu.math.R.mipmap.saishi_wangguan_two));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.sasihi_bangdan_bisai_bg);
            } else if (rank == 2) {
                height = DensityUtil.dp2px(88);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_1a000000));
                itemIndex.setBackground(Utils.getDrawable(context, com.xh.abrustu.math.R.mipmap.saishi_ziji_blue_three));
                itemWinCup.setImageResource(R.mipmap.selector_click_pitchon);
            } else if (rank == 3) {
                height = DensityUtil.dp2px(80);
                itemView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_0a000000));
                itemIndex.setBackground(Utils.getDrawable(context, R.mipmap.san_xiao));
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
            // Margins and height are reset on every bind, so a row reused from the user's own
            // entry loses its zero margins; setLayoutParams below applies them.
            layoutParams.setMargins(DisplayUtil.dp2px(context,5), 0, DisplayUtil.dp2px(context, 5),  0);
            layoutParams.height = height;

            // On a match with the logged-in user's long id, the 5 dp side margins drop to zero, a
            // drawable replaces the tinted background, and text grows by 2 to 4 sp.
            if (data.getStudentId() == UserManager.getInstance().getLongUserId()){
                layoutParams.setMargins(0, 0, 0,  0);
                itemView.setBackground(Utils.getDrawable(context, com.xh.common.R.mipmap.selector_unclick_pitchon));

                itemStudentName.setTextSize(24);
                itemSchoolName.setTextSize(18);
                itemScore.setTextSize(24);
                questionCount.setTextSize(22);
            }else {
                itemStudentName.setTextSize(20);
                itemSchoolName.setTextSize(16);
                itemScore.setTextSize(20);
                questionCount.setTextSize(20);
            }

            itemView.setLayoutParams(layoutParams);

            // The school line is always shown here, unlike CptMatchRankAdapter, where itemType
            // decides it.
            itemSchoolName.setVisibility(View.VISIBLE);
            itemSchoolName.setText(data.getSchoolName());

            itemStudentName.setText(data.getStudentName());
            itemScore.setText(String.valueOf(data.getQuestionScores()));
            questionCount.setText(String.valueOf(data.getQuestionCount()));
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_match_audition_rank;
        }
    }
}
