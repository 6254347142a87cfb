/*
 * Lets the presenter pass the view the revised-question map, or an error message to show as a
 * toast.
 */
package com.xh.abrustu.chinese.homepage.ui;

import com.xh.common.base.IBasicView;

import java.util.HashMap;

public interface IWrongTopicBookView extends IBasicView {
    void initFragmentAdapter(HashMap<String, String> revisedQuestionMap);

    void showErrorToast(String message);
}
