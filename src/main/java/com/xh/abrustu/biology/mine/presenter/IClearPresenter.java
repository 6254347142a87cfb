/*
 * Presenter contract for the cache clearing screen: compute the clearable size, clear it, and read
 * the size as text.
 */
package com.xh.abrustu.biology.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IClearPresenter extends IBasePresenter {

    void calculateClearSpace();

    void clearCacheSpace();

    String getCanClearSpaceTxt();

}
