/*
 * Shows the task sign-in dialog fragment when both the sign-in preference and the grow-list module
 * flag are on, and otherwise goes straight to nextDialog. When the dialog is shown, nextDialog
 * runs from the fragment's dismiss listener.
 */
package com.xh.abrustu.englishword.homepage.dialoghelper;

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
        if (PreferenceUtil.isShowSignIn() && ModuleConfigManager.getInstance().isGrowListOpen()) {
            TaskSignInDialogFragment taskSignInDialogFragment = new TaskSignInDialogFragment();
            taskSignInDialogFragment.setOnDialogDismissListener(this::nextDialog);
            // The host activity must be an AppCompatActivity here, or the cast throws
            // ClassCastException.
            taskSignInDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
            // This is updated only on the path where the dialog is actually shown.
            PreferenceUtil.updateShowSignIn();
        } else {
            nextDialog();
        }
    }

}
