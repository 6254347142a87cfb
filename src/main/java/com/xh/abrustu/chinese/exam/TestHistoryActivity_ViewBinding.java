/*
 * Connects TestHistoryActivity's title bar, refresh layout and list view fields to views found
 * under a root view, and nulls them again in unbind. Every id comes from the common module's R
 * class. No listeners are attached here; the activity sets its own. unbind may run once; a repeat
 * call closes the trace pair and then throws IllegalStateException.
 */
package com.xh.abrustu.chinese.exam;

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
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(4021);
    AppMethodBeat.o(4021);
  }

  public TestHistoryActivity_ViewBinding(TestHistoryActivity target, View source) {
    AppMethodBeat.i(4023);
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
    AppMethodBeat.o(4023);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4024);
    TestHistoryActivity target = this.target;
    if (target == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4024);
      throw ise;
    }
    this.target = null;

    target.titleText = null;
    target.leftImage = null;
    target.rightText = null;
    target.mSwipeRefreshLayout = null;
    target.contentView = null;

    AppMethodBeat.o(4024);
  }
}
