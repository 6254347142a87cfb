/*
 * One step in a chain of homepage dialogs: after the base showDialog, it shows a hint against
 * scribbling when PreferenceUtil allows it and PaperDBManager has no record of it being shown,
 * then moves to the next dialog once the user taps the confirm button. Otherwise it moves on at
 * once.
 */
package com.xh.abrustu.biology.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import androidx.fragment.app.Fragment;

import com.xh.common.R;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.SelectQuestionJudgeDialog;

public class ScribbleDialogImp extends AbstractDialogImp{

    public ScribbleDialogImp(DialogImp dialogImp, Fragment fragment) {
        super(dialogImp, fragment);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        boolean isShow = PreferenceUtil.isShowScribbleDialog() && !PaperDBManager.hasShownScribbleDialog();
        if(isShow) {
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(
                    activity, StringUtils.loadStringRes(R.string.msg_do_not_scribble),
                    StringUtils.loadStringRes(R.string.msg_scribble_hint),
                    StringUtils.loadStringRes(com.xh.abrutchrank.R.string.use_limit_ok_I_know),
                    (dialog, which) -> nextDialog());
            // Marked as shown right after display, before any tap, so it is not shown again even
            // if the tap never comes.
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
