/*
 * Binds WebViewActivity's views through ButterKnife. The constructor looks up each required view
 * by id, assigns it to the activity's fields and wires the left image to onClick. unbind reverses
 * this and may run only once.
 */
package com.xh.abrustu.chinese.mine.activity;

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

    private View leftImage;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // With no view given, lookups run against the window's decor view, so the content layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6052);
        AppMethodBeat.o(6052);
    }

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        AppMethodBeat.i(6054);
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout lacking any of these views fails here rather than later.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
        target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleText, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, com.xh.common.R.id.leftImage, "method 'onClick'");
        // The left image is kept so unbind can detach its listener.
        leftImage = view;
        // DebouncingOnClickListener drops a click that arrives right after one it has just passed
        // on, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(6042);
                target.onClick(p0);
                AppMethodBeat.o(6042);
            }
        });
        AppMethodBeat.o(6054);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6055);
        WebViewActivity target = this.target;
        // A second unbind throws, and o is called first so the trace pair stays balanced.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6055);
            throw illegalStateException;
        }
        this.target = null;

        target.webView = null;
        target.emptyView = null;
        target.errorText = null;
        target.titleText = null;

        leftImage.setOnClickListener(null);
        leftImage = null;

        AppMethodBeat.o(6055);
    }
}
