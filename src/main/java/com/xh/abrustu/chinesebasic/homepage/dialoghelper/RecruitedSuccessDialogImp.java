/*
 * Shows a one-time recruitment result dialog: congratulations when JudgeHelper reports 1, regrets
 * when it reports -1. Either dialog hands on through nextDialog when its button is tapped, and any
 * other result goes straight to nextDialog.
 */
package com.xh.abrustu.chinesebasic.homepage.dialoghelper;

import com.xh.abrustu.physics.homepage.dialoghelper.DialogImp;
import com.xh.abrustu.physics.homepage.dialoghelper.AbstractDialogImp;
import androidx.fragment.app.Fragment;

import com.xh.abrustu.chinese.judge.JudgeHelper;
import com.xh.abrutchrank.R;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.SelectQuestionJudgeDialog;

public class RecruitedSuccessDialogImp extends AbstractDialogImp {

    public RecruitedSuccessDialogImp(DialogImp dialogImp, Fragment fragment) {
        super(dialogImp, fragment);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // The shown flag is saved right after the dialog opens, so the result appears only once. A
        // value other than 1 or -1, such as 0, leaves the flag unset, and the check runs again
        // next time.
        if (!PreferenceUtil.hasShownRecruitedStatusDialog()) {
            int isRecruitedSuccess = JudgeHelper.getInstance().isRecruitedSuccess();
            if (isRecruitedSuccess == 1) {
                SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity,
                        "", "祝贺你！通过招募，你已经成为一名小法官！\n请保护裁判区的正义！！",
                        StringUtils.loadStringRes(R.string.use_limit_ok_I_know),
                        (dialog, variable) -> {nextDialog();});
                PreferenceUtil.updateHasShownRecruitedStatusDialog(true);
                // Returning here keeps nextDialog from running now as well as from the button
                // callback.
                return;
            }else if (isRecruitedSuccess == -1) {
                SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity,
                        "", "很遗憾，这次没有成功任职小法官～",
                        "下次努力！！", (dialog, variable) -> {nextDialog();});
                PreferenceUtil.updateHasShownRecruitedStatusDialog(true);
                return;
            }
        }
        nextDialog();

    }

    @Override
    public void nextDialog() {
        super.nextDialog();
    }
}
