/*
 * Presenter contract that adds only init from a saved-state Bundle to IBasePresenter.
 */
package com.xh.abrustu.math.homepage.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWrongTopicBookPresenter extends IBasePresenter{
    void init(Bundle savedInstanceState);
}
