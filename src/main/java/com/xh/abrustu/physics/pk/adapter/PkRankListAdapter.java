/*
 * Shows a paged rank list of PkRankBean rows using one of two row layouts, chosen by rankType at
 * the time each holder is created. With rankType 1 you get grade-rank rows, which show a dan-level
 * image, a dan-level name image and a star count. Any other value gives win-rank rows, which show
 * total games and net wins. Both holders style the top three ranks with special backgrounds and
 * cup icons, and they read filterType on every bind to decide whether the school name is shown.
 * Both report a whole-row click to the base adapter with child id 1.
 */
package com.xh.abrustu.physics.pk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.networkapi.entity.PkDanLevelResult;
import com.xh.abrustu.networkapi.entity.PkRankBean;
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.chinese.pk.view.PkRankHeaderView;
import com.xh.abrutchrank.R;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.util.Utils;

import java.util.List;

/**
 * PK排行榜列表Adapter
 */
public class PkRankListAdapter extends BaseLoadMoreRecyclerViewAdapter<PkRankBean> {
    /**
     * Chooses the holder class in getViewHolder: 1 means grade rows and any other value means win
     * rows, with 0 as the default.
     */
    private int rankType;
    /**
     * Read by both holders on each bind. Only the values 4 and 5 make the school name visible.
     */
    private int filterType;

    public PkRankListAdapter(Context context) {
        super(context);
    }


    /**
     * 根据rankType 创建对应类型ViewHolder
     *
     * @param viewType
     * @return
     */
    @Override
    protected BaseRecyclerViewHolder<PkRankBean> getViewHolder(int viewType) {
        // viewType is not used. Every holder created after a call to setRankType gets the class
        // that rankType selects, so a list shows one row style at a time.
        BaseRecyclerViewHolder baseRecyclerViewHolder;
        if (this.rankType == 1) {
            baseRecyclerViewHolder = new PkGradeRankListViewHolder(context, parent);
        } else {
            baseRecyclerViewHolder = new PkWinRankListViewHolder(context, parent);
        }
        return baseRecyclerViewHolder;
    }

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

        PkGradeRankListViewHolder(Context context, ViewGroup itemView) {
            super(context, itemView);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_pk_grade_rank;
        }

        @Override
        public void initListener() {
            super.initListener();
            // Both holder types pass the same child id 1, so a click handler cannot tell from the
            // id alone which row layout was clicked.
            itemView.setOnClickListener(v -> onItemChildViewClick(v, 1));
        }

