/*
 * Contract for a question text size setting screen: initialize from a Bundle, fetch an example
 * question, track size changes and save the chosen size.
 */
package com.xh.abrustu.physics.mine.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IQuestionViewTextSizeSettingPresenter extends IBasePresenter {
    void init(Bundle extra);

    void getQuestionExample();

    void saveQuestionViewTextsize();

    void onTextSizeChanged(int textSize);
}
