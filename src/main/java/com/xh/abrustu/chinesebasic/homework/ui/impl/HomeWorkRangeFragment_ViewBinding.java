/*
 * Wires the fragment's recycler view field to the view with the recycler_view id when bound, and
 * clears it again on unbind.
 */
package com.xh.abrustu.chinesebasic.homework.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;

public class HomeWorkRangeFragment_ViewBinding implements Unbinder {
  private HomeWorkRangeFragment target;

  public HomeWorkRangeFragment_ViewBinding(HomeWorkRangeFragment target, View source) {
    this.target = target;

    // Throws if the inflated view lacks that id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeWorkRangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
