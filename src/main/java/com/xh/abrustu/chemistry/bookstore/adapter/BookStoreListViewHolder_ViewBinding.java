/*
 * Binder for BookStoreListViewHolder. It finds each required child of the row view by ID, casts it
 * to the field's type and assigns it to the holder. Unbind sets every field to null and can run
 * only once.
 */
package com.xh.abrustu.chemistry.bookstore.adapter;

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
  private BookStoreListViewHolder target;

  /**
   * A missing view or a view of the wrong type makes the lookup throw, and the description string
   * names the field.
   */
  public BookStoreListViewHolder_ViewBinding(BookStoreListViewHolder target, View source) {
    AppMethodBeat.i(2961);
    this.target = target;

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
    // A second unbind throws because target was already set to null; the trace exit call runs
    // first so enter and exit stay paired.
    if (target == null) {
      AppMethodBeat.o(2962);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Each field is set to null so the holder no longer references the row's views.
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
