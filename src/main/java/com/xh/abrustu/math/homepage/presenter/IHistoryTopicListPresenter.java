/*
 * Marker contract that adds no methods to IBasePresenter.
 */
package com.xh.abrustu.math.homepage.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IHistoryTopicListPresenter extends IBasePresenter{
}
