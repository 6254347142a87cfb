/*
 * A step in the homepage dialog chain that shows the sign-in task fragment when the sign-in
 * preference is set and the grow list module is open, continuing when that fragment is dismissed,
 * or at once otherwise; it does not call super.showDialog().
 */
package com.xh.abrustu.biology.homepage.dialoghelper;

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
        if (PreferenceUtil.isShowSignIn()
                && ModuleConfigManager.getInstance().isGrowListOpen()
        ) {
            TaskSignInDialogFragment fragment =
                    new TaskSignInDialogFragment();
            fragment.setOnDialogDismissListener(this::nextDialog);
            // The cast needs activity to be an AppCompatActivity, or it throws ClassCastException.
            fragment.show(((AppCompatActivity)activity).getSupportFragmentManager());
            PreferenceUtil.updateShowSignIn();
        } else {
            nextDialog();
        }
    }
}
