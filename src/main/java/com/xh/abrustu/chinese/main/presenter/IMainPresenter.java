/*
 * Presenter contract for the main screen: setup, plus fetching the homework count.
 */
package com.xh.abrustu.chinese.main.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IMainPresenter extends IBasePresenter {

    void init();

    /**
     * 请求网络数据
     */
    void requestHomeworkCount();
}
