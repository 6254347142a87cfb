/*
 * Holds the book-store row's child views, which ButterKnife.bind fills in the constructor through
 * BookStoreListViewHolder_ViewBinding. BookStoreListAdapter then reads these fields on every bind.
 */
package com.xh.abrustu.physics.bookstore.adapter;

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

public class BookStoreListViewHolder extends RecyclerView.ViewHolder{


    @BindView(R.id.recImage)
    ImageView recImage;

    @BindView(R.id.iv_book_cover)
    ImageView  ivBookCover;//教材封面
    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;
    /**
     * This id comes from another module's R class, unlike the other views, so the row layout must
     * contain that id or binding throws.
     */
    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;//教材名称
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;//作者
    @BindView(R.id.tv_book_download_count)
    TextView tvBookDownloadCount;//下载次数
    @BindView(R.id.book_content)
    RelativeLayout bookContent;
    @BindView(R.id.tv_do_home_work)
    DrawableStateTextView tvDoHomeWork;
    @BindView(R.id.tv_book_file_size)
    TextView tvBookFileSize;
    public BookStoreListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(2960);
        // Binding runs once per holder, so every field is set before the adapter first binds a
        // book to it.
        ButterKnife.bind(this,itemView);
        AppMethodBeat.o(2960);
    }
}