        @Override
        public void update(PkRankBean mData) {
            this.mData = mData;
            getAdapterPosition();

            // Holders are reused, and only the else branch below sets index text or hides the cup.
            // These resets stop a row last bound as rank 7 from showing "7" with no cup when it is
            // rebound as rank 1.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            int rank = mData.getRank();
            // Ranks 1, 2 and 3 each get their own row background, index badge and cup image. Any
            // other rank, including 0 or a negative value, gets the plain background and shows the
            // rank number as text.
            if (rank == 1) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_bangdan_three));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jiangpai_three));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_wangguan_three);
            } else if (rank == 2) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_beibao));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jiantou));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_wenhao);
            } else if (rank == 3) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_bangdan_two));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jiangpai_two));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_wangguan_two);
            } else {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_bangdan_one));
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }
            // The school name is hidden explicitly when the filter is not 4 or 5, because a reused
            // row may still be visible from an earlier bind.
            if (filterType == 4 || filterType == 5) {
                itemSchoolName.setVisibility(View.VISIBLE);
                itemSchoolName.setText(mData.getSchoolName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }

            itemStudentName.setText(mData.getStudentName());
            List<PkRankBean.StudentHeaderInfo> userHeadInfo = mData.getHeadImgList();
            // The head-image list goes straight to PkUtils.loadDefaultPic, so handling of a null
            // or empty list depends on that helper.
            PkUtils.loadDefaultPic(itemUserIcon, userHeadInfo);
            PkDanLevelResult dropDanImg = mData.getDanLevelImg();
            // When dan-level data is present, the shown count is PkUtils.getLevel(star, minLevel,
            // danLevel), not the raw star. For example, if that call returns 3, the text becomes
            // "x3".
            if (dropDanImg != null) {
                int minLevel = dropDanImg.getMinLevel();
                int bfb = PkUtils.getLevel(mData.getStar(), minLevel, dropDanImg.getDanLevel());
                PkUtils.oldLoadImageFitCenter(dropDanImg.getImgUrl(), itemGrade);
                // The name image is a local resource id that DanLevelHelper maps from the
                // dan-level name, while the grade image is loaded from the remote URL.
                int danLevelPic = DanLevelHelper.getDanWeiPic(dropDanImg.getDanLevelName());
                itemGradeName.setImageResource(danLevelPic);
                itemStarNumber.setText(String.format("x%s", bfb));
            } else {
                // Without dan-level data, both images are cleared so a reused row drops the
                // previous student's dan images, and the raw star count is shown instead.
                itemGrade.setImageDrawable(null);
                itemGradeName.setImageDrawable(null);
                itemStarNumber.setText(String.format("x%s", mData.getStar()));
            }
        }
    }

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

        PkWinRankListViewHolder(Context context, ViewGroup itemView) {
            super(context, itemView);
        }

        @Override
        public int layoutId() {
            return com.xh.abrustu.math.R.layout.item_pk_win_rank;
        }

        @Override
        public void initListener() {
            super.initListener();
            itemView.setOnClickListener(v -> onItemChildViewClick(v, 1));
        }

        @Override
        public void update(PkRankBean mData) {
            this.mData = mData;
            getAdapterPosition();

            // The same reset as in the grade holder is needed here, because only the fallback
            // branch writes the rank text and hides the cup.
            itemIndex.setText("");
            itemWinCup.setVisibility(View.VISIBLE);
            int rank = mData.getRank();
            if (rank == 1) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_bangdan_three));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jiangpai_three));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_wangguan_three);
            } else if (rank == 2) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_beibao));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jiantou));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_wenhao);
            } else if (rank == 3) {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_bangdan_two));
                itemIndex.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.ic_pk_jiangpai_two));
                itemWinCup.setImageResource(com.xh.abrustu.math.R.mipmap.ic_pk_wangguan_two);
            } else {
                itemView.setBackground(Utils.getDrawable(PkRankListAdapter.this.context, com.xh.abrustu.math.R.mipmap.img_pk_bg_bangdan_one));
                itemIndex.setBackground(null);
                itemIndex.setText(String.valueOf(rank));
                itemWinCup.setVisibility(View.GONE);
            }

            if (filterType == 4 || filterType == 5) {
                itemSchoolName.setVisibility(View.VISIBLE);
                itemSchoolName.setText(mData.getSchoolName());
            } else {
                itemSchoolName.setVisibility(View.GONE);
            }

            itemStudentName.setText(mData.getStudentName());
            List<PkRankBean.StudentHeaderInfo> userHeadInfo = mData.getHeadImgList();
            PkUtils.loadDefaultPic(itemUserIcon, userHeadInfo);
            // The values are inserted with %s, so a game count of 12 shows as "总场：12" and a
            // victory count of 5 as "净胜场：5".
            itemTotalNumber.setText(String.format("总场：%s", mData.getGameCount()));
            itemWinNumber.setText(String.format("净胜场：%s", mData.getVictoryCount()));
        }
    }

    public int getRankType() {
        return rankType;
    }

    /**
     * getViewHolder reads this value only when a holder is created, so holders that already exist
     * keep the layout they were built with.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public int getFilterType() {
        return filterType;
    }

    /**
     * Takes effect on the next update() of each row. Rows already bound keep their school-name
     * visibility until they are bound again.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
}
