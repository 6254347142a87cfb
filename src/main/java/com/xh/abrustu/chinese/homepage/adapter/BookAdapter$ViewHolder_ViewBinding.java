/*
 * Wires BookAdapter.ViewHolder to its row layout. The constructor finds eight views in the given
 * source view by id and assigns them to the holder's fields, and unbind drops those references
 * again.
 */
package com.xh.abrustu.chinese.homepage.adapter;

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
    AppMethodBeat.i(4158);
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when a view is missing or of
    // another type, so the row layout must contain every id below.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
    // The book name view is looked up by an id from com.xh.abrutchrank.R rather than the module's
    // own R, matching the ViewHolder's annotation.
    target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
    target.mTvBookTag = Utils.findRequiredViewAsType(source, R.id.tv_book_tag, "field 'mTvBookTag'", TextView.class);
    target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", TextView.class);
    target.mBtnDoProblem = Utils.findRequiredViewAsType(source, R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
    AppMethodBeat.o(4158);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(4159);
    BookAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws. The trace is closed before the throw,
    // so the AppMethodBeat pair stays balanced.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4159);
      throw localIllegalStateException;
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
    AppMethodBeat.o(4159);
  }
}
