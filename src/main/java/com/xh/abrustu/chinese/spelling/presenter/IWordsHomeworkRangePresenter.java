/*
 * Presenter contract for the homework range screen, whose only added operation is setup from a
 * Bundle.
 */
package com.xh.abrustu.chinese.spelling.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 选择作业的范围
 */
public interface IWordsHomeworkRangePresenter extends IBasePresenter {
    public void init(Bundle bundle);
}
