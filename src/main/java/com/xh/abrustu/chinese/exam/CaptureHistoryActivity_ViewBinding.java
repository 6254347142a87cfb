/*
 * Fills CaptureHistoryActivity's five bound view fields by looking up ids under a root view, and
 * clears them again in unbind. The one-argument constructor uses the activity's decor view as that
 * root.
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

public class CaptureHistoryActivity_ViewBinding implements Unbinder {
  private CaptureHistoryActivity target;

  public CaptureHistoryActivity_ViewBinding(CaptureHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(3793);
        AppMethodBeat.o(3793);
  }

  /**
   * Each lookup requires a view with that id and type under source; the description string names
   * the field in the error raised when one is missing.
   */
  public CaptureHistoryActivity_ViewBinding(CaptureHistoryActivity target, View source) {
        AppMethodBeat.i(3795);
    this.target = target;
        try {

            target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
            target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
            target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
            target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
            target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
        } finally {
            AppMethodBeat.o(3795);
        }
  }

  @Override
  public void unbind() {
          AppMethodBeat.i(3796);
      CaptureHistoryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) {
      AppMethodBeat.o(3796);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are nulled, so this binding no longer holds the
    // activity.
    this.target = null;

      target.titleText = null;
      target.leftImage = null;
      target.rightText = null;
      target.mSwipeRefreshLayout = null;
      target.contentView = null;
      AppMethodBeat.o(3796);

  }
}
