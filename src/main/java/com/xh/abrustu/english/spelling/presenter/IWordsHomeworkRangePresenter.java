/*
 * Lets the homework range page pass its launch Bundle to the presenter through init, in addition
 * to the base presenter calls.
 */
package com.xh.abrustu.english.spelling.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWordsHomeworkRangePresenter extends IBasePresenter {
    void init(Bundle args);
}
