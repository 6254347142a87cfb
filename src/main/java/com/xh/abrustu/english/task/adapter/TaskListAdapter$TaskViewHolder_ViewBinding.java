/*
 * Binds and unbinds the five views of one task row. The constructor finds each required view by id
 * in the row's root view and stores it into the holder's matching field, and unbind nulls those
 * fields again.
 */
package com.xh.abrustu.english.task.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TaskListAdapter$TaskViewHolder_ViewBinding implements Unbinder {
    private TaskListAdapter.TaskViewHolder target;

    @UiThread
    public TaskListAdapter$TaskViewHolder_ViewBinding(TaskListAdapter.TaskViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into the error message.
        target.ivTaskType = Utils.findRequiredViewAsType(source, R.id.iv_task_type, "field 'ivTaskType'", ImageView.class);
        target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
        target.tvTaskScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvTaskScore'", TextView.class);
        target.tvTaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tvTaskProgress'", TextView.class);
        target.tvTaskOperation = Utils.findRequiredViewAsType(source, R.id.tv_task_operation, "field 'tvTaskOperation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(7464);
        TaskListAdapter.TaskViewHolder target = this.target;
        // A second unbind throws, because the first one already nulled target. The local copy
        // keeps the holder reachable while its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTaskType = null;
        target.tvTaskName = null;
        target.tvTaskScore = null;
        target.tvTaskProgress = null;
        target.tvTaskOperation = null;
        AppMethodBeat.o(7464);
    }
}
