/*
 * Binds the views of BookDetailActivity's layout onto the activity's fields and sends clicks on
 * three of them to the activity's onClick. unbind undoes this binding. The one-argument
 * constructor uses the window's decor view as the lookup root and hands off to the two-argument
 * constructor. That constructor looks up each view by id and fails if a required view is missing
 * or has the wrong type. The three clickable views are also kept in fields here, so unbind can
 * detach their listeners after it has nulled the activity's fields. unbind may run only once per
 * instance; a second call throws IllegalStateException.
 */
package com.xh.abrustu.biology.bookstore.ui.impl;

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
   * This is the activity whose fields receive the views. unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private BookDetailActivity target;

  /**
   * Each of these three fields holds a view whose click listener is set in the constructor.
   * Keeping them lets unbind clear those listeners even after the activity's matching fields have
   * been set to null.
   */
  private View downloadBookView;

  private View lookCatalogueView;

  private View lookQuestionView;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Java requires this(...) to be the first statement, so all binding happens before the entry
    // trace call below. The decor view is the root of the whole window, so every id is searched in
    // the activity's full view tree.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3151);
    AppMethodBeat.o(3151);
  }

  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    AppMethodBeat.i(3154);
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted string names the field in that error message.
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    // This id is taken from the com.xh.abrutchrank R class, not from the com.xh.abrustu.math R
    // used for the other ids.
    target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookContent = Utils.findRequiredViewAsType(source, R.id.tv_book_content, "field 'tvBookContent'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    target.tvBookQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_book_question_count, "field 'tvBookQuestionCount'", TextView.class);
    target.tvBookDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_book_download_count, "field 'tvBookDownloadCount'", TextView.class);
    // For clickable views, the lookup and the type check are separate steps. findRequiredView gets
    // the raw view and castView checks its type. The same View reference is then stored and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_download_book, "field 'tvDownloadBook' and method 'onClick'");
    target.tvDownloadBook = Utils.castView(view, R.id.tv_download_book, "field 'tvDownloadBook'", DrawableStateTextView.class);
    downloadBookView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All three
    // listeners forward to the same onClick and pass the clicked view, so that method must tell
    // the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3133);
        target.onClick(p0);
        AppMethodBeat.o(3133);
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
    lookCatalogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3138);
        target.onClick(p0);
        AppMethodBeat.o(3138);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_question, "field 'tvLookQuestion' and method 'onClick'");
    target.tvLookQuestion = Utils.castView(view, R.id.tv_look_question, "field 'tvLookQuestion'", TextView.class);
    lookQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3147);
        target.onClick(p0);
        AppMethodBeat.o(3147);
      }
    });
    // bookDetailLine is bound as a plain View, so no type check is made.
    target.bookDetailLine = Utils.findRequiredView(source, R.id.book_detail_line, "field 'bookDetailLine'");
    target.recImage = Utils.findRequiredViewAsType(source, R.id.recImage, "field 'recImage'", ImageView.class);
    AppMethodBeat.o(3154);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3155);
    BookDetailActivity target = this.target;
    // A null target means unbind already ran. The exit trace call is made before throwing so that
    // every entry marker still has a matching exit.
    if (target == null) {
      IllegalStateException every = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3155);
      throw every;
    }
    // Clearing target before anything else makes any later unbind call fail the check above.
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

    // These references are non-null here because the constructor would have thrown if any view
    // were missing. Removing the listeners drops the views' references to the anonymous listeners,
    // which capture the activity.
    downloadBookView.setOnClickListener(null);
    downloadBookView = null;
    lookCatalogueView.setOnClickListener(null);
    lookCatalogueView = null;
    lookQuestionView.setOnClickListener(null);
    lookQuestionView = null;

    AppMethodBeat.o(3155);
  }
}
