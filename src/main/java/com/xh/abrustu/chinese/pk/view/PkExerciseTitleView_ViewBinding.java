// Generated code from Butter Knife. Do not modify!
package com.xh.abrustu.chinese.pk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xh.abrustu.math.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the two views of a PkExerciseTitleView by id and clears them again on unbind.
 */
public class PkExerciseTitleView_ViewBinding implements Unbinder {
  private PkExerciseTitleView target;

  @UiThread
  public PkExerciseTitleView_ViewBinding(PkExerciseTitleView target) {
    // Uses the target itself as the root for the id lookups, so its children must already be
    // inflated.
    this(target, target);
  }

  @UiThread
  public PkExerciseTitleView_ViewBinding(PkExerciseTitleView target, View source) {
    this.target = target;

    // Fails when the id is missing or the view has another type; the quoted field name goes in
    // that error.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.submitImage = Utils.findRequiredViewAsType(source, R.id.submitImage, "field 'submitImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkExerciseTitleView target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeText = null;
    target.submitImage = null;
  }
}
