/*
 * Contract for the about screen presenter: one call fills version info.
 */
package com.xh.abrustu.chinesebasic.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IAboutPresenter extends IBasePresenter {

	/**
	 * 初始化版本信息
	 */
	void initVersion();

}
