/*
 * Connects the five view fields of CptTitleView to the views in its layout and routes clicks on
 * the line, eraser and tools buttons to its onClick; unbind reverses this. Required-view lookups
 * throw if an id is missing from the source. Paired AppMethodBeat.i and AppMethodBeat.o calls wrap
 * the constructor, each click and unbind.
 */
package com.xh.abrustu.math.competition.view;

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
   * Kept only so that unbind can remove the click listener from these three views.
   */
  private View lineImageView;

  private View clearImageView;

  private View toolsImageView;

  public CptTitleView_ViewBinding(CptTitleView target) {
    // With no separate source, the target view itself is searched for the child views.
    this(target, target);
  }

  public CptTitleView_ViewBinding(final CptTitleView target, View source) {
    AppMethodBeat.i(3643);
    this.target = target;

    target.submitImage = Utils.findRequiredViewAsType(source, R.id.submitImage, "field 'submitImage'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.lineImage, "field 'lineImage' and method 'onClick'");
    target.lineImage = Utils.castView(view, R.id.lineImage, "field 'lineImage'", ImageView.class);


    lineImageView = view;
    // DebouncingOnClickListener forwards to doClick only while its shared enabled flag is set, so
    // a second click right after the first is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3620);
        target.onClick(p0);
        AppMethodBeat.o(3620);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearImage, "field 'clearImage' and method 'onClick'");
    target.clearImage = Utils.castView(view, R.id.clearImage, "field 'clearImage'", ImageView.class);


    clearImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3630);
        target.onClick(p0);
        AppMethodBeat.o(3630);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolsImage, "field 'toolsImage' and method 'onClick'");
    target.toolsImage = Utils.castView(view, R.id.toolsImage, "field 'toolsImage'", ImageView.class);


    toolsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3635);
        target.onClick(p0);
        AppMethodBeat.o(3635);
      }
    });
    AppMethodBeat.o(3643);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3645);
    CptTitleView target = this.target;
    // A second unbind throws; o is called first so the i/o pair still closes.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3645);
      throw e;
    }
    // The target is cleared first so the guard above catches any later call.
    this.target = null;

    target.submitImage = null;
    target.timeText = null;
    target.lineImage = null;
    target.clearImage = null;
    target.toolsImage = null;

    // Listeners are removed before the view references are dropped.
    lineImageView.setOnClickListener(null);
    lineImageView = null;
    clearImageView.setOnClickListener(null);
    clearImageView = null;
    toolsImageView.setOnClickListener(null);
    toolsImageView = null;

    AppMethodBeat.o(3645);
  }
}
