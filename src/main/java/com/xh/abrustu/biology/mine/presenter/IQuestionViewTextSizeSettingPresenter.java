/*
 * Presenter contract for the question text size setting screen: set up from a Bundle, fetch an
 * example question, react to size changes and save the size.
 */
package com.xh.abrustu.biology.mine.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IQuestionViewTextSizeSettingPresenter extends IBasePresenter {


    public void init(Bundle bundle);

    public void getQuestionExample();

    void onTextSizeChanged(int minSize);

    public void saveQuestionViewTextsize();

}
