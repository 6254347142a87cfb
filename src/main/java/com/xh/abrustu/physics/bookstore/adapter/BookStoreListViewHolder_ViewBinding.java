/*
 * Wires each view field of a BookStoreListViewHolder to its view in the row, and clears the fields
 * again. The constructor looks up every id in the given row and casts it to the field's type.
 * findRequiredViewAsType throws if an id is missing or has another type, naming the field in the
 * message. unbind nulls the holder's fields and may run once per binding.
 */
package com.xh.abrustu.physics.bookstore.adapter;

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
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private BookStoreListViewHolder target;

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
    if (target == null) {
      // The trace exit is recorded before throwing, so it stays paired with the entry call at the
      // top.
      AppMethodBeat.o(2962);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first means a repeat call fails the null check above instead of
    // nulling the fields twice.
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
