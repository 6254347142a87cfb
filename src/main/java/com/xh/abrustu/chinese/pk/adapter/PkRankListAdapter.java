/*
 * Feeds ranking entries into a load-more list and draws each entry as either a grade row or a win
 * row. rankType decides which holder class getViewHolder creates. Both holders read filterType on
 * every update to decide whether the school name shows. Each holder binds its views through
 * @BindView and passes whole-row clicks on through onItemChildViewClick. In update it resets and
 * redraws its views so a reused row keeps nothing from its previous entry. Ranks 1 to 3 get
 * special artwork; grade rows add level art and a star count, and win rows add game counts.
 */
package com.xh.abrustu.chinese.pk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.chinese.pk.view.PkRankHeaderView;
import com.xh.abrustu.networkapi.entity.PkDanLevelResult;
import com.xh.abrustu.networkapi.entity.PkRankBean;
import com.xh.abrutchrank.R;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.util.Utils;

import java.util.List;

public class PkRankListAdapter extends BaseLoadMoreRecyclerViewAdapter<PkRankBean> {


    /**
     * 排行榜类型：1 为段位榜，其余为胜场榜
     */
    private int rankType;
    /**
     * Rank filter that both holders read on each update. Only the values 4 and 5 make the school
     * name visible. A new value reaches a row only when that row is updated again.
     */
    private int filterType;

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public PkRankListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder<PkRankBean> getViewHolder(int viewType) {
        AppMethodBeat.i(6281);
        // viewType is ignored. The holder class depends only on rankType at the moment the holder
        // is created: rankType 1 gives a grade row, and 0 or 2 give a win row. Holders created
        // before a setRankType call keep their class. context and parent are not declared here.
        BaseRecyclerViewHolder<PkRankBean> holder = rankType == 1 ? new PkGradeRankListViewHolder(context, parent) : new PkWinRankListViewHolder(context, parent);
        AppMethodBeat.o(6281);
        return holder;
    }

    /**
     * Grade-ranking row: position badge, avatar, name, optional school, dan-level images and a
     * star count.
     */
    class PkGradeRankListViewHolder extends BaseRecyclerViewHolder<PkRankBean> {
        @BindView(R.id.item_index)
        TextView itemIndex;
        @BindView(R.id.item_student_name)
        TextView itemStudentName;
        @BindView(R.id.item_school_name)
        TextView itemSchoolName;
        @BindView(com.xh.abrustu.math.R.id.iv_win_cup)
        ImageView itemWinCup;
        @BindView(R.id.item_user_icon)
        PkRankHeaderView itemUserIcon;
        @BindView(R.id.item_grade)
        ImageView itemGrade;
        @BindView(R.id.item_grade_name)
        ImageView itemGradeName;
        @BindView(R.id.item_star_number)
        TextView itemStarNumber;
        private PkRankBean mData;

        PkGradeRankListViewHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(6269);
            super.initListener();
            // The whole row is clickable. A click goes to onItemChildViewClick with 1 and is then
            // reported to the Sensors auto-track helper.
            itemView.setOnClickListener(view -> {
                AppMethodBeat.i(6272);
                onItemChildViewClick(view, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(6272);
            });
            AppMethodBeat.o(6269);
        }

