/*
 * Declares a presenter that loads a book's catalog list from Bundle arguments.
 */
package com.xh.abrustu.chinesebasic.homework.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IHomeWorkRangePresenter extends IBasePresenter {
    /**
     * 获取 目录信息
     */
    void initBookCatalogList(Bundle bundle);
}
