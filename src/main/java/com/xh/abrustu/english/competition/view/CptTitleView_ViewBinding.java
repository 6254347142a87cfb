/*
 * Connects a CptTitleView to its layout: it looks up all five annotated views by id from source
 * and fills the target's fields. lineImage, clearImage and toolsImage also get debounced click
 * listeners that forward to target.onClick. References to those three views are kept so unbind can
 * detach their listeners. Paired AppMethodBeat i and o calls with matching ids bracket the
 * constructor, each click and unbind.
 */
package com.xh.abrustu.english.competition.view;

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

  private View toolsImageView;

  private View lineImageView;

  private View clearImageView;

  public CptTitleView_ViewBinding(CptTitleView target) {
    // When only the target is given, the target itself is the root that is searched for ids.
    this(target, target);
  }

  public CptTitleView_ViewBinding(CptTitleView target, View source) {
    AppMethodBeat.i(3650);
    this.target = target;

    View view;
    target.submitImage = Utils.findRequiredViewAsType(source, R.id.submitImage, "field 'submitImage'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    // findRequiredView throws if the id is missing, and the message names both the field and the
    // click method that need it.
    view = Utils.findRequiredView(source, R.id.lineImage, "field 'lineImage' and method 'onClick'");
    target.lineImage = Utils.castView(view, R.id.lineImage, "field 'lineImage'", ImageView.class);
    lineImageView = view;
    // ButterKnife's debouncing listener ignores clicks that repeat in quick succession before the
    // click reaches target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3631);
        target.onClick(p0);
        AppMethodBeat.o(3631);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearImage, "field 'clearImage' and method 'onClick'");
    target.clearImage = Utils.castView(view, R.id.clearImage, "field 'clearImage'", ImageView.class);
    clearImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3635);
        target.onClick(p0);
        AppMethodBeat.o(3635);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolsImage, "field 'toolsImage' and method 'onClick'");
    target.toolsImage = Utils.castView(view, R.id.toolsImage, "field 'toolsImage'", ImageView.class);
    toolsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3642);
        target.onClick(p0);
        AppMethodBeat.o(3642);
      }
    });
    AppMethodBeat.o(3650);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3651);
    CptTitleView target = this.target;
    // A second unbind throws, and o is called first so its i call is still matched.
    if (target == null) {
      AppMethodBeat.o(3651);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.submitImage = null;
    target.timeText = null;
    target.lineImage = null;
    target.clearImage = null;
    target.toolsImage = null;

    // The listeners are removed so the views no longer call into the released target.
    lineImageView.setOnClickListener(null);
    lineImageView = null;
    clearImageView.setOnClickListener(null);
    clearImageView = null;
    toolsImageView.setOnClickListener(null);
    toolsImageView = null;
    AppMethodBeat.o(3651);
  }
}
