/*
 * Declares one operation: building a book's catalog list from values carried in a Bundle.
 */
package com.xh.abrustu.math.homework.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

public interface IHomeWorkRangePresenter extends IBasePresenter {
     void initBookCatalogList(Bundle bundle);
}
