/*
 * Shows a one-time scribble warning dialog when the preference allows it and PaperDBManager has
 * not recorded it yet. It moves on through nextDialog when the button is tapped, or at once when
 * the dialog is skipped.
 */
package com.xh.abrustu.chinesebasic.homepage.dialoghelper;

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
        boolean isShowScribbleDialog
                = PreferenceUtil.isShowScribbleDialog() && !PaperDBManager.hasShownScribbleDialog();
        if (isShowScribbleDialog) {
            // The title and message come from the common resources, and the button text from the
            // app's own.
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity,
                    StringUtils.loadStringRes(R.string.msg_do_not_scribble),
                    StringUtils.loadStringRes(R.string.msg_scribble_hint),
                    StringUtils.loadStringRes(com.xh.abrutchrank.R.string.use_limit_ok_I_know),
                    (dialog, object) -> {nextDialog();});
            // This is recorded as soon as the dialog opens, so later calls skip it even if the
            // button is never tapped.
            PaperDBManager.updateHasShownScribbleDialog(true);
        }else {
            nextDialog();
        }
    }

    @Override
    public void nextDialog() {
        super.nextDialog();
    }
}
