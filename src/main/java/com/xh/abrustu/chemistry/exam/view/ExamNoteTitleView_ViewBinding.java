/*
 * Binds ExamNoteTitleView's views by ID into its fields and connects four views to its onClick
 * through debouncing listeners. The text is looked up as a field only, the back image only for
 * clicks, and the three tool buttons for both. Each constructor and callback is wrapped in paired
 * AppMethodBeat.i/o calls with the same number. unbind clears the fields and listeners and may
 * only be called once.
 */
package com.xh.abrustu.chemistry.exam.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class ExamNoteTitleView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private ExamNoteTitleView target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View ivLineView;
    private View ivEraserView;
    private View ivToolView;
    private View leftImageView;

    public ExamNoteTitleView_ViewBinding(ExamNoteTitleView target) {
        // The view itself is used as the root in which the IDs are searched.
        this(target, target);
    }

    public ExamNoteTitleView_ViewBinding(final ExamNoteTitleView target, View source) {
        AppMethodBeat.i(4083);
        this.target = target;

        View view;
        // Butter Knife's required lookups throw if the ID is missing or has the wrong type, so the
        // layout must contain all four views.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_line, "field 'mIvLine' and method 'onClick'");
        target.mIvLine = Utils.castView(view, com.xh.abrutchrank.R.id.iv_line, "field 'mIvLine'", ImageView.class);
        ivLineView = view;
        // The debouncing listener drops taps that arrive too quickly after the previous one, then
        // forwards to target.onClick, which switches on the view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4069);
                target.onClick(p0);
                AppMethodBeat.o(4069);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_eraser, "field 'mIvEraser' and method 'onClick'");
        target.mIvEraser = Utils.castView(view, com.xh.abrutchrank.R.id.iv_eraser, "field 'mIvEraser'", ImageView.class);
        ivEraserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4074);
                target.onClick(p0);
                AppMethodBeat.o(4074);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_tool, "field 'mIvTool' and method 'onClick'");
        target.mIvTool = Utils.castView(view, com.xh.abrutchrank.R.id.iv_tool, "field 'mIvTool'", ImageView.class);
        ivToolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4081);
                target.onClick(p0);
                AppMethodBeat.o(4081);
            }
        });
        // The back image has no field on the target; this view reference exists only for the
        // listener.
        view = Utils.findRequiredView(source, R.id.leftImage, "method 'onClick'");
        leftImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4082);
                target.onClick(p0);
                AppMethodBeat.o(4082);
            }
        });
        AppMethodBeat.o(4083);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4084);
        ExamNoteTitleView target = this.target;
        // The exit marker is recorded before throwing so the i/o pair stays balanced.
        if (target == null) {
            IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4084);
            throw ex;
        }
        this.target = null;

        target.titleText = null;
        target.mIvLine = null;
        target.mIvEraser = null;
        target.mIvTool = null;

        // Removing the listeners stops the views from calling into a target whose fields are now
        // null.
        ivLineView.setOnClickListener(null);
        ivLineView = null;
        ivEraserView.setOnClickListener(null);
        ivEraserView = null;
        ivToolView.setOnClickListener(null);
        ivToolView = null;
        leftImageView.setOnClickListener(null);
        leftImageView = null;
        AppMethodBeat.o(4084);
    }
}
