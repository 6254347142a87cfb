/*
 * Declares a presenter whose only added call sets it up from an arguments Bundle.
 */
package com.xh.abrustu.chinesebasic.spelling.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWordsHomeworkRangePresenter extends IBasePresenter {
    void init(Bundle argumentsBundle);
}
