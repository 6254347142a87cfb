/*
 * Binds CptTitleView for ButterKnife: the constructor looks up five views by id in source and
 * stores them in the target's package-visible fields. It also attaches debouncing click listeners
 * that send lineImage, clearImage and toolsImage taps to target.onClick. submitImage and timeText
 * get no listener here because CptTitleView sets theirs itself in initListener. unbind reverses
 * all of this and can run only once.
 */
package com.xh.abrustu.chemistry.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class CptTitleView_ViewBinding implements Unbinder {
  private CptTitleView target;

  private View lineImageView;

  private View clearImageView;

  private View toolsImageView;

  public CptTitleView_ViewBinding(CptTitleView target) {
    // The single-argument form searches the target view itself for the ids.
    this(target, target);
  }

  public CptTitleView_ViewBinding(final CptTitleView target, View source) {
    this.target = target;

    View view;
    // The lookups throw if an id is missing from the layout or a view has the wrong type, so the
    // layout and these fields must stay in step.
    target.submitImage = Utils.findRequiredViewAsType(source, R.id.submitImage, "field 'submitImage'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lineImage, "field 'lineImage' and method 'onClick'");
    target.lineImage = Utils.castView(view, R.id.lineImage, "field 'lineImage'", ImageView.class);
    lineImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearImage, "field 'clearImage' and method 'onClick'");
    target.clearImage = Utils.castView(view, R.id.clearImage, "field 'clearImage'", ImageView.class);
    clearImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolsImage, "field 'toolsImage' and method 'onClick'");
    target.toolsImage = Utils.castView(view, R.id.toolsImage, "field 'toolsImage'", ImageView.class);
    toolsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CptTitleView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitImage = null;
    target.timeText = null;
    target.lineImage = null;
    target.clearImage = null;
    target.toolsImage = null;

    // Clearing the listeners stops the held views from calling back into the released target.
    lineImageView.setOnClickListener(null);
    lineImageView = null;
    clearImageView.setOnClickListener(null);
    clearImageView = null;
    toolsImageView.setOnClickListener(null);
    toolsImageView = null;
  }
}
