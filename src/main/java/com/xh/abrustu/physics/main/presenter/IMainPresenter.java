/*
 * Presenter contract for the main screen: setup plus a homework-count request.
 */
package com.xh.abrustu.physics.main.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IMainPresenter extends IBasePresenter {

    void init();

    /**
     * 请求作业数量
     */
    void requestHomeworkCount();
}
