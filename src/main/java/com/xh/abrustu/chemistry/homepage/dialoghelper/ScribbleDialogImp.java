/*
 * Shows a one-time notice against scribbling as one step of a chained homepage dialog sequence,
 * then hands control on to the next step through nextDialog.
 */
package com.xh.abrustu.chemistry.homepage.dialoghelper;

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
        // The notice appears only when the preference allows it and PaperDB has no record of it
        // having been shown.
        boolean needShow = PreferenceUtil.isShowScribbleDialog() && !PaperDBManager.hasShownScribbleDialog();
        if (needShow) {
            // The dialog has no cancel option, so the chain advances only when its single button
            // is clicked.
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity,
                    StringUtils.loadStringRes(R.string.msg_do_not_scribble),
                    StringUtils.loadStringRes(R.string.msg_scribble_hint),
                    StringUtils.loadStringRes(com.xh.abrutchrank.R.string.use_limit_ok_I_know),
                    (dialog, which) -> {
                        nextDialog();
                    });
            // The shown flag is stored as soon as the dialog opens, not when the button is
            // clicked.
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
