/*
 * Binds the views of BookDetailActivity's layout to the activity's fields with ButterKnife and
 * routes clicks on three of them to the activity's onClick. Every lookup is required, so the
 * binding must be built after the layout is set; the one-argument constructor searches from the
 * window's decor view. The three clickable views are also held here so unbind can detach their
 * listeners. unbind nulls every bound field and can run only once.
 */
package com.xh.abrustu.englishword.bookstore.ui.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.richtext.XHRichText;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private BookDetailActivity target;

  /**
   * Clickable view held only so unbind can remove its click listener; the next two fields serve
   * the same role for the other two clickable views.
   */
  private View view2131363554;

  private View view2131364550;

  private View view2131364412;

  /**
   * Searches the activity's whole window, so any view in its content can be found. The binding
   * work happens in the two-argument constructor, before the trace marks here.
   */
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3141);
    AppMethodBeat.o(3141);
  }

  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    AppMethodBeat.i(3146);
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view has another type, so the layout must contain every id below.
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    // This id comes from the com.xh.abrutchrank R class rather than the app's own R, so the layout
    // must carry a view with that module's id.
    target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookContent = Utils.findRequiredViewAsType(source, R.id.tv_book_content, "field 'tvBookContent'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    target.tvBookQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_book_question_count, "field 'tvBookQuestionCount'", TextView.class);
    target.tvBookDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_book_download_count, "field 'tvBookDownloadCount'", TextView.class);
    // The view is fetched untyped first so the same reference can be cast, kept for unbind and
    // given a listener; its description names both the field and the onClick method.
    view = Utils.findRequiredView(source, R.id.tv_download_book, "field 'tvDownloadBook' and method 'onClick'");
    target.tvDownloadBook = Utils.castView(view, R.id.tv_download_book, "field 'tvDownloadBook'", DrawableStateTextView.class);
    view2131363554 = view;
    // The debouncing listener drops a click that arrives before an earlier click's re-enable has
    // run on the main thread, so a double tap calls onClick once. The activity tells the three
    // buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3122);
        target.onClick(p0);
        AppMethodBeat.o(3122);
      }
    });
    target.tvBookFileSize = Utils.findRequiredViewAsType(source, R.id.tv_book_file_size, "field 'tvBookFileSize'", TextView.class);
    target.tvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'tvBookDescription'", XHRichText.class);
    target.forwardBookBackList = Utils.findRequiredViewAsType(source, R.id.forward_book_back_list, "field 'forwardBookBackList'", LinearLayout.class);
    target.bookCoverLayout = Utils.findRequiredViewAsType(source, R.id.book_cover_layout, "field 'bookCoverLayout'", RelativeLayout.class);
    target.bookContent = Utils.findRequiredViewAsType(source, R.id.book_content, "field 'bookContent'", RelativeLayout.class);
    target.layoutDownload = Utils.findRequiredViewAsType(source, R.id.layout_download, "field 'layoutDownload'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_look_catalogue, "field 'tvLookCatalogue' and method 'onClick'");
    target.tvLookCatalogue = Utils.castView(view, R.id.tv_look_catalogue, "field 'tvLookCatalogue'", TextView.class);
    view2131364550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3125);
        target.onClick(p0);
        AppMethodBeat.o(3125);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_question, "field 'tvLookQuestion' and method 'onClick'");
    target.tvLookQuestion = Utils.castView(view, R.id.tv_look_question, "field 'tvLookQuestion'", TextView.class);
    view2131364412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3132);
        target.onClick(p0);
        AppMethodBeat.o(3132);
      }
    });
    // Bound as a plain View, so no type check is done for this field.
    target.bookDetailLine = Utils.findRequiredView(source, R.id.book_detail_line, "field 'bookDetailLine'");
    target.recImage = Utils.findRequiredViewAsType(source, R.id.recImage, "field 'recImage'", ImageView.class);
    AppMethodBeat.o(3146);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3149);
    BookDetailActivity target = this.target;
    if (target == null) {
      // The exit mark is written before throwing so the trace entry at the top still has a
      // matching exit.
      AppMethodBeat.o(3149);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBookCover = null;
    target.tvBookName = null;
    target.tvBookContent = null;
    target.tvBookAuthor = null;
    target.tvBookQuestionCount = null;
    target.tvBookDownloadCount = null;
    target.tvDownloadBook = null;
    target.tvBookFileSize = null;
    target.tvBookDescription = null;
    target.forwardBookBackList = null;
    target.bookCoverLayout = null;
    target.bookContent = null;
    target.layoutDownload = null;
    target.layoutContent = null;
    target.tvLookCatalogue = null;
    target.tvLookQuestion = null;
    target.bookDetailLine = null;
    target.recImage = null;

    // Listeners are removed through the held views, not the activity fields, because those fields
    // were just nulled.
    view2131363554.setOnClickListener(null);
    view2131363554 = null;
    view2131364550.setOnClickListener(null);
    view2131364550 = null;
    view2131364412.setOnClickListener(null);
    view2131364412 = null;
    AppMethodBeat.o(3149);
  }
}
