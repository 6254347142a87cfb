/*
 * Looks up the activity's recycler view and swipe layout under a root view and nulls them again on
 * unbind; the one-argument constructor uses the window's decor view as that root.
 */
package com.xh.abrustu.physics.mine.ui.impl;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class MineDownloadBooksActivity_ViewBinding implements Unbinder {
  private MineDownloadBooksActivity target;

  public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6183);
    AppMethodBeat.o(6183);
  }

  public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity target, View source) {
    AppMethodBeat.i(6184);
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is of
    // another type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", BaseRecycleView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(6184);
  }

  /**
   * Nulls the fields that the activity's result callbacks check, and a second call throws. Each
   * body is wrapped in AppMethodBeat i/o calls with a matching id, and o also runs before the
   * throw.
   */
  @Override
  public void unbind() {
    AppMethodBeat.i(6186);
    MineDownloadBooksActivity target = this.target;
    if (target == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6186);
      throw ise;
    }
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    AppMethodBeat.o(6186);
  }
}
