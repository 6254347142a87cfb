/*
 * Binds BookStoreIndexFragment's tab layout, pager and filter label from a source view, and sends
 * taps on the label through a debouncing listener to the fragment's onClick. It keeps the label in
 * its own field, so unbind can still remove the listener after nulling the fragment's fields. A
 * second unbind throws.
 */
package com.xh.abrustu.chinese.bookstore.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class BookStoreIndexFragment_ViewBinding implements Unbinder {
  private BookStoreIndexFragment target;

  private View tvFilterConditionView;

  @UiThread
  public BookStoreIndexFragment_ViewBinding(final BookStoreIndexFragment target, View source) {
    AppMethodBeat.i(3180);
    this.target = target;

    View view;
    target.bookListTabLayout = Utils.findRequiredViewAsType(source, R.id.book_list_tab_layout, "field 'bookListTabLayout'", TabLayout.class);
    target.bookListViewpager = Utils.findRequiredViewAsType(source, R.id.book_list_viewpager, "field 'bookListViewpager'", ViewPager.class);
    // The label is both a field and a click source, so the raw view is fetched once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvFilterCondition, "field 'tvFilterCondition' and method 'onClick'");
    target.tvFilterCondition = Utils.castView(view, R.id.tvFilterCondition, "field 'tvFilterCondition'", TextView.class);
    tvFilterConditionView = view;
    // Repeated quick taps are dropped. The fragment's onClick then checks the id and opens the
    // filter dialog for this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(3179);
        target.onClick(v);
        AppMethodBeat.o(3179);
      }
    });
    AppMethodBeat.o(3180);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(3181);
    BookStoreIndexFragment target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before the throw so the pair still closes.
      AppMethodBeat.o(3181);
      throw e;
    }
    this.target = null;

    target.bookListTabLayout = null;
    target.bookListViewpager = null;
    target.tvFilterCondition = null;

    // The listener is removed through the kept reference because target.tvFilterCondition is
    // already null.
    tvFilterConditionView.setOnClickListener(null);
    tvFilterConditionView = null;
    AppMethodBeat.o(3181);
  }
}
