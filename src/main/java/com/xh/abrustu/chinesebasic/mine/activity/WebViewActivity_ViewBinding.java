/*
 * Connects WebViewActivity's annotated views and click handler, and disconnects them again. The
 * constructor finds each view in the source view and writes it into the activity's fields. It also
 * wires the left image to onClick through a debouncing listener. unbind sets those fields to null
 * and removes the listener, and it may be called only once.
 */
package com.xh.abrustu.chinesebasic.mine.activity;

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
   * Kept so that unbind can remove the click listener from the left image.
   */
  private View view7f0a047f;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
      // When no source view is given, the lookups search the window's whole decor view.
      this(target, target.getWindow().getDecorView());
      AppMethodBeat.i(5987);
      AppMethodBeat.o(5987);
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    AppMethodBeat.i(5988);
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout or the view has the
    // wrong type, so the layout and these fields must stay in step.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
    target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.common.R.id.leftImage, "method 'onClick'");
    view7f0a047f = view;
    // The debouncing listener drops rapid repeat taps before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          AppMethodBeat.i(5983);
        target.onClick(clickedView);
          AppMethodBeat.o(5983);
      }
    });
      AppMethodBeat.o(5988);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5989);
    WebViewActivity target = this.target;
    // A second unbind throws. The trace exit is recorded before the throw so the AppMethodBeat
    // pair stays matched.
    if (target == null) {
        IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(5989);
        throw exception;
    }
    this.target = null;

    target.webView = null;
    target.emptyView = null;
    target.errorText = null;
    target.titleText = null;

    view7f0a047f.setOnClickListener(null);
    view7f0a047f = null;
      AppMethodBeat.o(5989);
  }
}
