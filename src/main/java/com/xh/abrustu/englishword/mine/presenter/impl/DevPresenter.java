/*
 * Presenter for the developer page that binds IDevView to the base presenter and adds no behavior.
 */
package com.xh.abrustu.englishword.mine.presenter.impl;

import com.xh.abrustu.englishword.mine.presenter.IDevPresenter;
import com.xh.abrustu.englishword.mine.ui.IDevView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class DevPresenter extends XhBasePresenter<IDevView> implements IDevPresenter {

}
