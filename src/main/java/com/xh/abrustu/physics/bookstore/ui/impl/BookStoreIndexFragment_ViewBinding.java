/*
 * Assigns the tab layout, pager and filter label into a BookStoreIndexFragment and sends clicks on
 * the label through a debouncing listener to the fragment's onClick. unbind reverses this and
 * throws if it is called twice.
 */
package com.xh.abrustu.physics.bookstore.ui.impl;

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
   * Kept so unbind can remove the listener after the fragment's tvFilterCondition field has been
   * nulled.
   */
  private View filterConditionView;

  public BookStoreIndexFragment_ViewBinding(final BookStoreIndexFragment target, View source) {
    AppMethodBeat.i(3176);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.book_list_tab_layout, "field 'bookListTabLayout'");
    target.bookListTabLayout = Utils.castView(view, R.id.book_list_tab_layout, "field 'bookListTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.book_list_viewpager, "field 'bookListViewpager'");
    target.bookListViewpager = Utils.castView(view, R.id.book_list_viewpager, "field 'bookListViewpager'", ViewPager.class);
    // The message names both the field and the onClick method bound to this view, and it is used
    // if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_filter_condition, "field 'tvFilterCondition' and method 'onClick'");
    target.tvFilterCondition = Utils.castView(view, R.id.tv_filter_condition, "field 'tvFilterCondition'", TextView.class);
    filterConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3164);
        // Passes the clicked view itself, which onClick switches on by id.
        target.onClick(p0);
        AppMethodBeat.o(3164);
      }
    });
    AppMethodBeat.o(3176);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3178);
    BookStoreIndexFragment target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3178);
      throw exception;
    }
    // Cleared first, so a repeated unbind fails the null check above.
    this.target = null;

    target.bookListTabLayout = null;
    target.bookListViewpager = null;
    target.tvFilterCondition = null;

    // Uses this binding's own reference, because target.tvFilterCondition was nulled just above.
    filterConditionView.setOnClickListener(null);
    filterConditionView = null;

    AppMethodBeat.o(3178);
  }
}
