/*
 * Contract for a presenter that fills in an about screen's version display.
 */
package com.xh.abrustu.chemistry.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IAboutPresenter extends IBasePresenter {

    /**
     * 初始化版本号
     */
    void initVersion();

}
