/*
 * Binds WebViewActivity's view fields and its leftImage click to views in the activity's layout,
 * and clears them again in unbind. The constructor looks up each view by id and throws if a
 * required one is missing. unbind nulls the fields and detaches the click listener, and it may be
 * called only once.
 */
package com.xh.abrustu.biology.mine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5993);
        AppMethodBeat.o(5993);
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        AppMethodBeat.i(5994);
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.webView,
                "field 'webView'", WebView.class);
        target.emptyView = Utils.findRequiredView(source,
                com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
        target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText,
                "field 'errorText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleText,
                "field 'titleText'", TextView.class);
        // The click view is kept in leftImage so unbind can remove its listener, and the
        // debouncing listener drops rapid repeat clicks.
        View view = Utils.findRequiredView(source, com.xh.common.R.id.leftImage, "method 'onClick'");
        leftImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5986);
                target.onClick(p0);
                AppMethodBeat.o(5986);
            }
        });
        AppMethodBeat.o(5994);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5995);
        WebViewActivity target = this.target;
        // A second unbind throws, but the trace exit is recorded first so the i/o pair stays
        // balanced.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5995);
            throw e;
        }
        this.target = null;

        target.webView = null;
        target.emptyView = null;
        target.errorText = null;
        target.titleText = null;

        leftImage.setOnClickListener(null);
        leftImage = null;

        AppMethodBeat.o(5995);
    }

    private View leftImage;
}
