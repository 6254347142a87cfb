/*
 * Fills the fragment's mRecyclerView from the recycler_view id when constructed, and clears it
 * again in unbind.
 */
package com.xh.abrustu.chinese.homework.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;

public class HomeWorkRangeFragment_ViewBinding implements Unbinder {
  private HomeWorkRangeFragment target;

  public HomeWorkRangeFragment_ViewBinding(HomeWorkRangeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeWorkRangeFragment target = this.target;
    // unbind may run only once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
