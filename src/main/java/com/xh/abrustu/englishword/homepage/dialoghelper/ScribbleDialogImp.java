/*
 * Shows a one-time scribble hint dialog when the preference enables it and local storage says it
 * has not appeared yet, then continues with nextDialog; if either check fails, nextDialog is
 * called at once. On the dialog path nextDialog runs only from the button callback, so the next
 * step waits for the user to press it.
 */
package com.xh.abrustu.englishword.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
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
        if (PreferenceUtil.isShowScribbleDialog() && !PaperDBManager.hasShownScribbleDialog()) {
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity,
                    StringUtils.loadStringRes(R.string.msg_do_not_scribble),
                    StringUtils.loadStringRes(R.string.msg_scribble_hint),
                    StringUtils.loadStringRes(com.xh.abrutchrank.R.string.use_limit_ok_I_know),
                    (dialog, which) -> nextDialog());
            // The flag is recorded as soon as the dialog is shown, not when the button is pressed,
            // so the hint will not appear again even if it is never acknowledged.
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
