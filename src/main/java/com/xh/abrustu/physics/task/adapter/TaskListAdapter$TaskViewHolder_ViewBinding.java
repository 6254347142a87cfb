/*
 * Binds the five views of one task row to the fields of a TaskListAdapter.TaskViewHolder. The
 * constructor looks each view up by id in the row and casts it to the declared type. unbind nulls
 * those fields and drops the holder, and may be called only once per binding.
 */
package com.xh.abrustu.physics.task.adapter;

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
    AppMethodBeat.i(7461);
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing from the row or the
    // view has a different type, so the layout must contain all five ids.
    target.ivTaskType = Utils.findRequiredViewAsType(source, R.id.iv_task_type, "field 'ivTaskType'", ImageView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvTaskScore'", TextView.class);
    target.tvTaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tvTaskProgress'", TextView.class);
    target.tvTaskOperation = Utils.findRequiredViewAsType(source, R.id.tv_task_operation, "field 'tvTaskOperation'", TextView.class);
    AppMethodBeat.o(7461);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7462);
    TaskListAdapter.TaskViewHolder target = this.target;
    // A second unbind finds target already null and throws. The trace exit is recorded before
    // throwing so the i/o pair stays matched.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7462);
      throw exception;
    }
    // The holder reference is cleared before its fields, so this binding no longer keeps the
    // holder or its views alive.
    this.target = null;

    target.ivTaskType = null;
    target.tvTaskName = null;
    target.tvTaskScore = null;
    target.tvTaskProgress = null;
    target.tvTaskOperation = null;
    AppMethodBeat.o(7462);
  }
}
