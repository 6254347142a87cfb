/*
 * Declares a presenter that builds a book catalog list from Bundle arguments.
 */
package com.xh.abrustu.biology.homework.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IHomeWorkRangePresenter extends IBasePresenter {

    /**
     * 初始化目录列表
     */
    void initBookCatalogList(Bundle bundle);
}
