/*
 * Presenter contract whose only addition to IBasePresenter is setup from a Bundle.
 */
package com.xh.abrustu.chemistry.spelling.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWordsHomeworkRangePresenter extends IBasePresenter {
	void init(Bundle arg);
}
