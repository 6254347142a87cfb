/*
 * Connects CptTitleView to its layout by looking up five views by id, storing them in the target's
 * fields and routing clicks on the three tool images to target.onClick. unbind reverses this: it
 * nulls the fields, removes the three listeners and throws if called a second time. Every
 * AppMethodBeat.i call has a matching AppMethodBeat.o with the same id before the method leaves.
 */
package com.xh.abrustu.biology.competition.view;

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

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View lineImageView;
  private View clearImageView;
  private View toolsImageView;

  public CptTitleView_ViewBinding(CptTitleView target) {
    this(target, target);
  }

  public CptTitleView_ViewBinding(final CptTitleView target, View source) {
    AppMethodBeat.i(3650);
    this.target = target;

    // A required lookup fails if the layout lacks the id or the view has another type.
    target.submitImage = Utils.findRequiredViewAsType(source, R.id.submitImage, "field 'submitImage'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener; castView checks the type
    // afterwards.
    view = Utils.findRequiredView(source, R.id.lineImage, "field 'lineImage' and method 'onClick'");
    target.lineImage = Utils.castView(view, R.id.lineImage, "field 'lineImage'", ImageView.class);
    lineImageView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-loop pass, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3627);
        target.onClick(p0);

        AppMethodBeat.o(3627);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearImage, "field 'clearImage' and method 'onClick'");
    target.clearImage = Utils.castView(view, R.id.clearImage, "field 'clearImage'", ImageView.class);
    clearImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3634);
        target.onClick(p0);

        AppMethodBeat.o(3634);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolsImage, "field 'toolsImage' and method 'onClick'");
    target.toolsImage = Utils.castView(view, R.id.toolsImage, "field 'toolsImage'", ImageView.class);
    toolsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3638);
        target.onClick(p0);

        AppMethodBeat.o(3638);
      }
    });
    AppMethodBeat.o(3650);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3651);
    CptTitleView target = this.target;
    // Unbinding twice is an error; the trace call is closed before throwing so the pair stays
    // balanced.
    if (target == null) {
        IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(3651);
        throw exception;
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

    AppMethodBeat.o(3651);
  }
}
