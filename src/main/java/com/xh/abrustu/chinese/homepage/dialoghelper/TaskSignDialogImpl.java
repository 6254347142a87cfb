/*
 * Chain step that opens the sign-in dialog fragment when both conditions hold and continues the
 * chain when that fragment is dismissed.
 */
package com.xh.abrustu.chinese.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.task.dialog.TaskSignInDialogFragment;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.PreferenceUtil;

public class TaskSignDialogImpl extends AbstractDialogImp {


    public TaskSignDialogImpl(DialogImp dialogImp, Fragment fragment) {
        super(dialogImp, fragment);
    }

    @Override
    public void showDialog() {
        AppMethodBeat.i(4439);
        // If either condition is false, the step is skipped and the chain advances immediately.
        boolean showSign = PreferenceUtil.isShowSignIn() && ModuleConfigManager.getInstance().isGrowListOpen();
        if (showSign) {
            TaskSignInDialogFragment taskSignInDialogFragment = new TaskSignInDialogFragment();
            taskSignInDialogFragment.setOnDialogDismissListener(this::nextDialog);
            // The cast requires activity to be an AppCompatActivity; any other type throws
            // ClassCastException here.
            taskSignInDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
            // The sign-in preference is updated right after showing, before the dialog is
            // dismissed.
            PreferenceUtil.updateShowSignIn();
        } else {
            nextDialog();
        }
        AppMethodBeat.o(4439);
    }

}
