/*
 * Presenter contract that adds one init method taking an Intent.
 */
package com.xh.abrustu.physics.homepage;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ISubjectPresenter extends IBasePresenter{

    void init(Intent intent);
}
