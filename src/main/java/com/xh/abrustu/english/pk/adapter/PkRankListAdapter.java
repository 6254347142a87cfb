/*
 * Shows a ranking list with one of two row kinds, picked by rankType when each holder is made: a
 * grade row with dan-level images and a star count, or a win row with total and net-win counts.
 * Each update call styles the row from the bean's rank: ranks 1 to 3 get their own background,
 * index badge and cup image, and any other rank shows its number as text with no cup. filterType
 * is read on every update and decides whether the school name shows. Both row kinds report a click
 * on the whole row through the base holder's onItemChildViewClick with the value 1.
 */
package com.xh.abrustu.english.pk.adapter;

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
    //0--胜场排行，1--等级排行
    private int rankType;
    // 4、5 时显示学校名
    private int filterType;


    public PkRankListAdapter(Context context) {
        super(context);
    }

    /**
     * context and parent are inherited from the base adapter; viewType is not consulted, so all
     * holders made after a setRankType call share one layout.
     */
    @Override
    protected BaseRecyclerViewHolder<PkRankBean> getViewHolder(int viewType) {
        AppMethodBeat.i(6278);
        BaseRecyclerViewHolder recyclerViewHolder;
        if (rankType == 1) {
            recyclerViewHolder = new PkGradeRankListViewHolder(context, parent);
        } else {
            recyclerViewHolder = new PkWinRankListViewHolder(context, parent);
        }
        AppMethodBeat.o(6278);
        return recyclerViewHolder;
    }


    public int getRankType() {
        return rankType;
    }

    /**
     * Affects only holders created after this call; holders that already exist keep the row kind
     * they were built with.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }


    class PkGradeRankListViewHolder extends BaseRecyclerViewHolder<PkRankBean> {
        private PkRankBean mData;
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

        PkGradeRankListViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        /**
         * The listener is set on the whole row, so a tap anywhere in it goes through
         * onItemChildViewClick with 1 and is then passed to
         * SensorsDataAutoTrackHelper.trackViewOnClick.
         */
        @Override
        public void initListener() {
            AppMethodBeat.i(6268);
            super.initListener();
            itemView.setOnClickListener(v -> {
                AppMethodBeat.i(6272);
                onItemChildViewClick(v, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(6272);
            });
            AppMethodBeat.o(6268);
        }

        @Override
        public void update(PkRankBean data) {
            AppMethodBeat.i(6269);
            mData = data;
            getAdapterPosition();
            // Index text and cup visibility are reset first because a reused holder may still
            // carry state from a rank above 3, where the text was set and the cup hidden.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            // For example, rank 2 gives the img_pk_bg_paihangbang background, an ic_pk_paiwei_one
            // badge with empty text and a visible ic_pk_yuyin_shenbo_two cup, while rank 7 gives
            // img_pk_bg_duizhanjilu, no badge, the text "7" and no cup.
            int rank = data.getRank();
            if (rank == 1) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_lichenbei));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_lock_white));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_yuyin_shenbo_one);
            } else if (rank == 2) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_paihangbang));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_paiwei_one));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_yuyin_shenbo_two);
            } else if (rank == 3) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_lishizhanji));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_paiwei));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_yuyin_shenbo_three);
            } else {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_duizhanjilu));
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }
            // Any filterType other than 4 or 5 hides the school name, so its old text is left in
            // place but not shown.
            if (PkRankListAdapter.this.filterType == 4 || PkRankListAdapter.this.filterType == 5) {
                itemSchoolName.setVisibility(View.VISIBLE);
                itemSchoolName.setText(data.getSchoolName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }
            itemStudentName.setText(data.getStudentName());
            List<PkRankBean.StudentHeaderInfo> headImgList = data.getHeadImgList();
            PkUtils.loadDefaultPic(itemUserIcon, headImgList);

            // With dan-level data, the star text shows the value PkUtils.getLevel derives from the
            // star count, minLevel and danLevel; without it, the raw star count is shown, for
            // example 12 stars give "x12".
            PkDanLevelResult danLevelImg = data.getDanLevelImg();
            if (danLevelImg != null) {
                int minLevel = danLevelImg.getMinLevel();
                int level = PkUtils.getLevel(data.getStar(), minLevel, danLevelImg.getDanLevel());
                PkUtils.oldLoadImageFitCenter(danLevelImg.getImgUrl(), itemGrade);
                itemGradeName.setImageResource(DanLevelHelper.getDanWeiPic(danLevelImg.getDanLevelName()));
                itemStarNumber.setText(String.format("x%s", level));
            } else {
                // The images are cleared so a reused holder does not keep the previous row's grade
                // pictures.
                itemGrade.setImageDrawable(null);
                itemGradeName.setImageDrawable(null);
                itemStarNumber.setText(String.format("x%s", data.getStar()));
            }
            AppMethodBeat.o(6269);
        }

        /**
         * The layout comes from com.xh.abrustu.math.R, and it must contain every id bound above.
         */
        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_pk_grade_rank;
        }
    }

    class PkWinRankListViewHolder extends BaseRecyclerViewHolder<PkRankBean> {
        private PkRankBean mData;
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

        PkWinRankListViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        /**
         * Same click handling as the grade row: the whole row reports through onItemChildViewClick
         * with 1, then is tracked.
         */
        @Override
        public void initListener() {
            AppMethodBeat.i(6271);
            super.initListener();
            itemView.setOnClickListener(v -> {
                AppMethodBeat.i(6275);
                onItemChildViewClick(v, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(6275);
            });
            AppMethodBeat.o(6271);
        }

        @Override
        public void update(PkRankBean data) {
            AppMethodBeat.i(6273);
            mData = data;
            getAdapterPosition();
            // Reset before the rank branches, since a reused holder may have the cup hidden and a
            // number shown from an earlier row with rank above 3.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            // Rank picks the same three top styles as the grade row; ranks of 4 and above, and
            // also 0 or negative values, fall into the numbered style.
            int rank = data.getRank();
            if (rank == 1) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_lichenbei));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_lock_white));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_yuyin_shenbo_one);
            } else if (rank == 2) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_paihangbang));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_paiwei_one));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_yuyin_shenbo_two);
            } else if (rank == 3) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_lishizhanji));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_paiwei));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_yuyin_shenbo_three);
            } else {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_duizhanjilu));
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }
            if (PkRankListAdapter.this.filterType == 4 || PkRankListAdapter.this.filterType == 5) {
                itemSchoolName.setVisibility(View.VISIBLE);
                itemSchoolName.setText(data.getSchoolName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }
            itemStudentName.setText(data.getStudentName());
            List<PkRankBean.StudentHeaderInfo> headImgList = data.getHeadImgList();
            PkUtils.loadDefaultPic(itemUserIcon, headImgList);
            // Counts are shown with fixed Chinese labels; for example a game count of 20 and 5 net
            // wins give "总场：20" and "净胜场：5".
            itemTotalNumber.setText(String.format("总场：%s", data.getGameCount()));
            itemWinNumber.setText(String.format("净胜场：%s", data.getVictoryCount()));
            AppMethodBeat.o(6273);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_pk_win_rank;
        }
    }
}
