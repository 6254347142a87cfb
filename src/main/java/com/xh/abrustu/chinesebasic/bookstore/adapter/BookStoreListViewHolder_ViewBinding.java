/*
 * Links each BookStoreListViewHolder field to its view by id, and unbind clears those links again.
 * The constructor looks up every view in the source and keeps the target. unbind first nulls the
 * kept target and then all nine fields, so it can run only once after construction.
 */
package com.xh.abrustu.chinesebasic.bookstore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateTextView;

public class BookStoreListViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null is what marks the bindings as cleared.
     */
    private BookStoreListViewHolder target;

    @UiThread
    public BookStoreListViewHolder_ViewBinding(BookStoreListViewHolder target, View source) {
        AppMethodBeat.i(2961);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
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
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(2962);
        BookStoreListViewHolder target = this.target;
        // A second unbind throws instead of clearing the fields a second time.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(2962);
            throw e;
        }
        // Cleared before the fields, so any later unbind fails at the check above.
        this.target = null;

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
