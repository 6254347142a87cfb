/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view under
 * the given root and stores typed references in the fragment's fields. It also attaches a
 * debouncing click listener to ten views, each forwarding to target.onClick. Those ten views are
 * kept in this object's own fields so unbind can detach them later. unbind is meant to run once
 * after the constructor: it clears the fragment's fields, removes the listeners and nulls the
 * stored views, and a second call throws.
 */
package com.xh.abrustu.biology.mine.ui.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.mine.view.MineCellView;
import com.xh.common.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled here. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private MineFragment target;

    /**
     * Each view field below is assigned in the constructor and nulled in unbind. It is kept only
     * so unbind can remove the click listener placed on that view.
     */
    private View view7f1101d3;

    private View view7f1101e2;

    private View view7f1101e0;

    private View view7f110108;

    private View view7f110106;

    private View view7f1101d4;

    private View view7f1101cc;

    private View view7f110107;

    private View view7f1101d2;

    private View view7f1100ba;

    /**
     * source must be the root that contains every referenced id, because Utils.findRequiredView
     * throws when an id is absent. A layout missing any of these views therefore fails here
     * instead of leaving a null field. Each pair of AppMethodBeat.i and AppMethodBeat.o calls with
     * the same number brackets one method body for tracing.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        AppMethodBeat.i(6162);
        this.target = target;

        View view;
        // Ids come from two R classes: com.xh.common.R for tvName, ivBadge and statusBarView, and
        // com.xh.abrustu.math.R for the rest. Both must resolve to views inside source.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.headPortrait = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.head_portrait, "field 'headPortrait'", ImageView.class);
        // devCellLayout is bound as a plain View, with no cast and no listener.
        target.devCellLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCellLayout, "field 'devCellLayout'");
        // The same view serves as a typed field and a click source. It is found once, cast to
        // MineCellView for the fragment, then kept as a raw View so its listener can be removed.
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell' and method 'onClick'");
        target.studyCell = Utils.castView(view, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell'", MineCellView.class);
        view7f1101d3 = view;
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
        // rapid taps reach onClick once. Every cell calls the same target.onClick, which receives
        // the clicked view v to tell the cells apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(6152);
                target.onClick(v);
                AppMethodBeat.o(6152);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell' and method 'onClick'");
        target.strengthCell = Utils.castView(view, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell'", MineCellView.class);
        view7f1101e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(6154);
                target.onClick(v);
                AppMethodBeat.o(6154);
            }
        });
        target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
        target.statusBarView = Utils.findRequiredView(source, R.id.view_1, "field 'statusBarView'");
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis' and method 'onClick'");
        // Unlike the two cells above, this view is cast to ViewGroup, so the id must point at a
        // container in the layout.
        target.llExamAnalysis = Utils.castView(view, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis'", ViewGroup.class);
        view7f1101e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(6155);
                target.onClick(v);
                AppMethodBeat.o(6155);
            }
        });
        // From here on, views are bound for clicks only and the fragment gets no field for them.
        // The view field set here is the reference unbind uses to clear the listener.
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.booksCell, "method 'onClick'");
        view7f110108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(6156);
                target.onClick(v);
                AppMethodBeat.o(6156);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.aboutCell, "method 'onClick'");
        view7f110106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(6157);
                target.onClick(v);
                AppMethodBeat.o(6157);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCell, "method 'onClick'");
        view7f1101d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(6158);
                target.onClick(v);
                AppMethodBeat.o(6158);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.helpCell, "method 'onClick'");
        view7f1101cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(6159);
                target.onClick(v);
                AppMethodBeat.o(6159);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.fontSizeCell, "method 'onClick'");
        view7f110107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(6160);
                target.onClick(v);
                AppMethodBeat.o(6160);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.clearCell, "method 'onClick'");
        view7f1101d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(6161);
                target.onClick(v);
                AppMethodBeat.o(6161);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.refereCell, "method 'onClick'");
        view7f1100ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                AppMethodBeat.i(6153);
                target.onClick(v);
                AppMethodBeat.o(6153);
            }
        });
        AppMethodBeat.o(6162);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6163);
        // target is copied into a local first so the fragment's fields can still be cleared after
        // this.target is nulled. Nulling it before the clearing makes any second call hit the null
        // check.
        MineFragment target = this.target;
        if (target == null) {
            // AppMethodBeat.o runs before the throw so the trace opened at the top of the method
            // is also closed on this exit path.
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6163);
            throw e;
        }
        this.target = null;

                // Clears every view field the constructor set on the fragment, so the fragment
                // holds none of these views after unbind.
                target.tvName = null;
                target.headPortrait = null;
                target.devCellLayout = null;
                target.studyCell = null;
                target.strengthCell = null;
        target.ivBadge = null;
        target.statusBarView = null;
        target.llExamAnalysis = null;

        // Each listener is removed before its reference is dropped. Otherwise the view would keep
        // its anonymous listener, which captures target.
        view7f1101d3.setOnClickListener(null);
        view7f1101d3 = null;
        view7f1101e2.setOnClickListener(null);
        view7f1101e2 = null;
        view7f1101e0.setOnClickListener(null);
        view7f1101e0 = null;
        view7f110108.setOnClickListener(null);
        view7f110108 = null;
        view7f110106.setOnClickListener(null);
        view7f110106 = null;
        view7f1101d4.setOnClickListener(null);
        view7f1101d4 = null;
        view7f1101cc.setOnClickListener(null);
        view7f1101cc = null;
        view7f110107.setOnClickListener(null);
        view7f110107 = null;
        view7f1101d2.setOnClickListener(null);
        view7f1101d2 = null;
        view7f1100ba.setOnClickListener(null);
        view7f1100ba = null;
        AppMethodBeat.o(6163);
    }
}
