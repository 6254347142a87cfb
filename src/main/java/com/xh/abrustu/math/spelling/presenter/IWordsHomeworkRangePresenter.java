package com.xh.abrustu.math.spelling.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * Adds only init on top of the base presenter contract.
 */
public interface IWordsHomeworkRangePresenter extends IBasePresenter {
    /**
     * init book name and catalogue data
     *
     * @param bundle argument bundle
     */
    void init(Bundle bundle);

}
