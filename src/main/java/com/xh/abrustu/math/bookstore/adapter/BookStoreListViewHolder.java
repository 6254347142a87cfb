/*
 * Holds the views of one book store row, found by id when the holder is built, for
 * BookStoreListAdapter to fill in.
 */
package com.xh.abrustu.math.bookstore.adapter;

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
    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    /**
     * This id comes from the com.xh.abrutchrank R class rather than this module's R.
     */
    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.tv_book_download_count)
    TextView tvBookDownloadCount;
    @BindView(R.id.book_content)
    RelativeLayout bookContent;
    @BindView(R.id.tv_do_home_work)
    DrawableStateTextView tvDoHomeWork;
    @BindView(R.id.tv_book_file_size)
    TextView tvBookFileSize;
    @BindView(R.id.recImage)
    ImageView recImage;

    public BookStoreListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(2960);
        // ButterKnife finds BookStoreListViewHolder_ViewBinding by name, and its constructor
        // assigns every field above from itemView.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(2960);
    }
}
