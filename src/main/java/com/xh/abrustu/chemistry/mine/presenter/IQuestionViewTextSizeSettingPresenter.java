/*
 * Presenter contract: init from a Bundle, fetch an example question, react to int size changes,
 * then save.
 */
package com.xh.abrustu.chemistry.mine.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @description: 题目阅览字体设置
 */
public interface IQuestionViewTextSizeSettingPresenter extends IBasePresenter {

    void init(Bundle bundle);

    void getQuestionExample();

    void onTextSizeChanged(int arg);

    void saveQuestionViewTextsize();

}
