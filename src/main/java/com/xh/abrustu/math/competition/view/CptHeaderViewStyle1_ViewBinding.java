/*
 * Fills each view field of CptHeaderViewStyle1 with the view of the matching id found under a
 * source view, and sets them back to null in unbind. Each lookup requires the view to exist, and
 * the typed lookups also require the stated class, so a layout missing one of these ids fails at
 * construction. A binding can be unbound only once.
 */
package com.xh.abrustu.math.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CptHeaderViewStyle1_ViewBinding implements Unbinder {
  /**
   * Holds the view until unbind; null marks a binding that has already been cleared.
   */
  private CptHeaderViewStyle1 target;

  public CptHeaderViewStyle1_ViewBinding(CptHeaderViewStyle1 target) {
    // Searches the target's own view tree, which suits a view that has already inflated its
    // layout.
    this(target, target);
  }

  public CptHeaderViewStyle1_ViewBinding(CptHeaderViewStyle1 target, View source) {
    AppMethodBeat.i(3556);
    this.target = target;

    // The quoted field name is the label used in the failure message when the id cannot be found
    // or has the wrong type.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CptProgressView.class);
    target.schoolText1 = Utils.findRequiredViewAsType(source, R.id.schoolText1, "field 'schoolText1'", SingleMoreTextView.class);
    target.schoolText2 = Utils.findRequiredViewAsType(source, R.id.schoolText2, "field 'schoolText2'", SingleMoreTextView.class);
    target.timeImage = Utils.findRequiredViewAsType(source, R.id.timeImage, "field 'timeImage'", ImageView.class);
    target.curUserNameText = Utils.findRequiredViewAsType(source, R.id.curUserNameText, "field 'curUserNameText'", TextView.class);
    target.userNameText1 = Utils.findRequiredViewAsType(source, R.id.userNameText1, "field 'userNameText1'", TextView.class);
    target.userNameText2 = Utils.findRequiredViewAsType(source, R.id.userNameText2, "field 'userNameText2'", TextView.class);
    target.userNameLayout1 = Utils.findRequiredView(source, R.id.userNameLayout1, "field 'userNameLayout1'");
    target.userNameLayout2 = Utils.findRequiredView(source, R.id.userNameLayout2, "field 'userNameLayout2'");
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    AppMethodBeat.o(3556);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3557);
    CptHeaderViewStyle1 target = this.target;
    // A second unbind throws; o is called first so the trace pair stays balanced on this exit.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3557);
      throw e;
    }
    // After this, any method of the view that touches these fields, such as updateProgress for a
    // registered id, fails with a null reference.
    this.target = null;

    target.progressView = null;
    target.schoolText1 = null;
    target.schoolText2 = null;
    target.timeImage = null;
    target.curUserNameText = null;
    target.userNameText1 = null;
    target.userNameText2 = null;
    target.userNameLayout1 = null;
    target.userNameLayout2 = null;
    target.imageView1 = null;
    AppMethodBeat.o(3557);
  }
}
