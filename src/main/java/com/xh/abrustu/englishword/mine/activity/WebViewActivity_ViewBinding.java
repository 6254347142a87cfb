/*
 * Connects WebViewActivity's annotated fields and click handler to views in its layout, and undoes
 * that on unbind. The constructor looks up each view by id, fails if one is missing, and assigns
 * it to the activity's field. It also hooks a debouncing listener on the left image that calls
 * onClick. unbind clears those fields and the listener, and can succeed only once.
 */
package com.xh.abrustu.englishword.mine.activity;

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

  private View leftImageView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The window's decor view is used as the root, so the lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6049);
    AppMethodBeat.o(6049);
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    AppMethodBeat.i(6050);
    this.target = target;

    View view;
    // A missing id makes the lookup throw, and the quoted text names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
    target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.common.R.id.leftImage, "method 'onClick'");
    // The view is kept so unbind can remove its listener later.
    leftImageView = view;
    // DebouncingOnClickListener ignores a click that follows right after another, so rapid taps
    // don't call onClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(6048);
        target.onClick(p0);
        AppMethodBeat.o(6048);
      }
    });
    AppMethodBeat.o(6050);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6051);
    WebViewActivity target = this.target;
    // A second unbind finds target already null and throws, after closing the trace.
    if (target == null) {IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");AppMethodBeat.o(6051);throw localIllegalStateException;}
    this.target = null;

    target.webView = null;
    target.emptyView = null;
    target.errorText = null;
    target.titleText = null;

    leftImageView.setOnClickListener(null);
    leftImageView = null;

    AppMethodBeat.o(6051);
  }
}
