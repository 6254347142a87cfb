/*
 * Adds a single Bundle-based setup call to IBasePresenter and declares nothing else.
 */
package com.xh.abrustu.physics.spelling.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 布置作业 范围展示列表页面
 */
public interface IWordsHomeworkRangePresenter extends IBasePresenter {

    void init(Bundle arguments);
}
