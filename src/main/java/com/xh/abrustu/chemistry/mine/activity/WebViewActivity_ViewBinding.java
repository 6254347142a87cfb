/*
 * Connects WebViewActivity to its layout by looking up each bound field by id under a root view,
 * and routes leftImage clicks to the activity's onClick. unbind reverses that once, clearing the
 * fields and the click listener.
 */
package com.xh.abrustu.chemistry.mine.activity;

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

    private View view7f0a047f;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // The one-argument form uses the window's decor view as the root, so the activity's
        // content must be set before binding.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6038);
        AppMethodBeat.o(6038);
    }

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        AppMethodBeat.i(6041);
        this.target = target;

        View view;
        // A required lookup fails with an exception naming the field when the id is missing or the
        // view has the wrong type; the ids come from three different R classes, so each must exist
        // in the inflated layout.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
        target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleText, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, com.xh.common.R.id.leftImage, "method 'onClick'");
        view7f0a047f = view;
        // DebouncingOnClickListener collapses rapid repeat taps into a single onClick, so finish
        // runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(6036);
                target.onClick(p0);
                AppMethodBeat.o(6036);
            }
        });
        AppMethodBeat.o(6041);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6044);
        WebViewActivity target = this.target;
        if (target == null) {
            // AppMethodBeat.o is called before the throw so the trace's entry and exit for this id
            // stay paired.
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6044);
            throw exception;
        }
        // Clearing target first makes a second unbind throw instead of clearing fields again.
        this.target = null;

        target.webView = null;
        target.emptyView = null;
        target.errorText = null;
        target.titleText = null;

        // The listener is removed from the stored leftImage view so it no longer holds the
        // activity.
        view7f0a047f.setOnClickListener(null);
        view7f0a047f = null;

        AppMethodBeat.o(6044);
    }
}
