/*
 * Opens the task sign-in dialog fragment when sign-in is due and the grow-list module is open;
 * otherwise it goes straight to nextDialog.
 */
package com.xh.abrustu.english.homepage.dialoghelper;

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

        AppMethodBeat.i(4452);
        if (PreferenceUtil.isShowSignIn() && ModuleConfigManager.getInstance().isGrowListOpen()) {
            TaskSignInDialogFragment signInDialogFragment = new TaskSignInDialogFragment();
            // The chain continues only when the fragment is dismissed, while updateShowSignIn is
            // recorded as soon as the fragment is shown.
            signInDialogFragment.setOnDialogDismissListener(this::nextDialog);
            // The cast requires activity to be an AppCompatActivity; any other type throws
            // ClassCastException.
            signInDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
            PreferenceUtil.updateShowSignIn();
        } else {
            nextDialog();
        }
        AppMethodBeat.o(4452);
    }
}
