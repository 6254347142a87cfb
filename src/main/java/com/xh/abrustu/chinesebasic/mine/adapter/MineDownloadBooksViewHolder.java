/*
 * Holds the views of one downloaded-book row so that MineDownloadBooksAdapter can fill them on
 * every bind without looking them up again. The constructor binds each annotated field from the
 * row view through ButterKnife, which fails if a listed id is missing from the inflated layout.
 */
package com.xh.abrustu.chinesebasic.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.view.swipemenu.SwipeMenuLayout;
import com.xh.common.widget.DrawableStateTextView;

public class MineDownloadBooksViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.recImage)
    View recImage;

    @BindView(R.id.layout_root)
    View layoutRoot;

    @BindView(R.id.swipeMenuLayout)
    SwipeMenuLayout swipeMenuLayout;

    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.tv_book_process)
    TextView tvBookProcess;
    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_week_work_count)
    TextView tvWeekWorkCount;
    /**
     * A DrawableStateTextView, so the adapter can set its selected state through setOnSelect.
     */
    @BindView(R.id.tv_do_home_work)
    DrawableStateTextView tvDoHomeWork;
    @BindView(R.id.tv_put_back_to_desk)
    TextView tvPutBackToDesk;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;

    public MineDownloadBooksViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(6001);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(6001);
    }
}
