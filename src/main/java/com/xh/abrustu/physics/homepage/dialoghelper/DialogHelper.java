/*
 * Builds the home page dialog chain and starts it, guarded by the static isFirst flag. Each link
 * is constructed with the link that follows it, so dialogs appear in reverse order of
 * construction. The final PageDialogImp reports completion through the callback. Users for whom
 * isSchoolFabricated is false start with the new-user and credit-rule links; all others start at
 * the scribble link.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import androidx.fragment.app.Fragment;

import com.xh.common.user.UserManager;

/**
 * 弹框优先级处理辅助类
 * 任务签到、赛事海报、赛事领红包、排名弹窗、招募活动、学习态度评分说明、等
 */

public class DialogHelper {

    /**
     * 首页每次都会重建，防止出现重建，多次触发
     */
    public static boolean isFirst;

    /**
     * 弹框处理
     *
     * @param context HomeFragment,注意这个地方不能用getContext的原因是因为这边不是即时的，防止弹框的时候、弹框还没初始化完成
     */
    public static void showDialog(Fragment context,boolean isNewStudent,DialogHelperCallBack callBack) {

        // Once a chain has been started, later calls skip every dialog and report completion
        // immediately.
        if (isFirst){
            if (callBack != null){
                callBack.endDialog();
            }
            return;
        }

        isFirst = true;

        // The chain's tail: built first, run last.
        PageDialogImp pageDialogImp = new PageDialogImp(callBack);

        TaskSignDialogImpl taskSignDialog = new TaskSignDialogImpl(pageDialogImp,context);

        MatchPosterDialogImpl matchPosterDialogImpl = new MatchPosterDialogImpl(taskSignDialog,context);

        MatchAwardDialogImp matchAwardDialogImp = new MatchAwardDialogImp(matchPosterDialogImpl,context);

        AuditionRankDialogImpl auditionRankDialogImpl = new AuditionRankDialogImpl(matchAwardDialogImp,context);

        RecruitedSuccessDialogImp recruitedSuccessDialogImp = new RecruitedSuccessDialogImp(auditionRankDialogImpl,context);

        RecruitedDialogImp recruitedDialogImp = new RecruitedDialogImp(recruitedSuccessDialogImp,context);

        DialogImp scribbleDialogImp = new ScribbleDialogImp(recruitedDialogImp,context);

        if (!UserManager.getInstance().isSchoolFabricated()) {
            CreditRuleDialogImp creditRuleDialogImp = new CreditRuleDialogImp(scribbleDialogImp, context);
            new NewUserDialogImp(creditRuleDialogImp, context,isNewStudent).showDialog();
        }else {
            scribbleDialogImp.showDialog();
        }
    }

    public interface DialogHelperCallBack{
        void endDialog();
    }
}
