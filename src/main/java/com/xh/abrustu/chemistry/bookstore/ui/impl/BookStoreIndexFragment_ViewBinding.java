/*
 * Binds the tab layout, pager and filter label of BookStoreIndexFragment and sends filter-label
 * clicks to its onClick through a debouncing listener. unbind nulls the three fields, detaches the
 * listener and clears the saved view. A second unbind throws IllegalStateException.
 */
package com.xh.abrustu.chemistry.bookstore.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class BookStoreIndexFragment_ViewBinding implements Unbinder {
    private BookStoreIndexFragment target;

    /**
     * Keeps the clickable filter label so unbind can remove its listener.
     */
    private View view7f0a093e;

    public BookStoreIndexFragment_ViewBinding(final BookStoreIndexFragment target, View source) {
        AppMethodBeat.i(3168);
        this.target = target;

        View view;
        target.bookListTabLayout = Utils.findRequiredViewAsType(source, R.id.book_list_tab_layout, "field 'bookListTabLayout'", TabLayout.class);
        target.bookListViewpager = Utils.findRequiredViewAsType(source, R.id.book_list_viewpager, "field 'bookListViewpager'", ViewPager.class);
        // Fetched untyped first because the same View is cast for the field and also gets the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_filter_condition, "field 'tvFilterCondition' and method 'onClick'");
        target.tvFilterCondition = Utils.castView(view, R.id.tv_filter_condition, "field 'tvFilterCondition'", TextView.class);
        view7f0a093e = view;
        // Drops a repeat click that arrives before the previous one is handled, so one tap opens
        // one filter dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(3167);
                target.onClick(v);
                AppMethodBeat.o(3167);
            }
        });
        AppMethodBeat.o(3168);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3170);
        BookStoreIndexFragment target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Ends the trace before throwing so entry and exit stay paired.
            AppMethodBeat.o(3170);
            throw illegalStateException;
        }
        this.target = null;

        target.bookListTabLayout = null;
        target.bookListViewpager = null;
        target.tvFilterCondition = null;

        // The listener captures target, so removing it stops the view from keeping the fragment
        // reachable.
        view7f0a093e.setOnClickListener(null);
        view7f0a093e = null;
        AppMethodBeat.o(3170);
    }
}
