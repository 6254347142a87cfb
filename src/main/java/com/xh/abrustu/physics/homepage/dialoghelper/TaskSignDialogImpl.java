/*
 * Shows the sign-in task dialog fragment only when the sign-in preference is set and the grow list
 * module is open. Otherwise it calls nextDialog straight away; when the fragment is shown,
 * nextDialog runs from its dismiss listener.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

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
        boolean showSignIn = PreferenceUtil.isShowSignIn();
        if (showSignIn && ModuleConfigManager.getInstance().isGrowListOpen()) {
            TaskSignInDialogFragment dialogFragment = new TaskSignInDialogFragment();
            dialogFragment.setOnDialogDismissListener(this::nextDialog);
            // The cast requires activity to be an AppCompatActivity, because the dialog is hosted
            // by its support fragment manager.
            dialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
            // This runs only after the fragment is shown; the else branch leaves the sign-in
            // preference untouched.
            PreferenceUtil.updateShowSignIn();
        } else {
            nextDialog();
        }
    }
}
