/*
 * Holds the child views of a book store row so the adapter can set them directly. The fields are
 * filled by ButterKnife from the @BindView ids when the holder is built. tvBookName's id comes
 * from a different R class than the others.
 */
package com.xh.abrustu.chinese.bookstore.adapter;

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
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;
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
        // Fills every annotated field through the generated binding class, which fails if a
        // required view is missing, so the holder must only wrap the book store item layout.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(2960);
    }


}