        @Override
        public void update(PkRankBean data) {
            AppMethodBeat.i(6270);
            mData = data;
            getAdapterPosition();
            // Rows are reused, so the index text and the cup visibility are reset first. Ranks 1
            // to 3 set neither of them. Without this reset, a row that once showed rank 8 would
            // keep the text "8" and a hidden cup.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            // Ranks 1, 2 and 3 each get their own row background, index badge and cup image, with
            // empty index text. Any other value, including 0 or a negative one, gets the plain
            // background, no badge, no cup and the number as text (rank 12 shows "12").
            int rank = data.getRank();
            if (rank == 1) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_circle));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jingyan_one));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_xingxing);
            } else if (rank == 2) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_duizhanjilu));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jinshi_chengjidan));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_yuyin);
            } else if (rank == 3) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_duifang));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jinshi));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_xuanzhong);
            } else {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_beibao));
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }
            // The school name is visible for filter types 4 and 5; for any other value it is GONE,
            // so it takes no space.
            if (filterType == 4 || filterType == 5) {
                itemSchoolName.setVisibility(View.VISIBLE);
                itemSchoolName.setText(data.getSchoolName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }
            itemStudentName.setText(data.getStudentName());

            List<PkRankBean.StudentHeaderInfo> headImgList = data.getHeadImgList();
            // PkUtils.loadDefaultPic draws the avatar from the entry's head image list.
            PkUtils.loadDefaultPic(itemUserIcon, headImgList);
            PkDanLevelResult danLevelImg = data.getDanLevelImg();
            // With dan-level data, the number after the x is the value PkUtils.getLevel derives
            // from the star total, the level's minimum and its dan level, not the raw star total.
            // The level image is loaded from its URL, and the name image is picked by the level
            // name.
            if (danLevelImg != null) {
                int level = danLevelImg.getMinLevel();
                level = PkUtils.getLevel(data.getStar(), level, danLevelImg.getDanLevel());
                PkUtils.oldLoadImageFitCenter(danLevelImg.getImgUrl(), itemGrade);
                itemGradeName.setImageResource(DanLevelHelper.getDanWeiPic(danLevelImg.getDanLevelName()));
                // Formats as x followed by the number, e.g. 3 becomes "x3".
                itemStarNumber.setText(String.format("x%s", level));
            } else {
                // Without level data, both images are cleared so a reused row does not keep a
                // previous entry's level, and the raw star total is shown instead, e.g. 7 stars
                // gives "x7".
                itemGrade.setImageDrawable(null);
                itemGradeName.setImageDrawable(null);
                itemStarNumber.setText(String.format("x%s", data.getStar()));
            }
            AppMethodBeat.o(6270);
        }

        @Override
        public int layoutId() {
            // Layout inflated for this holder. It must contain every id bound above.
            return com.xh.abrustu.math.R.layout.item_pk_grade_rank;
        }
    }

    /**
     * Win-ranking row: the same badge, avatar, name and school as the grade row, plus total games
     * and net wins.
     */
    class PkWinRankListViewHolder extends BaseRecyclerViewHolder<PkRankBean> {
        @BindView(R.id.item_index)
        TextView itemIndex;
        @BindView(R.id.item_student_name)
        TextView itemStudentName;
        @BindView(R.id.item_school_name)
        TextView itemSchoolName;
        @BindView(com.xh.abrustu.math.R.id.iv_win_cup)
        ImageView itemWinCup;
        @BindView(R.id.item_user_icon)
        PkRankHeaderView itemUserIcon;
        @BindView(R.id.item_total_number)
        TextView itemTotalNumber;
        @BindView(R.id.item_win_number)
        TextView itemWinNumber;
        private PkRankBean mData;

        PkWinRankListViewHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(6275);
            super.initListener();
            // Same whole-row click handling as the grade row.
            itemView.setOnClickListener(view -> {
                AppMethodBeat.i(6278);
                onItemChildViewClick(view, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(6278);
            });
            AppMethodBeat.o(6275);
        }

        @Override
        public void update(PkRankBean data) {
            AppMethodBeat.i(6276);
            mData = data;
            getAdapterPosition();
            // Same reset and rank 1 to 3 artwork as the grade row, because reused rows must not
            // keep earlier index text or cup state.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            int rank = data.getRank();
            if (rank == 1) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_circle));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jingyan_one));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_xingxing);
            } else if (rank == 2) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_duizhanjilu));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jinshi_chengjidan));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_yuyin);
            } else if (rank == 3) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_duifang));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jinshi));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_xuanzhong);
            } else {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_beibao));
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }
            // The school name follows the same rule: visible only for filter types 4 and 5.
            if (filterType == 4 || filterType == 5) {
                itemSchoolName.setVisibility(View.VISIBLE);
                itemSchoolName.setText(data.getSchoolName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }
            itemStudentName.setText(data.getStudentName());

            List<PkRankBean.StudentHeaderInfo> headImgList = data.getHeadImgList();
            PkUtils.loadDefaultPic(itemUserIcon, headImgList);
            // Labels read total games and net wins, e.g. 12 games and 5 net wins show "总场：12" and
            // "净胜场：5".
            itemTotalNumber.setText(String.format("总场：%s", data.getGameCount()));
            itemWinNumber.setText(String.format("净胜场：%s", data.getVictoryCount()));
            AppMethodBeat.o(6276);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_pk_win_rank;
        }
    }
}
