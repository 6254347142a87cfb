/*
 * Presenter contract for the about screen, limited to setting up version information.
 */
package com.xh.abrustu.biology.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IAboutPresenter extends IBasePresenter {

    void initVersion();

}
