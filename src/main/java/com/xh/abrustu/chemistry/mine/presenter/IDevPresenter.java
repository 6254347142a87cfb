package com.xh.abrustu.chemistry.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @description: 开发者选项presenter
 */
public interface IDevPresenter extends IBasePresenter {

}
