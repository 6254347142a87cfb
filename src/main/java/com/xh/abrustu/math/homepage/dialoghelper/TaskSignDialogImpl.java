/*
 * Shows the sign-in dialog fragment as one step of the homepage dialog sequence, only when the
 * sign-in preference and the grow-list module switch are both on. In every other case, and after
 * the fragment is dismissed, control passes to nextDialog.
 */
package com.xh.abrustu.math.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.xh.abrustu.english.task.dialog.TaskSignInDialogFragment;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.PreferenceUtil;

/**
 * 成长册签到dialog
 */
public class TaskSignDialogImpl extends AbstractDialogImp {

    public TaskSignDialogImpl(DialogImp dialogImp, Fragment context) {
        super(dialogImp, context);
    }

    @Override
    public void showDialog() {
        if (!PreferenceUtil.isShowSignIn() || !ModuleConfigManager.getInstance().isGrowListOpen()) {
            nextDialog();
            return;
        }
        TaskSignInDialogFragment qmUiDialogFragment = new TaskSignInDialogFragment();
        qmUiDialogFragment.setOnDialogDismissListener(() -> nextDialog());
        // The cast throws unless the activity is an AppCompatActivity. updateShowSignIn runs right
        // after show is requested, not on dismissal.
        qmUiDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
        PreferenceUtil.updateShowSignIn();
    }
}
