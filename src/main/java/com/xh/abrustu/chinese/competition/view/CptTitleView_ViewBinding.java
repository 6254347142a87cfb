/*
 * Connects CptTitleView's fields to views in its layout and routes taps on the line, clear and
 * tools buttons to its onClick. The constructor looks up each view by id, casts it to the field's
 * type, and keeps the three clickable views so that unbind can detach their listeners. unbind then
 * nulls all five fields and may run only once. Each method body is bracketed by AppMethodBeat.i
 * and AppMethodBeat.o calls.
 */
package com.xh.abrustu.chinese.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CptTitleView_ViewBinding implements Unbinder {
  private CptTitleView target;

  private View lineImageView;
  private View clearImageView;
  private View toolsImageView;

  public CptTitleView_ViewBinding(CptTitleView target) {
    // Uses the view itself as the root for the lookups.
    this(target, target);
  }

  public CptTitleView_ViewBinding(CptTitleView target, View source) {
    AppMethodBeat.i(3658);
    this.target = target;

    View view;
    // Submit and countdown get no listener here; CptTitleView sets theirs in initListener.
    target.submitImage = Utils.findRequiredViewAsType(source, R.id.submitImage, "field 'submitImage'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lineImage, "field 'lineImage' and method 'onClick'");
    target.lineImage = Utils.castView(view, R.id.lineImage, "field 'lineImage'", ImageView.class);
    lineImageView = view;
    // Passes the tapped view on, so onClick can tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3559);
        target.onClick(p0);
        AppMethodBeat.o(3559);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearImage, "field 'clearImage' and method 'onClick'");
    target.clearImage = Utils.castView(view, R.id.clearImage, "field 'clearImage'", ImageView.class);
    clearImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3561);
        target.onClick(p0);
        AppMethodBeat.o(3561);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolsImage, "field 'toolsImage' and method 'onClick'");
    target.toolsImage = Utils.castView(view, R.id.toolsImage, "field 'toolsImage'", ImageView.class);
    toolsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3562);
        target.onClick(p0);
        AppMethodBeat.o(3562);
      }
    });
    AppMethodBeat.o(3658);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3660);
    CptTitleView target = this.target;
    if (target == null) {
      // A second unbind ends here; the exit call runs before the throw so each entry call stays
      // paired.
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3660);
      throw illegalStateException;
    }
    this.target = null;

    target.submitImage = null;
    target.timeText = null;
    target.lineImage = null;
    target.clearImage = null;
    target.toolsImage = null;

    lineImageView.setOnClickListener(null);
    lineImageView = null;
    clearImageView.setOnClickListener(null);
    clearImageView = null;
    toolsImageView.setOnClickListener(null);
    toolsImageView = null;

    AppMethodBeat.o(3660);
  }
}
