/*
 * Binds the book-detail activity's layout views into its fields and sends clicks on three of them
 * to the activity's onClick, then undoes all of it in unbind. The one-argument constructor uses
 * the window's decor view as the lookup root and passes it to the two-argument constructor. That
 * constructor looks up each view by id, checks its type and stores it on the activity. The three
 * clickable views are also kept in this binder's own fields so unbind can detach their listeners.
 * unbind works once; a second call throws.
 */
package com.xh.abrustu.english.bookstore.ui.impl;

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
     * Activity whose fields are filled in; unbind sets this to null, and that is how a repeated
     * unbind is detected.
     */
    private BookDetailActivity target;

    /**
     * Same view objects as the activity's tvDownloadBook, tvLookCatalogue and tvLookQuestion. They
     * are held here because unbind nulls those activity fields before it removes the listeners.
     */
    private View downloadBookView;
    private View lookCatalogueView;
    private View lookQuestionView;

    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        // Passing the decor view means every id is searched across the whole activity window; the
        // trace pair below runs only after all binding has finished.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(3149);
        AppMethodBeat.o(3149);
    }

    /**
     * target is final so the anonymous click listeners below can capture it.
     */
    public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
        AppMethodBeat.i(3154);
        this.target = target;

        // Reused for each clickable view: findRequiredView fetches it untyped so it can take a
        // listener, and castView then checks its type for the field.
        View view;
        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
        // The id for the book name comes from a different module's R class than the other ids.
        target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvBookContent = Utils.findRequiredViewAsType(source, R.id.tv_book_content, "field 'tvBookContent'", TextView.class);
        target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
        target.tvBookQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_book_question_count, "field 'tvBookQuestionCount'", TextView.class);
        target.tvBookDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_book_download_count, "field 'tvBookDownloadCount'", TextView.class);
        // findRequiredView throws if source has no such id; the description names both the field
        // and onClick, so the error points at both.
        view = Utils.findRequiredView(source, R.id.tv_download_book, "field 'tvDownloadBook' and method 'onClick'");
        target.tvDownloadBook = Utils.castView(view, R.id.tv_download_book, "field 'tvDownloadBook'", DrawableStateTextView.class);
        downloadBookView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a quick double tap reaches
        // target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(3122);
                // All three clickable views share target.onClick, which has to tell them apart by
                // the clicked view's id.
                target.onClick(clickedView);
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
        lookCatalogueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(3129);
                target.onClick(clickedView);
                AppMethodBeat.o(3129);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_question, "field 'tvLookQuestion' and method 'onClick'");
        target.tvLookQuestion = Utils.castView(view, R.id.tv_look_question, "field 'tvLookQuestion'", TextView.class);
        lookQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(3139);
                target.onClick(clickedView);
                AppMethodBeat.o(3139);
            }
        });
        // No type is given, so bookDetailLine is held as a plain View.
        target.bookDetailLine = Utils.findRequiredView(source, R.id.book_detail_line, "field 'bookDetailLine'");
        target.recImage = Utils.findRequiredViewAsType(source, R.id.recImage, "field 'recImage'", ImageView.class);
        AppMethodBeat.o(3154);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3157);
        // The field is read into a local and then nulled before any clearing, so a second unbind
        // hits the null check.
        BookDetailActivity target = this.target;
        if (target == null) {
            // The exit trace call runs before the throw so the i/o pair stays matched.
            AppMethodBeat.o(3157);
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

        // These three fields are non-null here because each lookup in the constructor would have
        // thrown otherwise. Removing the listeners drops their references to the activity.
        downloadBookView.setOnClickListener(null);
        downloadBookView = null;
        lookCatalogueView.setOnClickListener(null);
        lookCatalogueView = null;
        lookQuestionView.setOnClickListener(null);
        lookQuestionView = null;

        AppMethodBeat.o(3157);
    }
}
