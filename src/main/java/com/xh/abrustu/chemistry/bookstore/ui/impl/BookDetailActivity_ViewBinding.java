/*
 * Binds the views of a BookDetailActivity layout to the activity's fields and sends clicks on
 * three of them to the activity's onClick, then undoes all of it in unbind. The one-argument
 * constructor searches the activity's whole window. The two-argument constructor does the work
 * against any root view. Each lookup fails with a message naming the field when the view is absent
 * or of the wrong type. The three clickable views are also kept in private fields so unbind can
 * detach their listeners. unbind can run only once per binding.
 */
package com.xh.abrustu.chemistry.bookstore.ui.impl;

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
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private BookDetailActivity target;

    /**
     * This field and the next two keep the three clickable views so unbind can remove their
     * listeners after the activity's fields are nulled.
     */
    private View view7f0a091d;

    private View view7f0a0974;

    private View view7f0a0976;

    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        // Uses the window's decor view as the root, so views anywhere in the window are found. The
        // trace calls follow because Java requires this(...) to be the first statement.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(3157);
        AppMethodBeat.o(3157);
    }

    public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
        AppMethodBeat.i(3159);
        this.target = target;

        View view;
        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
        // This id comes from a different R class than the other ids here. It must match the id
        // used in the inflated layout, or the lookup fails.
        target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvBookContent = Utils.findRequiredViewAsType(source, R.id.tv_book_content, "field 'tvBookContent'", TextView.class);
        target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
        target.tvBookQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_book_question_count, "field 'tvBookQuestionCount'", TextView.class);
        target.tvBookDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_book_download_count, "field 'tvBookDownloadCount'", TextView.class);
        // Looks up an untyped View first because that same View is needed for the listener and the
        // saved field. The message names both the field and the click method, so a failure points
        // at both.
        view = Utils.findRequiredView(source, R.id.tv_download_book, "field 'tvDownloadBook' and method 'onClick'");
        target.tvDownloadBook = Utils.castView(view, R.id.tv_download_book, "field 'tvDownloadBook'", DrawableStateTextView.class);
        view7f0a091d = view;
        // The debouncing listener drops a further click that arrives before the previous one has
        // been handled, so a double tap starts one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(3123);
                // All three listeners call the same onClick, so the activity must tell the views
                // apart by v.getId().
                target.onClick(v);
                AppMethodBeat.o(3123);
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
        view7f0a0974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(3137);
                target.onClick(v);
                AppMethodBeat.o(3137);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_question, "field 'tvLookQuestion' and method 'onClick'");
        target.tvLookQuestion = Utils.castView(view, R.id.tv_look_question, "field 'tvLookQuestion'", TextView.class);
        view7f0a0976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(3155);
                target.onClick(v);
                AppMethodBeat.o(3155);
            }
        });
        // Bound as a plain View with no cast, so any view type in the layout is accepted.
        target.bookDetailLine = Utils.findRequiredView(source, R.id.book_detail_line, "field 'bookDetailLine'");
        target.recImage = Utils.findRequiredViewAsType(source, R.id.recImage, "field 'recImage'", ImageView.class);
        AppMethodBeat.o(3159);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3160);
        BookDetailActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Records the trace exit before throwing, so the entry and exit calls stay paired on
            // the error path too.
            AppMethodBeat.o(3160);
            throw illegalStateException;
        }
        // Cleared before the fields, so a later unbind fails at the check above.
        this.target = null;

        // Nulling each field drops the activity's references to the views of this layout.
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

        // Each listener captures target, so removing it stops the view from keeping the activity
        // reachable.
        view7f0a091d.setOnClickListener(null);
        view7f0a091d = null;
        view7f0a0974.setOnClickListener(null);
        view7f0a0974 = null;
        view7f0a0976.setOnClickListener(null);
        view7f0a0976 = null;
        AppMethodBeat.o(3160);
    }
}
