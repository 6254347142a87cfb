/*
 * View contract driven by WrongTopicBookPresenter, which receives either the revised-question map
 * or an error message.
 */
package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.common.base.IBasicView;

import java.util.HashMap;

public interface IWrongTopicBookView extends IBasicView {
    void initFragmentAdapter(HashMap<String, String> revisedQuestionMap);

    void showErrorToast(String message);
}
