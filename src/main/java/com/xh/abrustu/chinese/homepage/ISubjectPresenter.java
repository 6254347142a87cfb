/*
 * Presenter contract that adds an init step taking an Intent.
 */
package com.xh.abrustu.chinese.homepage;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ISubjectPresenter extends IBasePresenter {



    void init(Intent intent);


}
