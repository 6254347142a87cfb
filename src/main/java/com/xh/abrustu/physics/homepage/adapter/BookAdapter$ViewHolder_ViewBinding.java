/*
 * Binds the eight views of a BookAdapter row holder and later clears them. The constructor looks
 * each view up by id inside the row view with findRequiredViewAsType, which throws when a view is
 * missing or has another type and uses the quoted field name in the error message. unbind then
 * nulls those fields so the holder no longer references the views. Each method body is bracketed
 * by AppMethodBeat.i and AppMethodBeat.o calls with a matching argument.
 */
package com.xh.abrustu.physics.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateTextView;

public class BookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookAdapter.ViewHolder target;

  public BookAdapter$ViewHolder_ViewBinding(BookAdapter.ViewHolder target, View source) {
    AppMethodBeat.i(4173);
    this.target = target;

    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
    // The book-name id comes from the com.xh.abrutchrank R class, matching the @BindView on
    // mTvBookName; the other ids come from this module's R class.
    target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
    target.mTvBookTag = Utils.findRequiredViewAsType(source, R.id.tv_book_tag, "field 'mTvBookTag'", TextView.class);
    target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", TextView.class);
    target.mBtnDoProblem = Utils.findRequiredViewAsType(source, R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
    AppMethodBeat.o(4173);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4175);
    BookAdapter.ViewHolder target = this.target;
    // A second unbind throws. AppMethodBeat.o is called before the throw so the i/o pair stays
    // balanced on that path too.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4175);
      throw exception;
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
    AppMethodBeat.o(4175);
  }
}
