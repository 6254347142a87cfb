/*
 * Declares one entry point that fills a homework range screen's catalog list from launch extras.
 */
package com.xh.abrustu.chinese.homework.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IHomeWorkRangePresenter extends IBasePresenter {

    public void initBookCatalogList(Bundle extras);
}
