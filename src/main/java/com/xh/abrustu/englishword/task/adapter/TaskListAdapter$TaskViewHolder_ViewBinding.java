/*
 * Butter Knife binding for TaskListAdapter.TaskViewHolder. The constructor looks up the five
 * task-row views inside the item view by id and assigns them straight to the holder's fields.
 * unbind clears those fields so the holder stops referencing the views.
 */
package com.xh.abrustu.englishword.task.adapter;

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
        AppMethodBeat.i(7461);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, naming the field in its message.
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
        // Unbinding twice is an error: the first call nulls target, so a second call throws.
        if (target == null) {
            AppMethodBeat.o(7462);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivTaskType = null;
        target.tvTaskName = null;
        target.tvTaskScore = null;
        target.tvTaskProgress = null;
        target.tvTaskOperation = null;
        AppMethodBeat.o(7462);
    }
}
