/*
 * Looks up each view of a book-store row by its id and assigns it to the matching
 * BookStoreListViewHolder field, then clears those fields on unbind. ButterKnife.bind runs the
 * constructor, and unbind may be called only once per binding.
 */
package com.xh.abrustu.englishword.bookstore.adapter;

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
     * Non-null from construction until unbind. Clearing it first is what makes a second unbind
     * call fail.
     */
    private BookStoreListViewHolder target;

    public BookStoreListViewHolder_ViewBinding(BookStoreListViewHolder target, View source) {
        AppMethodBeat.i(2961);
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // it names the field through the description string.
        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
        target.bookCoverLayout = Utils.findRequiredViewAsType(source, R.id.book_cover_layout, "field 'bookCoverLayout'", RelativeLayout.class);
        // This lookup must use the same R class as the annotation on the holder field, or it will
        // find a different view or none at all.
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
        // A second unbind closes the trace pair before throwing, so entry and exit still match.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(2962);
            throw e;
        }
        this.target = null;

        // Clearing these nine fields, the same nine the constructor set, lets the row views be
        // freed while the holder itself stays alive.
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
