/*
 * Contract for cache clearing: measure the clearable size, delete those caches, then read the size
 * text.
 */
package com.xh.abrustu.chinesebasic.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IClearPresenter extends IBasePresenter {

	/**
	 * 计算可以清理的空间
	 */
	void calculateClearSpace();

	/**
	 * 清空可以清空的缓存
	 */
	void clearCacheSpace();

	/**
	 * 获取可以清理的空间内容
	 */
	String getCanClearSpaceTxt();
}
