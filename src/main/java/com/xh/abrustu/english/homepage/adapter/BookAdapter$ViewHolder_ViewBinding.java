/*
 * Binds the child views of a BookAdapter.ViewHolder by id and releases them again. The constructor
 * finds each required view in the item view and stores it in the matching holder field, and unbind
 * clears those fields so the holder stops referencing the views. unbind can run once; a second
 * call throws IllegalStateException.
 */
package com.xh.abrustu.english.homepage.adapter;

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

public class BookAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BookAdapter.ViewHolder target;

    @UiThread
    public BookAdapter$ViewHolder_ViewBinding(BookAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(4171);
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException quoting the field name when the id
        // is absent from the layout or the view is of another class, so a layout change surfaces
        // as soon as a holder is created.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
        // The book-name id comes from the com.xh.abrutchrank R class while the others come from
        // com.xh.abrustu.math.R; all must resolve to views inside item_book.
        target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
        target.mTvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
        target.mTvBookTag = Utils.findRequiredViewAsType(source, R.id.tv_book_tag, "field 'mTvBookTag'", TextView.class);
        target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", TextView.class);
        target.mBtnDoProblem = Utils.findRequiredViewAsType(source, R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
        AppMethodBeat.o(4171);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(4172);
        BookAdapter.ViewHolder target = this.target;
        // target is nulled before the fields are cleared, so null here means unbind already ran; o
        // is emitted before the throw to keep the trace pair balanced.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4172);
            throw illegalStateException;
        }
        this.target = null;

        target.mLayoutRoot = null;
        target.mImgBook = null;
        target.mTvBookName = null;
        target.mTvGrade = null;
        target.mTvBookDescription = null;
        target.mTvBookTag = null;
        target.mTvBookFinishSchedule = null;
        target.mBtnDoProblem = null;
        AppMethodBeat.o(4172);
    }
}
