/*
 * Presenter contract for the homework-range screen, whose only added step is setup from a bundle.
 */
package com.xh.abrustu.biology.spelling.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWordsHomeworkRangePresenter extends IBasePresenter {

    void init(Bundle argsBundle);
}
