/*
 * Presenter contract whose init receives the launching Intent.
 */
package com.xh.abrustu.english.homepage;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ISubjectPresenter extends IBasePresenter {
    void init(Intent intent);
}
