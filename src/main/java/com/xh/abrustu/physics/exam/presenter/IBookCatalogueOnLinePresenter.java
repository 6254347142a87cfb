/*
 * Presenter contract for the online book catalogue screen: read the book from launch extras, then
 * reload its catalogue.
 */
package com.xh.abrustu.physics.exam.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IBookCatalogueOnLinePresenter extends IBasePresenter{
    /**
     * 初始化参数
     */
    void init(Bundle extras);

    /**
     * 刷新页面
     */
    void refreshCatalogList();
}
