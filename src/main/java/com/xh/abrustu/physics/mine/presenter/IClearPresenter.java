/*
 * Contract for measuring reclaimable storage, returning that amount as text, and deleting it.
 */
package com.xh.abrustu.physics.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IClearPresenter extends IBasePresenter {

    void calculateClearSpace();

    String getCanClearSpaceTxt();

    void clearCacheSpace();
}
