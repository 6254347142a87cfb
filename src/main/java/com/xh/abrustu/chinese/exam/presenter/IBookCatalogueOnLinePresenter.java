package com.xh.abrustu.chinese.exam.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 教材目录Presenter
 */
public interface IBookCatalogueOnLinePresenter extends IBasePresenter {
    /**
     * 界面初始化
     */
    void init(Bundle bundle);

    /**
     * 刷新目录列表
     */
    void refreshCatalogList();
}
