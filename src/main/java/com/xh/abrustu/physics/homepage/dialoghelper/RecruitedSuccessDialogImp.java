/*
 * Shows a one-time result dialog for referee recruitment: congratulations when JudgeHelper reports
 * success, a regret message on failure, and nothing for any other status.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.physics.judge.JudgeHelper;
import com.xh.abrutchrank.R;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.SelectQuestionJudgeDialog;

/**
 * 招募成功或者失败的时候,弹窗相关逻辑的辅助类
 */
public class RecruitedSuccessDialogImp extends AbstractDialogImp {


    public RecruitedSuccessDialogImp(DialogImp dialogImp, Fragment context) {
        super(dialogImp, context);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // 没有弹出则弹窗
        if (!PreferenceUtil.hasShownRecruitedStatusDialog()) {
            // 1 means success and -1 failure; any other value, such as 0, shows nothing and leaves
            // the flag unset, so the status is checked again on the next run.
            int recruitStatus = JudgeHelper.getInstance().isRecruitedSuccess();
            // 1成功 -1失败
            if (recruitStatus == 1) {//如果招募成功
                SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity,"",
                        "祝贺你！通过招募，你已经成为一名小法官！\n请保护裁判区的正义！！",
                        StringUtils.loadStringRes(R.string.use_limit_ok_I_know),(i, object) -> {
                    nextDialog();
                });
                // Set at once so the result is shown only a single time; the chain continues only
                // from the dialog's button.
                PreferenceUtil.updateHasShownRecruitedStatusDialog(true);
                return;
            }else if (recruitStatus == -1) {//招募失败
                SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity, "",
                        "很遗憾，这次没有成功任职小法官～",
                         "下次努力！！", (i, object) -> {
                    nextDialog();
                });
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
