/*
 * Connects CptTitleView to its layout: the constructor looks up the five annotated views by id in
 * the source view and stores them in the target's fields, and gives the line, clear and tools
 * icons a DebouncingOnClickListener that forwards to target.onClick. unbind undoes this once,
 * nulling the fields and removing those three listeners; the three views are kept in fields only
 * so their listeners can be removed. The AppMethodBeat.i and AppMethodBeat.o calls bracket each
 * method for the Matrix tracer.
 */
package com.xh.abrustu.physics.competition.view;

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
    // The view itself is used as the root for the id lookups.
    this(target, target);
  }

  public CptTitleView_ViewBinding(final CptTitleView target, View source) {
    AppMethodBeat.i(3650);
    this.target = target;

    View view;
    // Required lookups fail if the id is missing, naming the quoted field in the error;
    // submitImage and timeText get no listener here, since CptTitleView sets theirs in
    // initListener.
    target.submitImage = Utils.findRequiredViewAsType(source, R.id.submitImage, "field 'submitImage'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lineImage, "field 'lineImage' and method 'onClick'");
    target.lineImage = Utils.castView(view, R.id.lineImage, "field 'lineImage'", ImageView.class);
    lineImageView = view;
    // The debouncing listener ignores a click on any debounced view until a posted re-enable has
    // run after the previous click, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
		AppMethodBeat.i(3615);
        target.onClick(p0);
		AppMethodBeat.o(3615);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearImage, "field 'clearImage' and method 'onClick'");
    target.clearImage = Utils.castView(view, R.id.clearImage, "field 'clearImage'", ImageView.class);
    clearImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
		AppMethodBeat.i(3628);
        target.onClick(p0);
		AppMethodBeat.o(3628);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolsImage, "field 'toolsImage' and method 'onClick'");
    target.toolsImage = Utils.castView(view, R.id.toolsImage, "field 'toolsImage'", ImageView.class);
    toolsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
		AppMethodBeat.i(3634);
        target.onClick(p0);
		AppMethodBeat.o(3634);
      }
    });
    AppMethodBeat.o(3650);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3651);
    CptTitleView target = this.target;
    // A second unbind throws; the trace exit is recorded before throwing so every entry still has
    // an exit.
    if (target == null) {
		IllegalStateException s = new IllegalStateException("Bindings already cleared.");
		AppMethodBeat.o(3651);
		throw s;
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
