/*
 * Holds the views of one downloaded-book row; the constructor has ButterKnife fill the @BindView
 * fields from the item view so the adapter can set them directly.
 */
package com.xh.abrustu.chinese.mine.adapter;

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

    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;                  //封面
    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;                    //教材名
    @BindView(R.id.tv_week_work_count)
    TextView tvWeekWorkCount;               // 上周本班(id班)
    @BindView(R.id.tv_book_process)
    TextView tvBookProcess;                 //正确率／完成量
    @BindView(R.id.tv_do_home_work)
    DrawableStateTextView tvDoHomeWork;        //去做作业
    @BindView(R.id.tv_put_back_to_desk)
    TextView tvPutBackToDesk;               //放回桌面

    @BindView(R.id.tv_grade)
    TextView mTvGrade;                 //级别
    /**
     * The adapter switches its background by book type.
     */
    @BindView(R.id.swipeMenuLayout)
    SwipeMenuLayout swipeMenuLayout;
    /**
     * Shown only for knowledge books, otherwise invisible but still taking space.
     */
    @BindView(R.id.recImage)
    View recImage;
    /**
     * The row root; a tap on it posts the book-detail action.
     */
    @BindView(R.id.layout_root)
    View layoutRoot;

    public MineDownloadBooksViewHolder(View item) {
        super(item);
        AppMethodBeat.i(6060);
        // A layout missing any bound id makes this throw when the holder is created.
        ButterKnife.bind(this, item);
        AppMethodBeat.o(6060);
    }

}
