/*
 * Butter Knife binding for HomeWorkRangeFragment: the constructor looks up the required
 * RecyclerView in the inflated view and stores it on the fragment, and unbind clears that field.
 * Calling unbind twice throws, because the target is nulled on the first call.
 */
package com.xh.abrustu.englishword.homework.ui.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;

public class HomeWorkRangeFragment_ViewBinding implements Unbinder {
  private HomeWorkRangeFragment target;

  @UiThread
  public HomeWorkRangeFragment_ViewBinding(HomeWorkRangeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkRangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
