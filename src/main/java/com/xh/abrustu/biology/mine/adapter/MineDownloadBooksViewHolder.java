/*
 * Holds the views of one downloaded-book row for the adapter. The constructor binds every
 * annotated field from itemView, so the row layout must contain each id referenced here.
 */
package com.xh.abrustu.biology.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.view.swipemenu.SwipeMenuLayout;
import com.xh.common.widget.DrawableStateTextView;

public class MineDownloadBooksViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.tv_book_process)
    TextView tvBookProcess;
    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_week_work_count)
    TextView tvWeekWorkCount;
    /**
     * Typed as DrawableStateTextView because the adapter switches its selected look with
     * setOnSelect when the book is not downloaded.
     */
    @BindView(R.id.tv_do_home_work)
    DrawableStateTextView tvDoHomeWork;
    @BindView(R.id.tv_put_back_to_desk)
    TextView tvPutBackToDesk;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    /**
     * Row container whose background the adapter switches by book type.
     */
    @BindView(R.id.swipeMenuLayout)
    SwipeMenuLayout swipeMenuLayout;
    @BindView(R.id.recImage)
    View recImage;
    /**
     * Row root; the adapter reports its clicks as the jump-to-detail action.
     */
    @BindView(R.id.layout_root)
    View layoutRoot;

    public MineDownloadBooksViewHolder(@NonNull View itemView) {
        super(itemView);
        AppMethodBeat.i(5997);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5997);
    }
}
