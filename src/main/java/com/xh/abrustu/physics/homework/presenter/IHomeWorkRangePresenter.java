/*
 * Contract for a presenter that builds a book catalog list from bundle arguments.
 */
package com.xh.abrustu.physics.homework.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IHomeWorkRangePresenter extends IBasePresenter {
    void initBookCatalogList(Bundle args);
}
