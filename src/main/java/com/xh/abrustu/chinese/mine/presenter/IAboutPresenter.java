/*
 * Contract implemented by AboutPresenter, whose initVersion pushes version details to its view.
 */
package com.xh.abrustu.chinese.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IAboutPresenter extends IBasePresenter{
    void initVersion();
}
