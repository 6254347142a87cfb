/*
 * Shows a one-time notice asking the user not to scribble, but only when the preference allows it
 * and the notice has not been shown before. Either way, control moves on through nextDialog. That
 * call happens at once when the notice is skipped, or from the button listener when it is shown.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import androidx.fragment.app.Fragment;

import com.xh.common.R;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.SelectQuestionJudgeDialog;

public class ScribbleDialogImp extends AbstractDialogImp {

    public ScribbleDialogImp(DialogImp dialogImp, Fragment fragment) {
        super(dialogImp, fragment);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        boolean scribbleDialog = PreferenceUtil.isShowScribbleDialog();
        if (scribbleDialog && !PaperDBManager.hasShownScribbleDialog()) {
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity, StringUtils.loadStringRes(R.string.msg_do_not_scribble),
                    StringUtils.loadStringRes(R.string.msg_scribble_hint), StringUtils.loadStringRes(com.xh.abrutchrank.R.string.use_limit_ok_I_know), (dialog, which) -> {
                        nextDialog();
                    });
            // The shown flag is set as soon as the dialog is requested, not when the button is
            // pressed. Later calls therefore skip straight to nextDialog.
            PaperDBManager.updateHasShownScribbleDialog(true);
        } else {
            nextDialog();
        }
    }

    @Override
    public void nextDialog() {
        super.nextDialog();
    }
}
