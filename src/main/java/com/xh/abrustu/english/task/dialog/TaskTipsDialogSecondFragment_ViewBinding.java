/*
 * Fills TaskTipsDialogSecondFragment's two TextView fields from the inflated layout and clears
 * them in unbind; no click listeners are set. unbind works once, and a second call throws
 * IllegalStateException, with the trace exit call made before the throw.
 */
package com.xh.abrustu.english.task.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TaskTipsDialogSecondFragment_ViewBinding implements Unbinder {
  private TaskTipsDialogSecondFragment target;

  public TaskTipsDialogSecondFragment_ViewBinding(TaskTipsDialogSecondFragment target,
                                                  View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is not a TextView.
    target.tvTaskTip = Utils.findRequiredViewAsType(source, R.id.tv_task_tip, "field 'tvTaskTip'", TextView.class);
    target.tvTaskScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvTaskScore'", TextView.class);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7495);
    TaskTipsDialogSecondFragment target = this.target;
    if (target == null) {
      AppMethodBeat.o(7495);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first lets a repeat call reach the check above.
    this.target = null;

    target.tvTaskTip = null;
    target.tvTaskScore = null;
    AppMethodBeat.o(7495);
  }
}
