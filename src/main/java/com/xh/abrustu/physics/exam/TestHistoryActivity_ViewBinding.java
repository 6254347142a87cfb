/*
 * Binds the title, back button, right text, refresh layout and list view of TestHistoryActivity
 * from ids in the common R, and clears them in unbind. The one-argument constructor searches the
 * window's decor view. The two-argument constructor takes any root view.
 */
package com.xh.abrustu.physics.exam;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class TestHistoryActivity_ViewBinding implements Unbinder {
  private TestHistoryActivity target;

  public TestHistoryActivity_ViewBinding(TestHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(4038);
    AppMethodBeat.o(4038);
  }

  public TestHistoryActivity_ViewBinding(TestHistoryActivity target, View source) {
    AppMethodBeat.i(4041);
    this.target = target;
    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name appears in that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
    // The refresh layout and list view are bound here as fields of the activity.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
    AppMethodBeat.o(4041);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4043);
    TestHistoryActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw IllegalStateException, with
    // the trace exit written before the throw.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4043);
      throw localIllegalStateException;
    }
    this.target = null;

    // Drops the view references so the activity no longer holds them after unbind.
    target.titleText = null;
    target.leftImage = null;
    target.rightText = null;
    target.mSwipeRefreshLayout = null;
    target.contentView = null;

    AppMethodBeat.o(4043);
  }
}
