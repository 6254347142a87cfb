/*
 * Binds each field that CptHeaderViewStyle1 marks with @BindView to the view with the same id
 * under a source view, and unbind clears those fields again. The binding holds its target until
 * unbind, which may run only once.
 */
package com.xh.abrustu.chinesebasic.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CptHeaderViewStyle1_ViewBinding implements Unbinder {
  private CptHeaderViewStyle1 target;

  /**
   * Uses the target view itself as the root for the id lookups.
   */
  public CptHeaderViewStyle1_ViewBinding(CptHeaderViewStyle1 target) {
    this(target, target);
  }

  /**
   * Each lookup fails with an exception naming the field if the id is absent or the view has
   * another type, so the layout must contain all ten views. The AppMethodBeat calls with a
   * matching id bracket the method body.
   */
  public CptHeaderViewStyle1_ViewBinding(CptHeaderViewStyle1 target, View source) {
    AppMethodBeat.i(3556);
    this.target = target;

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
    // A second unbind throws; the exit marker is still called first, so each entry call has its
    // exit.
    if (target == null) {
      IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3557);
      throw ex;
    }
    // Dropping the target first makes any later unbind fail at the check above.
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
