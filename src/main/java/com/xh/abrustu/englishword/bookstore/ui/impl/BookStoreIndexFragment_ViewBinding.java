/*
 * Binds BookStoreIndexFragment's tab layout, view pager and filter label to their required views
 * in the given root, and routes debounced clicks on the label to the fragment's onClick. The label
 * is also held in its own field so unbind can remove the listener after clearing the fragment's
 * fields. unbind works once and throws on a second call.
 */
package com.xh.abrustu.englishword.bookstore.ui.impl;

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
   * Filter label held separately so its listener can be removed in unbind.
   */
  private View view2131364158;

  public BookStoreIndexFragment_ViewBinding(final BookStoreIndexFragment target, View source) {
    AppMethodBeat.i(3167);
    this.target = target;

    View view;
    target.bookListTabLayout = Utils.findRequiredViewAsType(source, R.id.book_list_tab_layout, "field 'bookListTabLayout'", TabLayout.class);
    target.bookListViewpager = Utils.findRequiredViewAsType(source, R.id.book_list_viewpager, "field 'bookListViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_filter_condition, "field 'tvFilterCondition' and method 'onClick'");
    target.tvFilterCondition = Utils.castView(view, R.id.tv_filter_condition, "field 'tvFilterCondition'", TextView.class);
    view2131364158 = view;
    // Debouncing drops a second click that arrives before the listener re-enables itself on the
    // main thread, so a double tap opens one filter dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3169);
        target.onClick(p0);
        AppMethodBeat.o(3169);
      }
    });
    AppMethodBeat.o(3167);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3168);
    BookStoreIndexFragment target = this.target;
    if (target == null) {
      AppMethodBeat.o(3168);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.bookListTabLayout = null;
    target.bookListViewpager = null;
    target.tvFilterCondition = null;

    view2131364158.setOnClickListener(null);
    view2131364158 = null;
    AppMethodBeat.o(3168);
  }
}
