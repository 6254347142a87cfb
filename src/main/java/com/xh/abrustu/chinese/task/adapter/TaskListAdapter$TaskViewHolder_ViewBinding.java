/*
 * Binds the five views of a task row into the matching fields of a TaskListAdapter.TaskViewHolder
 * and clears them again on unbind. The constructor looks each view up by id in the row's root
 * view, and unbind nulls every bound field so the holder keeps no views.
 */
package com.xh.abrustu.chinese.task.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TaskListAdapter$TaskViewHolder_ViewBinding implements Unbinder {
    private TaskListAdapter.TaskViewHolder target;

    public TaskListAdapter$TaskViewHolder_ViewBinding(TaskListAdapter.TaskViewHolder target, View source) {
        AppMethodBeat.i(7462);
        this.target = target;

        // Each lookup is required and typed, and the quoted field name identifies which binding
        // failed.
        target.ivTaskType = Utils.findRequiredViewAsType(source, R.id.iv_task_type, "field 'ivTaskType'", ImageView.class);
        target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
        target.tvTaskScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvTaskScore'", TextView.class);
        target.tvTaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tvTaskProgress'", TextView.class);
        target.tvTaskOperation = Utils.findRequiredViewAsType(source, R.id.tv_task_operation, "field 'tvTaskOperation'", TextView.class);
        AppMethodBeat.o(7462);
    }

    public void unbind() {
        AppMethodBeat.i(7464);
        TaskListAdapter.TaskViewHolder target = this.target;
        // The target is cleared on the first unbind, so a second call throws
        // IllegalStateException. The trace exit is recorded before the throw.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(7464);
            throw e;
        } else {
            this.target = null;
            target.ivTaskType = null;
            target.tvTaskName = null;
            target.tvTaskScore = null;
            target.tvTaskProgress = null;
            target.tvTaskOperation = null;
            AppMethodBeat.o(7464);
        }
    }
}
