/*
 * Contract for a chain link: show this dialog, or hand over to the next link.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

public interface DialogImp {

    void showDialog();

    void nextDialog();
}
