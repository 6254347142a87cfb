/*
 * Binds BaseDraftBookActivity's view fields and clicks to its layout through ButterKnife. The
 * constructor finds the tool, line, eraser, pen, back and handwriting views and stores them in the
 * activity's fields. It gives each clickable view a DebouncingOnClickListener that calls the
 * activity's onClick, and keeps those views in its own fields so unbind can detach the listeners.
 * unbind clears everything and may run once; a second call throws IllegalStateException.
 * AppMethodBeat.i and AppMethodBeat.o calls with a fixed id bracket each method.
 */
package com.xh.abrustu.english.homepage.ui.impl;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.common.science.view.DoExerciseHandwritingView;

public class BaseDraftBookActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private BaseDraftBookActivity target;

    /**
     * The five clickable views are kept here only so unbind can remove their listeners.
     */
    private View view7f0a03f3;

    private View view7f0a03a3;

    private View view7f0a0388;

    private View view7f0a03bb;

    private View view7f0a035d;

    public BaseDraftBookActivity_ViewBinding(BaseDraftBookActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5004);
        AppMethodBeat.o(5004);
    }

    public BaseDraftBookActivity_ViewBinding(final BaseDraftBookActivity target, View source) {
        AppMethodBeat.i(5005);
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field and method when the id is
        // missing; castView throws when the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_tool, "field 'mIvTool' and method 'onClick'");
        target.mIvTool = Utils.castView(view, R.id.iv_tool, "field 'mIvTool'", ImageView.class);
        view7f0a03f3 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been posted
        // through, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4999);
                target.onClick(p0);
                AppMethodBeat.o(4999);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_line, "field 'mIvLine' and method 'onClick'");
        target.mIvLine = Utils.castView(view, R.id.iv_line, "field 'mIvLine'", ImageView.class);
        view7f0a03a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5000);
                target.onClick(p0);
                AppMethodBeat.o(5000);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eraser, "field 'mIvEraser' and method 'onClick'");
        target.mIvEraser = Utils.castView(view, R.id.iv_eraser, "field 'mIvEraser'", ImageView.class);
        view7f0a0388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5001);
                target.onClick(p0);
                AppMethodBeat.o(5001);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pen, "field 'mIvPen' and method 'onClick'");
        target.mIvPen = Utils.castView(view, R.id.iv_pen, "field 'mIvPen'", ImageView.class);
        view7f0a03bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5002);
                target.onClick(p0);
                AppMethodBeat.o(5002);
            }
        });
        target.handwritingView = Utils.findRequiredViewAsType(source, R.id.handwritingView, "field 'handwritingView'", DoExerciseHandwritingView.class);
        // The back icon has no field in the activity; it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0a035d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5003);
                target.onClick(p0);
                AppMethodBeat.o(5003);
            }
        });
        AppMethodBeat.o(5005);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5006);
        BaseDraftBookActivity target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The exit call runs before the throw, so this path also reaches AppMethodBeat.o.
            AppMethodBeat.o(5006);
            throw e;
        } else {
            // Clears the activity's view fields, then removes each listener, which drops the
            // listeners' reference to the activity.
            this.target = null;
            target.mIvTool = null;
            target.mIvLine = null;
            target.mIvEraser = null;
            target.mIvPen = null;
            target.handwritingView = null;
            view7f0a03f3.setOnClickListener(null);
            view7f0a03f3 = null;
            view7f0a03a3.setOnClickListener(null);
            view7f0a03a3 = null;
            view7f0a0388.setOnClickListener(null);
            view7f0a0388 = null;
            view7f0a03bb.setOnClickListener(null);
            view7f0a03bb = null;
            view7f0a035d.setOnClickListener(null);
            view7f0a035d = null;
            AppMethodBeat.o(5006);
        }
    }
}
