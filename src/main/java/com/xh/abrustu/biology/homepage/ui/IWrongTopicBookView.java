/*
 * View contract that receives the map built by WrongTopicBookPresenter, or an error message when
 * building it fails.
 */
package com.xh.abrustu.biology.homepage.ui;

import com.xh.common.base.IBasicView;

import java.util.HashMap;

public interface IWrongTopicBookView extends IBasicView {

    void initFragmentAdapter(HashMap<String, String> revisedQuestionMap);

    void showErrorToast(String message);


}
