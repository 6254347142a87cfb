/*
 * Presenter contract for the wrong-topic book screen, declaring only an init that takes the saved
 * state.
 */
package com.xh.abrustu.chinese.homepage.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWrongTopicBookPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);
}
