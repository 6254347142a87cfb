/*
 * Shows a one-time, non-cancellable scribble warning as a step of the homepage dialog chain, then
 * passes control on through nextDialog. The warning appears only when the preference flag allows
 * it and PaperDBManager has no record of it being shown; otherwise the chain moves on at once.
 */
package com.xh.abrustu.english.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import androidx.fragment.app.Fragment;

import com.tencent.matrix.trace.core.AppMethodBeat;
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
        AppMethodBeat.i(4449);
        super.showDialog();
        // The shown flag is written right after the dialog opens, not when the button is tapped,
        // so the warning counts as shown even if the button is never tapped.
        if (PreferenceUtil.isShowScribbleDialog() && !PaperDBManager.hasShownScribbleDialog()) {
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity,
                    StringUtils.loadStringRes(R.string.msg_do_not_scribble),
                    StringUtils.loadStringRes(R.string.msg_scribble_hint),
                    StringUtils.loadStringRes(com.xh.abrutchrank.R.string.use_limit_ok_I_know), (dialog, which) -> {
                        AppMethodBeat.i(4451);
                        nextDialog();
                        AppMethodBeat.o(4451);
                    });
            PaperDBManager.updateHasShownScribbleDialog(true);
        } else {
            nextDialog();
        }
        AppMethodBeat.o(4449);
    }

    @Override
    public void nextDialog() {
        AppMethodBeat.i(4450);
        super.nextDialog();
        AppMethodBeat.o(4450);
    }
}
