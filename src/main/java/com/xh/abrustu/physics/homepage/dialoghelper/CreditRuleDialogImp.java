/*
 * Shows a first-login explanation dialog and records it through PreferenceUtil. Control passes on
 * when that dialog calls back, or at once when the dialog is not needed.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import androidx.fragment.app.Fragment;

import com.xh.common.util.PreferenceUtil;
import com.xh.common.widget.RefereeTipDialog;

public class CreditRuleDialogImp extends AbstractDialogImp{

    public CreditRuleDialogImp(DialogImp dialogImp, Fragment context) {
        super(dialogImp, context);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (!PreferenceUtil.hasUserId()){//首次登录的说明弹窗

            RefereeTipDialog dialog = new RefereeTipDialog();
            dialog.setCallBack(this::nextDialog);
            dialog.showDialog(activity);
            // Marked right after showing, so later runs go straight to the next link.
            PreferenceUtil.putUserId();
        }else{
            nextDialog();
        }
    }

    @Override
    public void nextDialog() {
        super.nextDialog();
    }
}
