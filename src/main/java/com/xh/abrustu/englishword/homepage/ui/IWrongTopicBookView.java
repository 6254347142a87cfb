package com.xh.abrustu.englishword.homepage.ui;

import com.xh.common.base.IBasicView;

import java.util.HashMap;

public interface IWrongTopicBookView extends IBasicView {
    /**
     * Called on the main thread with the map from TopicUtil.buildRevisedQuestionMap.
     */
    void initFragmentAdapter(HashMap<String, String> revisedQuestionMap);
    /**
     * message may be null when the thrown error has no message.
     */
    void showErrorToast(String message);
}
