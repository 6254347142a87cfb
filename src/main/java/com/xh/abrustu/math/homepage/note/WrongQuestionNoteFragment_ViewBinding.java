/*
 * Binds a WrongQuestionNoteFragment to its layout with ButterKnife. The constructor looks up
 * required views in source, assigns three of them to the fragment's fields, and gives four of them
 * debounced click listeners that all forward to target.onClick. The four clickable views are kept
 * in fields so unbind can later detach their listeners; unbind also nulls the fragment fields and
 * may succeed only once per binding. Each AppMethodBeat.i call is matched by an o call with the
 * same number before each normal return and before the explicit throw.
 */
package com.xh.abrustu.math.homepage.note;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.exam.view.ExamNoteHandwritingView;
import com.xh.abrustu.chemistry.exam.view.ExamNoteTitleView;

public class WrongQuestionNoteFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; null here marks the binding as
   * already released.
   */
  private WrongQuestionNoteFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other three view
   * fields.
   */
  private View removeImageView;

  private View saveImageView;

  private View deleteImageView;

  private View addImageView;

  public WrongQuestionNoteFragment_ViewBinding(final WrongQuestionNoteFragment target,
      View source) {
    AppMethodBeat.i(4558);
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string becomes
    // part of that error message.
    view = Utils.findRequiredView(source, R.id.removeImage, "field 'removeImage' and method 'onClick'");
    // removeImage is both a field and a click target, so the one looked-up view is cast for the
    // fragment field and also kept for listener removal.
    target.removeImage = Utils.castView(view, R.id.removeImage, "field 'removeImage'", ImageView.class);
    removeImageView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // quick double tap reaches onClick once. All four buttons share target.onClick, which must
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4547);
        target.onClick(p0);
        AppMethodBeat.o(4547);
      }
    });
    // These two views get no listener, so unbind clears them on the fragment but this class keeps
    // no reference to them.
    target.examWritingView = Utils.findRequiredViewAsType(source, R.id.examWritingView, "field 'examWritingView'", ExamNoteHandwritingView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ExamNoteTitleView.class);
    // Bound for its click only, as are deleteImage and addImage; the fragment gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.saveImage, "method 'onClick'");
    saveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4549);
        target.onClick(p0);
        AppMethodBeat.o(4549);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteImage, "method 'onClick'");
    deleteImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4551);
        target.onClick(p0);
        AppMethodBeat.o(4551);
      }
    });
    view = Utils.findRequiredView(source, R.id.addImage, "method 'onClick'");
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4553);
        target.onClick(p0);
        AppMethodBeat.o(4553);
      }
    });
    AppMethodBeat.o(4558);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4560);
    // Read into a local before clearing this.target so the fragment fields can still be nulled; a
    // second call finds null and throws.
    WrongQuestionNoteFragment target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4560);
      throw exception;
    }
    this.target = null;

    target.removeImage = null;
    target.examWritingView = null;
    target.titleView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    removeImageView.setOnClickListener(null);
    removeImageView = null;
    saveImageView.setOnClickListener(null);
    saveImageView = null;
    deleteImageView.setOnClickListener(null);
    deleteImageView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;

    AppMethodBeat.o(4560);
  }
}
