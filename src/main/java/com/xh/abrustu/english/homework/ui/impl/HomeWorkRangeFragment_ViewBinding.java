/*
 * Looks up the fragment's RecyclerView in the given root view and stores it in the fragment's
 * field, then clears that field on unbind.
 */
package com.xh.abrustu.english.homework.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;

public class HomeWorkRangeFragment_ViewBinding implements Unbinder {
    private HomeWorkRangeFragment target;

    public HomeWorkRangeFragment_ViewBinding(HomeWorkRangeFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeWorkRangeFragment target = this.target;
        // A second unbind throws, because target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
