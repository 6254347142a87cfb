/*
 * Contract for text-size setting: init takes a Bundle, onTextSizeChanged an int index, and a
 * separate call saves.
 */
package com.xh.abrustu.chinese.mine.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IQuestionViewTextSizeSettingPresenter extends IBasePresenter {
    void init(Bundle bundle);
    void getQuestionExample();

    void onTextSizeChanged(int index);

    void saveQuestionViewTextsize();
}
