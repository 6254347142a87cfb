/*
 * Shows a one-time "do not scribble" dialog as one step of a dialog sequence. It shows the dialog
 * only when the preference allows it and PaperDBManager has not recorded it as shown, and the
 * dialog's button hands control to nextDialog. Otherwise it moves on at once.
 */
package com.xh.abrustu.math.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import androidx.fragment.app.Fragment;

import com.xh.abrustu.math.R;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.SelectQuestionJudgeDialog;

public class ScribbleDialogImp extends AbstractDialogImp {

    public ScribbleDialogImp(DialogImp dialogImp, Fragment context) {
        super(dialogImp, context);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // Both conditions must hold; a false preference or a recorded earlier showing skips
        // straight to the next step.
        boolean needScribbleDialog =
                PreferenceUtil.isShowScribbleDialog()
                        && !PaperDBManager.hasShownScribbleDialog();

        if (!needScribbleDialog) {
            nextDialog();
            return;
        }
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity,
                StringUtils.loadStringRes(R.string.msg_do_not_scribble),
                StringUtils.loadStringRes(R.string.msg_scribble_hint),
                StringUtils.loadStringRes(R.string.use_limit_ok_I_know),
                (dialog, which) -> nextDialog());
        // The shown flag is set as soon as the dialog is requested, before the user taps the
        // button.
        PaperDBManager.updateHasShownScribbleDialog(true);
    }

    @Override
    public void nextDialog() {
        super.nextDialog();
    }
}
