/*
 * Wires the views of the book detail layout into a BookDetailActivity's fields and sends taps on
 * the download, catalogue and question buttons to the activity's single onClick. The constructor
 * looks up each view by id inside a source view. The lookup fails if an id is missing or the view
 * has the wrong type. For the three clickable views it also keeps the view in a field of this
 * binding, so unbind can detach the listener later. unbind may run only once per binding: it
 * clears target first, so a second call throws.
 */
package com.xh.abrustu.chinese.bookstore.ui.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.richtext.XHRichText;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats null as "already unbound".
   */
  private BookDetailActivity target;

  /**
   * Kept only so unbind can remove the listener, because unbind nulls target.tvDownloadBook before
   * it reaches that step.
   */
  private View tvDownloadBookView;

  private View tvLookCatalogueView;

  private View tvLookQuestionView;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity window.
    // The content layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
    // Java requires this() to come first, so this trace pair can only be recorded after the full
    // binding has already run.
    AppMethodBeat.i(3125);
    AppMethodBeat.o(3125);
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    AppMethodBeat.i(3126);
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an ImageView; the quoted text names the field
    // in that error.
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookContent = Utils.findRequiredViewAsType(source, R.id.tv_book_content, "field 'tvBookContent'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    target.tvBookQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_book_question_count, "field 'tvBookQuestionCount'", TextView.class);
    target.tvBookDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_book_download_count, "field 'tvBookDownloadCount'", TextView.class);
    // The raw View is fetched once and used three ways: cast into the activity field, kept for
    // unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_download_book, "field 'tvDownloadBook' and method 'onClick'");
    target.tvDownloadBook = Utils.castView(view, R.id.tv_download_book, "field 'tvDownloadBook'", DrawableStateTextView.class);
    tvDownloadBookView = view;
    // The debouncing listener ignores rapid repeat taps and passes the tapped view on. The same
    // onClick serves all three buttons, so the activity must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(3122);
        target.onClick(v);
        AppMethodBeat.o(3122);
      }
    });
    target.tvBookFileSize = Utils.findRequiredViewAsType(source, R.id.tv_book_file_size, "field 'tvBookFileSize'", TextView.class);
    target.tvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'tvBookDescription'", XHRichText.class);
    target.forwardBookBackList = Utils.findRequiredViewAsType(source, R.id.forward_book_back_list, "field 'forwardBookBackList'", LinearLayout.class);
    target.bookCoverLayout = Utils.findRequiredViewAsType(source, R.id.book_cover_layout, "field 'bookCoverLayout'", RelativeLayout.class);
    target.bookContent = Utils.findRequiredViewAsType(source, R.id.book_content, "field 'bookContent'", RelativeLayout.class);
    target.layoutDownload = Utils.findRequiredViewAsType(source, R.id.layout_download, "field 'layoutDownload'", LinearLayout.class);
    // Typed only as ViewGroup, so any container class in the layout passes the type check.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_look_catalogue, "field 'tvLookCatalogue' and method 'onClick'");
    target.tvLookCatalogue = Utils.castView(view, R.id.tv_look_catalogue, "field 'tvLookCatalogue'", TextView.class);
    tvLookCatalogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(3123);
        target.onClick(v);
        AppMethodBeat.o(3123);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_question, "field 'tvLookQuestion' and method 'onClick'");
    target.tvLookQuestion = Utils.castView(view, R.id.tv_look_question, "field 'tvLookQuestion'", TextView.class);
    tvLookQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(3124);
        target.onClick(v);
        AppMethodBeat.o(3124);
      }
    });
    // Bound as a plain View with no type check.
    target.bookDetailLine = Utils.findRequiredView(source, R.id.book_detail_line, "field 'bookDetailLine'");
    target.recImage = Utils.findRequiredViewAsType(source, R.id.recImage, "field 'recImage'", ImageView.class);
    AppMethodBeat.o(3126);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(3127);
    BookDetailActivity target = this.target;
    // A second unbind lands here; the trace exit is recorded before the throw so the trace pair
    // still closes.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3127);
      throw e;
    }
    // Cleared before anything else so any later unbind hits the check above.
    this.target = null;

    // After these assignments, activity code that touches these fields sees null rather than views
    // of the old layout.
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

    // The listeners are removed through the kept references because the matching target fields are
    // already null; this also drops each view's hold on the listener, which captures target.
    tvDownloadBookView.setOnClickListener(null);
    tvDownloadBookView = null;
    tvLookCatalogueView.setOnClickListener(null);
    tvLookCatalogueView = null;
    tvLookQuestionView.setOnClickListener(null);
    tvLookQuestionView = null;
    AppMethodBeat.o(3127);
  }
}
