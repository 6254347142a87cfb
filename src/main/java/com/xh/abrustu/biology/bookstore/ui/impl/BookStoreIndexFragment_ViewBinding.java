/*
 * Binds BookStoreIndexFragment's tab layout, pager and filter label from a root view. Clicks on
 * the label go to the fragment's onClick, which opens the grade filter dialog. The label is also
 * kept in filterConditionView so unbind can remove its listener after nulling the fragment's
 * fields. unbind may run only once; a second call throws IllegalStateException.
 */
package com.xh.abrustu.biology.bookstore.ui.impl;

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

  private View filterConditionView;

  public BookStoreIndexFragment_ViewBinding(final BookStoreIndexFragment target, View source) {
    AppMethodBeat.i(3173);
    this.target = target;

    View view;
    // Each lookup throws if its id is absent under source or the view has another type. The quoted
    // string names the field in that error.
    target.bookListTabLayout = Utils.findRequiredViewAsType(source, R.id.book_list_tab_layout, "field 'bookListTabLayout'", TabLayout.class);
    target.bookListViewpager = Utils.findRequiredViewAsType(source, R.id.book_list_viewpager, "field 'bookListViewpager'", ViewPager.class);
    // The label is both a bound field and a click target, so it is fetched once and that single
    // reference is cast, stored and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_filter_condition, "field 'tvFilterCondition' and method 'onClick'");
    target.tvFilterCondition = Utils.castView(view, R.id.tv_filter_condition, "field 'tvFilterCondition'", TextView.class);
    filterConditionView = view;
    // This listener is what invokes the fragment's @OnClick onClick. Rapid repeat clicks are
    // filtered before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3167);
        target.onClick(p0);
        AppMethodBeat.o(3167);
      }
    });
    AppMethodBeat.o(3173);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3174);
    BookStoreIndexFragment target = this.target;
    // A null target means unbind already ran. The exit trace call is made before the throw so the
    // trace markers stay paired.
    if (target == null) {
      IllegalStateException every = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3174);
      throw every;
    }
    this.target = null;

    target.bookListTabLayout = null;
    target.bookListViewpager = null;
    target.tvFilterCondition = null;

    // The constructor guarantees this view is non-null. Clearing its listener drops the view's
    // reference to the anonymous listener that captures the fragment.
    filterConditionView.setOnClickListener(null);
    filterConditionView = null;

    AppMethodBeat.o(3174);
  }
}
