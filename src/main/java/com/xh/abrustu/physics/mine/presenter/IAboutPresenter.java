/*
 * Declares the about-screen presenter contract, whose one operation fills in version information.
 */
package com.xh.abrustu.physics.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IAboutPresenter extends IBasePresenter {

    void initVersion();
}
