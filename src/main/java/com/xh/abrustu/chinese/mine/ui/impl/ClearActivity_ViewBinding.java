/*
 * ButterKnife binding for ClearActivity that resolves the four annotated views from a source view
 * and wires the clear button to onViewClicked through a debouncing listener. On unbind it nulls
 * those fields and detaches the listener. Each lookup fails with an exception naming the field if
 * the view is missing or has another type.
 */
package com.xh.abrustu.chinese.mine.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

/**
 * 一键清理
 */
public class ClearActivity_ViewBinding implements Unbinder {
    private ClearActivity target;

    /**
     * Keeps the clear button separately, so unbind can remove its listener after the target's
     * fields are nulled.
     */
    private View view7f0a00d8;

    public ClearActivity_ViewBinding(ClearActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClearActivity_ViewBinding(final ClearActivity target, View source) {
        this.target = target;

        View view;
        target.mTxtClearInfo = Utils.findRequiredViewAsType(source, R.id.txt_clear_info, "field 'mTxtClearInfo'", TextView.class);
        // The button is fetched as a plain View first because the same instance serves both the
        // field and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onViewClicked'");
        target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", Button.class);
        view7f0a00d8 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTxtCanClearSpaceInfo = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space_info, "field 'mTxtCanClearSpaceInfo'", TextView.class);
        target.mTxtCanClearSpace = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space, "field 'mTxtCanClearSpace'", TextView.class);
    }

    @Override
    public void unbind() {
        ClearActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtClearInfo = null;
        target.mBtnClear = null;
        target.mTxtCanClearSpaceInfo = null;
        target.mTxtCanClearSpace = null;

        view7f0a00d8.setOnClickListener(null);
        view7f0a00d8 = null;
    }
}
