/*
 * Last link of the chain: it shows nothing and only tells the DialogHelper caller that all dialogs
 * are done.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

public class PageDialogImp extends AbstractDialogImp {

    private  DialogHelper.DialogHelperCallBack dialogHelperCallBack;

    public PageDialogImp(DialogHelper.DialogHelperCallBack dialogHelperCallBack) {
        this.dialogHelperCallBack = dialogHelperCallBack;
    }

    @Override
    public void showDialog() {
        if (dialogHelperCallBack != null){
            dialogHelperCallBack.endDialog();
        }
    }
}
