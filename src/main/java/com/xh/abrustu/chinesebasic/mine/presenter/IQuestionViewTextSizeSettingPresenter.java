package com.xh.abrustu.chinesebasic.mine.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * Text size settings; onTextSizeChanged receives a seekbar position, not a font size.
 */
public interface IQuestionViewTextSizeSettingPresenter extends IBasePresenter {


	/**
	 * 获取例题信息
	 */
	void getQuestionExample();

	/**
	 * 初始化参数
	 *
	 * @param extras intent携带信息
	 */
	void init(Bundle extras);

	/**
	 * 保存设置的字体
	 */
	void saveQuestionViewTextsize();

	/**
	 * seekbar移动的回调
	 *
	 * @param type 位置
	 */
	void onTextSizeChanged(int type);

}
