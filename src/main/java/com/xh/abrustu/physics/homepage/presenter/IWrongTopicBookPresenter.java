/*
 * Contract for the wrong-topic book presenter, adding only init from saved state.
 */
package com.xh.abrustu.physics.homepage.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWrongTopicBookPresenter extends IBasePresenter {
    void init(Bundle savedInstanceState);
}
