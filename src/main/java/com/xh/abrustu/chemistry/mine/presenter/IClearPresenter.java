package com.xh.abrustu.chemistry.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @description: 清理界面presenter
 */
public interface IClearPresenter extends IBasePresenter {

    /**
     * 计算可以清理的空间大小
     */
    void calculateClearSpace();

    /**
     * 清理缓存空间
     */
    void clearCacheSpace();

    /**
     * 获取可以清理空间大小的文本表示字符串
     *
     * @return
     */
    String getCanClearSpaceTxt();

}
