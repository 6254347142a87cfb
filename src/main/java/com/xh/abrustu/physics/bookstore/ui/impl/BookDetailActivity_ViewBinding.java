/*
 * Binds the views of the book detail screen into a BookDetailActivity's fields and routes clicks
 * on three of them to the activity's single onClick handler. The constructor looks up each view by
 * id in the source hierarchy, casts it to the field's type, and assigns it to the target. It also
 * keeps its own references to the three clickable views. unbind reverses every assignment and
 * listener, and it may run only once. Each method body is bracketed by a matching
 * AppMethodBeat.i/o pair with the same number, including on the exception path in unbind.
 */
package com.xh.abrustu.physics.bookstore.ui.impl;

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
   * The activity being bound. unbind sets it to null, and a repeated unbind detects that null.
   */
  private BookDetailActivity target;

  /**
   * Held only so unbind can remove the click listener, because unbind nulls the activity's own
   * field for this view first.
   */
  private View downloadBookView;

  private View catalogueView;

  private View questionView;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be inflated
    // into the window, or the required lookups below throw. The trace entry comes after this call
    // because this(...) must be the first statement.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3141);
    AppMethodBeat.o(3141);
  }

  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    AppMethodBeat.i(3146);
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not the given class. The quoted string names the field in those error messages.
    view = Utils.findRequiredView(source, R.id.iv_book_cover, "field 'ivBookCover'");
    target.ivBookCover = Utils.castView(view, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    // This id comes from the com.xh.abrutchrank R class rather than this module's R, but it must
    // still be present in the same source hierarchy.
    view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = Utils.castView(view, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_book_content, "field 'tvBookContent'");
    target.tvBookContent = Utils.castView(view, R.id.tv_book_content, "field 'tvBookContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_book_author, "field 'tvBookAuthor'");
    target.tvBookAuthor = Utils.castView(view, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_book_question_count, "field 'tvBookQuestionCount'");
    target.tvBookQuestionCount = Utils.castView(view, R.id.tv_book_question_count, "field 'tvBookQuestionCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_book_download_count, "field 'tvBookDownloadCount'");
    target.tvBookDownloadCount = Utils.castView(view, R.id.tv_book_download_count, "field 'tvBookDownloadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download_book, "field 'tvDownloadBook' and method 'onClick'");
    target.tvDownloadBook = Utils.castView(view, R.id.tv_download_book, "field 'tvDownloadBook'", DrawableStateTextView.class);
    downloadBookView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks before handing the click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3124);
        // All three listeners forward to the same target.onClick with the clicked view, so the
        // activity must tell them apart by view id.
        target.onClick(p0);
        AppMethodBeat.o(3124);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_file_size, "field 'tvBookFileSize'");
    target.tvBookFileSize = Utils.castView(view, R.id.tv_book_file_size, "field 'tvBookFileSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_book_description, "field 'tvBookDescription'");
    target.tvBookDescription = Utils.castView(view, R.id.tv_book_description, "field 'tvBookDescription'", XHRichText.class);
    view = Utils.findRequiredView(source, R.id.forward_book_back_list, "field 'forwardBookBackList'");
    target.forwardBookBackList = Utils.castView(view, R.id.forward_book_back_list, "field 'forwardBookBackList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.book_cover_layout, "field 'bookCoverLayout'");
    target.bookCoverLayout = Utils.castView(view, R.id.book_cover_layout, "field 'bookCoverLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.book_content, "field 'bookContent'");
    target.bookContent = Utils.castView(view, R.id.book_content, "field 'bookContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_download, "field 'layoutDownload'");
    target.layoutDownload = Utils.castView(view, R.id.layout_download, "field 'layoutDownload'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = Utils.castView(view, R.id.layout_content, "field 'layoutContent'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_look_catalogue, "field 'tvLookCatalogue' and method 'onClick'");
    target.tvLookCatalogue = Utils.castView(view, R.id.tv_look_catalogue, "field 'tvLookCatalogue'", TextView.class);
    catalogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3127);
        target.onClick(p0);
        AppMethodBeat.o(3127);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_question, "field 'tvLookQuestion' and method 'onClick'");
    target.tvLookQuestion = Utils.castView(view, R.id.tv_look_question, "field 'tvLookQuestion'", TextView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3138);
        target.onClick(p0);
        AppMethodBeat.o(3138);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_detail_line, "field 'bookDetailLine'");
    // This one is stored as a plain View, with no cast.
    target.bookDetailLine = view;
    view = Utils.findRequiredView(source, R.id.recImage, "field 'recImage'");
    target.recImage = Utils.castView(view, R.id.recImage, "field 'recImage'", ImageView.class);
    AppMethodBeat.o(3146);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3149);
    BookDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3149);
      throw exception;
    }
    // Cleared before the fields, so any later call hits the check above.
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

    // Uses the references kept by this binding, because the matching activity fields
    // (tvDownloadBook, tvLookCatalogue, tvLookQuestion) were nulled just above.
    downloadBookView.setOnClickListener(null);
    downloadBookView = null;
    catalogueView.setOnClickListener(null);
    catalogueView = null;
    questionView.setOnClickListener(null);
    questionView = null;

    AppMethodBeat.o(3149);
  }
}
