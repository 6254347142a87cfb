/*
 * Fills the five view fields of a task row holder from the row view, and clears them again on
 * unbind. Each required view is looked up by id and cast to its field's type. Unbind works only
 * once: it nulls its target, so a second call throws IllegalStateException.
 */
package com.xh.abrustu.chemistry.task.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TaskListAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private TaskListAdapter.TaskViewHolder target;

  public TaskListAdapter$TaskViewHolder_ViewBinding(TaskListAdapter.TaskViewHolder target,
      View source) {
    // The i and o calls with the same number bracket the constructor body.
    AppMethodBeat.i(7458);
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.ivTaskType = Utils.findRequiredViewAsType(source, R.id.iv_task_type, "field 'ivTaskType'", ImageView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvTaskScore'", TextView.class);
    target.tvTaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tvTaskProgress'", TextView.class);
    target.tvTaskOperation = Utils.findRequiredViewAsType(source, R.id.tv_task_operation, "field 'tvTaskOperation'", TextView.class);
    AppMethodBeat.o(7458);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7459);
    TaskListAdapter.TaskViewHolder target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // o is called before the throw so the bracket also closes on the error path.
      AppMethodBeat.o(7459);
      throw e;
    } else {
      // The target is cleared first, so any later unbind takes the error branch.
      this.target = null;
      target.ivTaskType = null;
      target.tvTaskName = null;
      target.tvTaskScore = null;
      target.tvTaskProgress = null;
      target.tvTaskOperation = null;
      AppMethodBeat.o(7459);
    }
  }
}
