/*
 * Binds the book store fragment's tab layout, pager and filter label from a root view, and routes
 * clicks on the label to the fragment's onClick through a debouncing listener. The label is also
 * kept here so unbind can remove that listener after nulling the three fragment fields. target is
 * cleared first, so a second unbind throws.
 */
package com.xh.abrustu.english.bookstore.ui.impl;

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
     * Same view as target.tvFilterCondition; kept because unbind nulls the fragment field before
     * detaching the listener.
     */
    private View filterConditionView;

    public BookStoreIndexFragment_ViewBinding(final BookStoreIndexFragment target, View source) {
        AppMethodBeat.i(3168);
        this.target = target;

        View view;
        target.bookListTabLayout = Utils.findRequiredViewAsType(source, R.id.book_list_tab_layout, "field 'bookListTabLayout'", TabLayout.class);
        target.bookListViewpager = Utils.findRequiredViewAsType(source, R.id.book_list_viewpager, "field 'bookListViewpager'", ViewPager.class);
        // Fetched untyped so it can take the listener, then checked as a TextView for the field;
        // both steps throw if the view is missing or of the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_filter_condition, "field 'tvFilterCondition' and method 'onClick'");
        target.tvFilterCondition = Utils.castView(view, R.id.tv_filter_condition, "field 'tvFilterCondition'", TextView.class);
        filterConditionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(3167);
                // The fragment's onClick opens the filter dialog and also reports the click to
                // analytics.
                target.onClick(clickedView);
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
            // The exit trace call runs before the throw so the pair stays matched.
            AppMethodBeat.o(3170);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bookListTabLayout = null;
        target.bookListViewpager = null;
        target.tvFilterCondition = null;

        // Removing the listener drops its reference to the fragment; the field is non-null because
        // the constructor's lookup would have thrown otherwise.
        filterConditionView.setOnClickListener(null);
        filterConditionView = null;

        AppMethodBeat.o(3170);
    }
}
