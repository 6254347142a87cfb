/*
 * Fills the store row holder's view fields from its row view and clears them again on unbind. The
 * constructor looks up each id as a required view of the expected type. Unbind may be called once,
 * and a second call is refused.
 */
package com.xh.abrustu.biology.bookstore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateTextView;

public class BookStoreListViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind and used to detect a repeated unbind.
     */
    private BookStoreListViewHolder target;

    public BookStoreListViewHolder_ViewBinding(BookStoreListViewHolder target, View source) {
        AppMethodBeat.i(2961);
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and names the field
        // in the message.
        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
        target.bookCoverLayout = Utils.findRequiredViewAsType(source, R.id.book_cover_layout, "field 'bookCoverLayout'", RelativeLayout.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
        target.tvBookDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_book_download_count, "field 'tvBookDownloadCount'", TextView.class);
        target.bookContent = Utils.findRequiredViewAsType(source, R.id.book_content, "field 'bookContent'", RelativeLayout.class);
        target.tvDoHomeWork = Utils.findRequiredViewAsType(source, R.id.tv_do_home_work, "field 'tvDoHomeWork'", DrawableStateTextView.class);
        target.tvBookFileSize = Utils.findRequiredViewAsType(source, R.id.tv_book_file_size, "field 'tvBookFileSize'", TextView.class);
        target.recImage = Utils.findRequiredViewAsType(source, R.id.recImage, "field 'recImage'", ImageView.class);
        AppMethodBeat.o(2961);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(2962);
        BookStoreListViewHolder target = this.target;
        if (target == null) {
            // The exit trace mark is recorded before throwing, so the entry and exit calls stay
            // paired.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(2962);
            throw illegalStateException;
        }
        // The holder reference is dropped first, so a later call sees null and throws.
        this.target = null;

        // Nulling each field stops the holder from referencing the row views.
        target.ivBookCover = null;
        target.bookCoverLayout = null;
        target.tvBookName = null;
        target.tvBookAuthor = null;
        target.tvBookDownloadCount = null;
        target.bookContent = null;
        target.tvDoHomeWork = null;
        target.tvBookFileSize = null;
        target.recImage = null;
        AppMethodBeat.o(2962);
    }
}
