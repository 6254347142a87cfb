/*
 * A tips dialog with one jump-page control: clicking it dismisses the dialog and then calls the
 * confirm listener, if one was set.
 */
package com.xh.abrustu.english.task.dialog;

import android.view.View;

import butterknife.OnClick;

import com.xh.abrustu.math.R;
import com.xh.brush.activity.BaseDialogFragment;

public class TaskTipsDialogFragment extends BaseDialogFragment
{
    private View.OnClickListener onConfirmClickListener;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_task_tips_dialog;
    }

    @Override
    public void initView()
    {
        super.initView();
    }

    @OnClick(R.id.tv_jump_page)
    public void onViewClicked(View view)
    {
        int id=view.getId();
        // Dismissal comes first, so the listener runs while the dialog is closing and still
        // receives the clicked view.
        dismiss();
        if (id == R.id.tv_jump_page)
        {
            if (onConfirmClickListener != null)
            {
                onConfirmClickListener.onClick(view);
            }
        }
    }

    /**
     * Returns this so the listener can be chained onto construction before the dialog is shown.
     */
    public TaskTipsDialogFragment setOnConfirmClickListener(View.OnClickListener onConfirmClickListener)
    {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }
}
