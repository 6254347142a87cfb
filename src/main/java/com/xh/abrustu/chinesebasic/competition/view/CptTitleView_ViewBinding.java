/*
 * Binds CptTitleView's five view fields by id and gives the line, clear and tools images click
 * handlers that forward to the target's onClick. The one-argument constructor looks the views up
 * inside the target itself. unbind undoes this once: it nulls the fields, detaches the three
 * listeners it kept references to, and throws if called a second time. Each method is bracketed by
 * AppMethodBeat.i and AppMethodBeat.o calls with matching ids.
 */
package com.xh.abrustu.chinesebasic.competition.view;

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
     * Kept only so that unbind can detach the listeners set below.
     */
    private View lineImageView;
    private View clearImageView;
    private View toolsImageView;

    public CptTitleView_ViewBinding(CptTitleView target) {
        this(target, target);
    }

    public CptTitleView_ViewBinding(CptTitleView target, View source) {
        AppMethodBeat.i(3650);
        this.target = target;

        View view;
        // A missing id or wrong view type makes these lookups fail at bind time; the submit button
        // and timer text get their listeners in CptTitleView.initListener instead.
        target.submitImage = Utils.findRequiredViewAsType(source, R.id.submitImage, "field 'submitImage'", ImageView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lineImage, "field 'lineImage' and method 'onClick'");
        target.lineImage = Utils.castView(view, R.id.lineImage, "field 'lineImage'", ImageView.class);
        lineImageView = view;
        // ButterKnife's debouncing listener wraps the call, and the target's onClick branches on
        // the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(3647);
                target.onClick(p0);
                AppMethodBeat.o(3647);
            }
        });
        view = Utils.findRequiredView(source, R.id.clearImage, "field 'clearImage' and method 'onClick'");
        target.clearImage = Utils.castView(view, R.id.clearImage, "field 'clearImage'", ImageView.class);
        clearImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(3649);
                target.onClick(p0);
                AppMethodBeat.o(3649);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolsImage, "field 'toolsImage' and method 'onClick'");
        target.toolsImage = Utils.castView(view, R.id.toolsImage, "field 'toolsImage'", ImageView.class);
        toolsImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(3648);
                target.onClick(p0);
                AppMethodBeat.o(3648);
            }
        });
        AppMethodBeat.o(3650);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3651);
        CptTitleView target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The closing trace call runs before the throw so the i/o pair stays balanced.
            AppMethodBeat.o(3651);
            throw exception;
        }
        // Cleared first so that a second unbind hits the check above.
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
