package com.xh.abrustu.biology.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * Book detail. setName takes both userName and bookName; the Integer level may be null.
 */
public interface IStudentBookDetailView extends IBasicView {
    void setName(String userName, String bookName);

    void setLevel(Integer level);

    void showDoExerciseProgress(int curProgress, int allProgress);

    void setTopicNum(String topicNum);

    void setRightAccuracy(String rightAccuracy);

    void setTotalScore(String score);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String rankInLocalClass);

    void setNewKnowledgeContext(boolean isNewKnowledge);
}
