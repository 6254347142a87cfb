/*
 * Presenter contract for the homework range screen, which builds the catalogue list from launch
 * extras.
 */
package com.xh.abrustu.chemistry.homework.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IHomeWorkRangePresenter extends IBasePresenter {
    void initBookCatalogList(Bundle extras);
}
