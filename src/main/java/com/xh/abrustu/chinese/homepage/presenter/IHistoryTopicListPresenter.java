/*
 * Marker presenter type that adds no methods to IBasePresenter.
 */
package com.xh.abrustu.chinese.homepage.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IHistoryTopicListPresenter extends IBasePresenter {
}
