/*
 * Shows the new-user dialog when the flag passed in by DialogHelper is set, giving it nextDialog
 * as its close action; otherwise the chain continues immediately.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import androidx.fragment.app.Fragment;

import com.xh.abrustu.math.homepage.ui.NewUserDialog;
import com.xh.common.R;

public class NewUserDialogImp extends AbstractDialogImp{

    /**
     * Fixed at construction; no stored state is read to decide.
     */
    private  boolean  isNewStudent;

    public NewUserDialogImp(DialogImp dialogImp, Fragment context ,boolean isNewStudent) {
        super(dialogImp, context);
        this.isNewStudent = isNewStudent;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (isNewStudent){
            NewUserDialog newUserDialog = new NewUserDialog();
            newUserDialog.show(activity,this::nextDialog, R.mipmap.img_ok_rukou_two);
        }else{
            nextDialog();
        }
    }

    @Override
    public void nextDialog() {
        super.nextDialog();
    }
}
