/*
 * View contract for a screen that shows an error toast or builds its fragment adapter from a
 * string-to-string map.
 */
package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;

import java.util.HashMap;

public interface IWrongTopicBookView extends IBasicView {
    void showErrorToast(String message);

    void initFragmentAdapter(HashMap<String, String> revisedQuestionMap);
}
