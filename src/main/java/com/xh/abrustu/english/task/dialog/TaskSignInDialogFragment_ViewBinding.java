/*
 * Wires TaskSignInDialogFragment to its inflated layout. The constructor fills the two TextView
 * fields and attaches debounced click listeners on the close image and the sign-in button, both
 * forwarding to target.onClick. unbind undoes this once, clearing the fields and listeners, and
 * throws on a second call. Each entry point is bracketed by paired AppMethodBeat.i/o trace calls
 * with matching numbers.
 */
package com.xh.abrustu.english.task.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TaskSignInDialogFragment_ViewBinding implements Unbinder {
  private TaskSignInDialogFragment target;

  private View closeImageView;
  private View signInBtnView;

  public TaskSignInDialogFragment_ViewBinding(final TaskSignInDialogFragment target,
                                              View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // that drops either view breaks binding.
    target.signInInfoText = Utils.findRequiredViewAsType(source, R.id.signInInfoText, "field 'signInInfoText'", TextView.class);
    target.weekNameText = Utils.findRequiredViewAsType(source, R.id.weekNameText, "field 'weekNameText'", TextView.class);

    View view;
    // The close image id comes from a different R class than the button, so the layout must
    // contain a view with that id too.
    view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.closeImage, "method 'onClick'");
    closeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(7475);
        target.onClick(p0);
        AppMethodBeat.o(7475);
      }
    });

    view = Utils.findRequiredView(source, R.id.signInBtn, "method 'onClick'");
    signInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(7481);
        target.onClick(p0);
        AppMethodBeat.o(7481);
      }
    });
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7483);
    TaskSignInDialogFragment target = this.target;
    // The o call runs before the throw, so every i keeps a matching o even on a repeated unbind.
    if (target == null) {
      AppMethodBeat.o(7483);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any second unbind hit the null check above.
    this.target = null;

    target.signInInfoText = null;
    target.weekNameText = null;

    closeImageView.setOnClickListener(null);
    closeImageView = null;
    signInBtnView.setOnClickListener(null);
    signInBtnView = null;
    AppMethodBeat.o(7483);
  }
}
