/*
 * Receives the revised-question map built by WrongTopicBookPresenter.init, or the error message
 * when building it fails.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;

import java.util.HashMap;

public interface IWrongTopicBookView extends IBasicView{
    void initFragmentAdapter(HashMap<String, String> revisedQuestionMap);

    void showErrorToast(String message);
}
