/*
 * Binds ExamPaperDetailActivity's view fields and click handlers to a view tree and later releases
 * them. The constructor finds five required views for the activity's fields, then attaches a
 * DebouncingOnClickListener to four clickable views that all forward to target.onClick, keeping
 * those views so unbind can detach them. unbind nulls the target, each field and each listener,
 * and a second call throws. Each method body is wrapped in AppMethodBeat.i and AppMethodBeat.o
 * calls that share one id.
 */
package com.xh.abrustu.chinese.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class ExamPaperDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the binding is live; unbind sets it to null.
     */
    private ExamPaperDetailActivity target;

    /**
     * The four clickable views, kept only so unbind can clear their listeners.
     */
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    public ExamPaperDetailActivity_ViewBinding(ExamPaperDetailActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(3938);
        AppMethodBeat.o(3938);
    }

    public ExamPaperDetailActivity_ViewBinding(final ExamPaperDetailActivity target, View source) {
        AppMethodBeat.i(3939);
        this.target = target;

        View view;
        // findRequiredViewAsType fails, naming the quoted field, when an id is absent, so each of
        // these views must exist in the layout.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        // R here is the common module's; ids from the math module are written fully qualified.
        target.bottomLayout = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.bottomLayout, "field 'bottomLayout'", ViewGroup.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.group = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.group, "field 'group'", Group.class);
        target.yinyingView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.yinyingView, "field 'yinyingView'");
        view = Utils.findRequiredView(source, R.id.leftImage, "method 'onClick'");
        view2 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(3925);
                target.onClick(v);
                AppMethodBeat.o(3925);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.text1, "method 'onClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(3934);
                target.onClick(v);
                AppMethodBeat.o(3934);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.text2, "method 'onClick'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(3936);
                target.onClick(v);
                AppMethodBeat.o(3936);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.text3, "method 'onClick'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(3937);
                target.onClick(v);
                AppMethodBeat.o(3937);
            }
        });
        AppMethodBeat.o(3939);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3940);
        ExamPaperDetailActivity target = this.target;
        // On a second unbind the exit trace call is made before throwing, so the i/o pair still
        // matches.
        if (target == null) {
            IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3940);
            throw ex;
        }
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.listView = null;
        target.bottomLayout = null;
        target.titleText = null;
        target.group = null;
        target.yinyingView = null;

        // The anonymous listeners capture target, so detaching them drops the views' references to
        // the activity.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        AppMethodBeat.o(3940);
    }
}
