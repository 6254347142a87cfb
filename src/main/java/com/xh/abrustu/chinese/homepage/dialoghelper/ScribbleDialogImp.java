/*
 * Chain step that shows a one-time notice against scribbling and then passes control on through
 * nextDialog.
 */
package com.xh.abrustu.chinese.homepage.dialoghelper;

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
        AppMethodBeat.i(4434);
        super.showDialog();
        // The notice shows only if the preference enables it and the stored flag says it has not
        // been shown yet; otherwise the chain advances at once.
        boolean showScribbleTip = PreferenceUtil.isShowScribbleDialog() && !PaperDBManager.hasShownScribbleDialog();
        if (showScribbleTip) {
            // The chain advances only from the button's click callback, so the next dialog waits
            // for the user's tap.
            SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity,
                    StringUtils.loadStringRes(R.string.msg_do_not_scribble),
                    StringUtils.loadStringRes(R.string.msg_scribble_hint),
                    StringUtils.loadStringRes(com.xh.abrutchrank.R.string.use_limit_ok_I_know),
                    (dialog, which) -> {
                        AppMethodBeat.i(4438);
                        nextDialog();
                        AppMethodBeat.o(4438);
                    });
            // The flag is stored as soon as the dialog opens, not on tap, so the notice is not
            // offered again even if it is never tapped.
            PaperDBManager.updateHasShownScribbleDialog(true);
        } else {
            nextDialog();
        }
        AppMethodBeat.o(4434);
    }


    @Override
    public void nextDialog() {
        AppMethodBeat.i(4436);
        super.nextDialog();
        AppMethodBeat.o(4436);
    }
}
