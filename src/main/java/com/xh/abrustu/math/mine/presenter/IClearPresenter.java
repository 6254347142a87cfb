/*
 * Contract for measuring cache size, deleting that cache, and reading the formatted size from the
 * last measurement.
 */
package com.xh.abrustu.math.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IClearPresenter extends IBasePresenter {

    /**
     * 计算缓存
     * */
    void calculateClearSpace();


    /**
     * 清理缓存
     * */
    void clearCacheSpace();

    /**
     * 可清理文件大小
     * */
    String getCanClearSpaceTxt();
}
