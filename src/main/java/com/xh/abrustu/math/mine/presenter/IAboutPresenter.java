package com.xh.abrustu.math.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 功能：关于我们
 **/
public interface IAboutPresenter extends IBasePresenter {


    /**
     * 初始化版本信息
     * */
    void initVersion();

}
