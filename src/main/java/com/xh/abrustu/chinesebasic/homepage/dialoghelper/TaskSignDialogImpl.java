/*
 * Opens the sign-in task dialog when both the sign-in preference and the module config's grow list
 * are on, and calls nextDialog when it is dismissed. Otherwise it calls nextDialog directly.
 */
package com.xh.abrustu.chinesebasic.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.xh.abrustu.english.task.dialog.TaskSignInDialogFragment;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.PreferenceUtil;

public class TaskSignDialogImpl extends AbstractDialogImp {
    public TaskSignDialogImpl(DialogImp instance, Fragment fragment) {
        super(instance, fragment);
    }

    @Override
    public void showDialog() {
        if (PreferenceUtil.isShowSignIn() && ModuleConfigManager.getInstance().isGrowListOpen()) {
            TaskSignInDialogFragment tipsDialogFragment = new TaskSignInDialogFragment();
            tipsDialogFragment.setOnDialogDismissListener(() -> nextDialog());
            // The cast needs activity to be an AppCompatActivity. updateShowSignIn runs once the
            // dialog is shown, before it is dismissed.
            tipsDialogFragment.show(((AppCompatActivity)activity).getSupportFragmentManager());
            PreferenceUtil.updateShowSignIn();
        }else {
            nextDialog();
        }
    }
}
