/*
 * For users with the referee-area permission, shows the recruitment poster from the cached justice
 * config when PreferenceUtil.hasShownRecruitedDialog for its URL returns true and JudgeHelper
 * reports recruitment is open. It then updates that preference, and closing the dialog moves the
 * chain on.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.physics.judge.JudgeHelper;
import com.xh.common.bean.JusticeConfigBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.PreferenceUtil;

public class RecruitedDialogImp extends AbstractDialogImp{

    public RecruitedDialogImp(DialogImp dialogImp, Fragment context) {
        super(dialogImp, context);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        boolean isRefereePermission = ModuleConfigManager.getInstance().hasPermission("CA101010_MODULE_REFEREEAREA");
        // 没权限跳过
        if (!isRefereePermission) {
            // Calls the base directly; this has the same effect as nextDialog, since the override
            // only delegates.
            super.nextDialog();
            return;
        }

        JusticeConfigBean justiceConfigBean = PaperDBManager.getJusticeConfigResponse();

        // The poster URL keys the preference, so each distinct poster URL is tracked separately.
        String postUrl = justiceConfigBean.getPostUrl();

        boolean hasShownRecruitedDialog = PreferenceUtil.hasShownRecruitedDialog(postUrl);

        boolean inRecruitmentTime = JudgeHelper.getInstance()
                .inRecruitmentTime(justiceConfigBean);

        if (hasShownRecruitedDialog&&inRecruitmentTime) {
            RecruitedDialog dialog = new RecruitedDialog();
            dialog.show(activity, this::nextDialog,postUrl);
            PreferenceUtil.updateHasShownRecruitedDialog(postUrl);
        } else {
            nextDialog();
        }
    }

    @Override
    public void nextDialog() {
        super.nextDialog();
    }
}
