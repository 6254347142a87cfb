/*
 * Contract for ClearPresenter: calculateClearSpace fills the text getCanClearSpaceTxt returns, and
 * clearCacheSpace deletes.
 */
package com.xh.abrustu.chinese.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IClearPresenter extends IBasePresenter {
    void calculateClearSpace();
    void clearCacheSpace();
    String getCanClearSpaceTxt();
}
