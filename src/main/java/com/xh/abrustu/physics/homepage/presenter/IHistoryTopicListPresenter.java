/*
 * Marker contract adding no methods to IBasePresenter.
 */
package com.xh.abrustu.physics.homepage.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IHistoryTopicListPresenter extends IBasePresenter {
}
