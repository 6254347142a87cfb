/*
 * Binds WebViewActivity's view fields to views found in a source view and routes taps on the left
 * image to onClick; unbind undoes both. The one-argument constructor searches the window's decor
 * view, so it must run after the layout is set. Each lookup is required and throws when an id is
 * missing. A second unbind throws IllegalStateException.
 */
package com.xh.abrustu.physics.mine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View leftImageView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6051);
    AppMethodBeat.o(6051);
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    AppMethodBeat.i(6052);
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
    target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleText, "field 'titleText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.xh.common.R.id.leftImage, "method 'onClick'");
    leftImageView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // rapid double taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(6045);
        target.onClick(clickedView);
        AppMethodBeat.o(6045);
      }
    });
    AppMethodBeat.o(6052);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6053);
    WebViewActivity target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6053);
      throw illegalStateException;
    }
    // The target is cleared first, so a repeated unbind reaches the exception above.
    this.target = null;

    target.webView = null;
    target.emptyView = null;
    target.errorText = null;
    target.titleText = null;

    leftImageView.setOnClickListener(null);
    leftImageView = null;

    AppMethodBeat.o(6053);
  }
}
