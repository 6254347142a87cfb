/*
 * Base for one link in a dialog chain: it keeps the next link, and nextDialog shows that link, so
 * a null next link quietly ends the chain.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class AbstractDialogImp implements DialogImp {

    protected Activity activity;

    protected Fragment context;

    protected DialogImp dialogImp;

    public AbstractDialogImp(){

    }

    public AbstractDialogImp(DialogImp dialogImp,Fragment context){
        this.dialogImp = dialogImp;
        this.context = context;
        if (context != null){
            // Read once at construction; if the fragment is not attached yet, activity stays null
            // for this link.
            activity = context.getActivity();
        }
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void nextDialog() {
        if (dialogImp != null){
            dialogImp.showDialog();
        }
    }
}
