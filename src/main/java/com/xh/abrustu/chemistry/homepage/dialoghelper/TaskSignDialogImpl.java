/*
 * Shows the task sign-in dialog as a step in the homepage dialog chain, or goes straight to the
 * next step when sign-in does not apply.
 */
package com.xh.abrustu.chemistry.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.xh.abrustu.english.task.dialog.TaskSignInDialogFragment;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.PreferenceUtil;

public class TaskSignDialogImpl extends AbstractDialogImp {

    public TaskSignDialogImpl(DialogImp dialogImp, Fragment fragment) {
        super(dialogImp, fragment);
    }

    @Override
    public void showDialog() {
        // The step is skipped unless the sign-in preference is on and the grow list module is
        // open.
        if (!PreferenceUtil.isShowSignIn() || !ModuleConfigManager.getInstance().isGrowListOpen()) {
            nextDialog();
            return;
        }
        TaskSignInDialogFragment signInDialogFragment = new TaskSignInDialogFragment();
        // Any dismissal of the fragment continues the chain.
        signInDialogFragment.setOnDialogDismissListener(this::nextDialog);
        // The cast requires activity to be an AppCompatActivity.
        signInDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
        PreferenceUtil.updateShowSignIn();
    }

}
