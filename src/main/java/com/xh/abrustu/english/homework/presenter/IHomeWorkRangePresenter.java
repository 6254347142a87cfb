/*
 * Presenter contract for a homework range screen that builds its catalog list from a Bundle.
 */
package com.xh.abrustu.english.homework.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IHomeWorkRangePresenter extends IBasePresenter
{
    void initBookCatalogList(Bundle bundle);
}
