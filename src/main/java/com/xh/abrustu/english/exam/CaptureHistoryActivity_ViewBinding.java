/*
 * Looks up the activity's five views by id under a root view, assigns them to its fields and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as the
 * root, so the content view must already be set. Butter Knife's findRequiredViewAsType throws when
 * a view is missing or has the wrong type.
 */
package com.xh.abrustu.english.exam;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class CaptureHistoryActivity_ViewBinding implements Unbinder {
  private CaptureHistoryActivity target;

  public CaptureHistoryActivity_ViewBinding(CaptureHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3803);
    AppMethodBeat.o(3803);
  }

  public CaptureHistoryActivity_ViewBinding(CaptureHistoryActivity target, View source) {
    AppMethodBeat.i(3805);
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
    AppMethodBeat.o(3805);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3807);
    CaptureHistoryActivity target = this.target;
    // A second unbind throws, because the target reference is cleared below.
    if (target == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3807);
      throw ise;
    }
    this.target = null;

    // The view fields are set to null so the activity does not keep views after unbind.
    target.titleText = null;
    target.leftImage = null;
    target.rightText = null;
    target.mSwipeRefreshLayout = null;
    target.contentView = null;
    AppMethodBeat.o(3807);
  }
}
