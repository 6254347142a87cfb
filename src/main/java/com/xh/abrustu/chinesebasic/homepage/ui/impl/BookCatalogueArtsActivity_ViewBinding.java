/*
 * Connects the catalogue activity's four view fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup fails with an
 * exception if the id is missing or the view is of another type, so a layout without any of these
 * ids breaks at bind time.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;

public class BookCatalogueArtsActivity_ViewBinding implements Unbinder {
    private BookCatalogueArtsActivity target;

    public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target, View source) {
        this.target = target;
        // The text names the field, so a failed lookup reports which field it was.
        target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutTeacherHint = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
        target.mTvRangeControl = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_range_control_by_teacher, "field 'mTvRangeControl'", TextView.class);
    }

    @Override
    public void unbind() {
        BookCatalogueArtsActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of silently
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutHeadView = null;
        target.mRecyclerView = null;
        target.layoutTeacherHint = null;
        target.mTvRangeControl = null;
    }
}
