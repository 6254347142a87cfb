/*
 * Holder for a bookstore row. ButterKnife fills its view fields when it is constructed, and
 * BookStoreListAdapter then reads those fields directly. The book name ID comes from a different R
 * class than the other views.
 */
package com.xh.abrustu.chemistry.bookstore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateTextView;

public class BookStoreListViewHolder extends RecyclerView.ViewHolder {
    //封面的ImageView
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    //封面布局
    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;
    //书本名称
    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;
    //书本介绍
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    //书本下载信息
    @BindView(R.id.tv_book_download_count)
    TextView tvBookDownloadCount;
    //书本的内容
    @BindView(R.id.book_content)
    RelativeLayout bookContent;
    //去完成书籍作业的button
    @BindView(R.id.tv_do_home_work)
    DrawableStateTextView tvDoHomeWork;
    //书籍的大小
    @BindView(R.id.tv_book_file_size)
    TextView tvBookFileSize;
    //推荐学习图标
    @BindView(R.id.recImage)
    ImageView recImage;

    /**
     * Binding happens once per holder, so a recycled holder reuses the same view references.
     */
    public BookStoreListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(2958);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(2958);
    }


}
