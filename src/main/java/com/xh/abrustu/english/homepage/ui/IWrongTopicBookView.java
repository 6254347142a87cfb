/*
 * View contract that receives the String-to-String revised question map from
 * WrongTopicBookPresenter, or an error message to show.
 */
package com.xh.abrustu.english.homepage.ui;

import com.xh.common.base.IBasicView;

import java.util.HashMap;

public interface IWrongTopicBookView extends IBasicView {
    void initFragmentAdapter(HashMap<String,String> revisedQuestionMap);

    void showErrorToast(String message);
}
