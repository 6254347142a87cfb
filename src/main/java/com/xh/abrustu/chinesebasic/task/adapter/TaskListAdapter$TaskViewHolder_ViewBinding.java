/*
 * Binds and releases the five views of one task list row. The constructor looks up each view by id
 * under the row's root view and stores it in the matching holder field. unbind nulls those fields
 * and its own holder reference. findRequiredViewAsType fails when a view is missing or has the
 * wrong type. A second unbind throws instead of clearing again.
 */
package com.xh.abrustu.chinesebasic.task.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TaskListAdapter$TaskViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; null after unbind, which marks the bindings as cleared.
     */
    private TaskListAdapter.TaskViewHolder target;

    public TaskListAdapter$TaskViewHolder_ViewBinding(TaskListAdapter.TaskViewHolder target, View source) {
        AppMethodBeat.i(7423);
        this.target = target;

        // The quoted field name is used only to label the error if the lookup fails.
        target.ivTaskType = Utils.findRequiredViewAsType(source, R.id.iv_task_type, "field 'ivTaskType'", ImageView.class);
        target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
        target.tvTaskScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvTaskScore'", TextView.class);
        target.tvTaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tvTaskProgress'", TextView.class);
        target.tvTaskOperation = Utils.findRequiredViewAsType(source, R.id.tv_task_operation, "field 'tvTaskOperation'", TextView.class);
        AppMethodBeat.o(7423);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(7425);
        TaskListAdapter.TaskViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(7425);
            throw e;
        }
        // The reference is cleared before the fields, so a repeated call hits the null check above
        // and throws.
        this.target = null;

        target.ivTaskType = null;
        target.tvTaskName = null;
        target.tvTaskScore = null;
        target.tvTaskProgress = null;
        target.tvTaskOperation = null;
        AppMethodBeat.o(7425);
    }
}
