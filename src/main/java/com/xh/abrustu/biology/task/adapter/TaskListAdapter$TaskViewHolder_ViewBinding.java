/*
 * Binds the five views of a TaskListAdapter.TaskViewHolder from a root view by id, and clears them
 * again. The constructor fills each holder field through findRequiredViewAsType, which throws if
 * the id is missing or the view has another type. unbind nulls those fields and the stored target,
 * so only the first unbind succeeds.
 */
package com.xh.abrustu.biology.task.adapter;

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
        AppMethodBeat.i(7407);
        this.target = target;

        // The quoted field name is only used in the error message when the lookup fails.
        target.ivTaskType = Utils.findRequiredViewAsType(source, R.id.iv_task_type, "field 'ivTaskType'", ImageView.class);
        target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
        target.tvTaskScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvTaskScore'", TextView.class);
        target.tvTaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tvTaskProgress'", TextView.class);
        target.tvTaskOperation = Utils.findRequiredViewAsType(source, R.id.tv_task_operation, "field 'tvTaskOperation'", TextView.class);
        AppMethodBeat.o(7407);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(7408);
        TaskListAdapter.TaskViewHolder target = this.target;
        // A null target means unbind already ran. o is called before throwing so the trace pair
        // still closes.
        if (target == null) {
            IllegalStateException unbindViewException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(7408);
            throw unbindViewException;
        }
        // The stored target is cleared before the fields so a repeated call is caught by the check
        // above.
        this.target = null;

        target.ivTaskType = null;
        target.tvTaskName = null;
        target.tvTaskScore = null;
        target.tvTaskProgress = null;
        target.tvTaskOperation = null;
        AppMethodBeat.o(7408);
    }
}
