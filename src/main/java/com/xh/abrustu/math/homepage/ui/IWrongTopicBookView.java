package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;

import java.util.HashMap;

/**
 * 错题分类页面的View
 */
public interface IWrongTopicBookView extends IBasicView {
    /**
     * Called on the main thread with the map from buildRevisedQuestionMap, and only while the view
     * is attached.
     */
    void initFragmentAdapter(HashMap<String, String> revisedQuestionMap);

    /**
     * message comes from Throwable.getMessage() and can be null.
     */
    void showErrorToast(String message);
}
