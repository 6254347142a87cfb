/*
 * Callbacks that fill in a student's book-detail page: names, a new-knowledge flag, ranks,
 * accuracy, topic count, score, level and exercise progress.
 */
package com.xh.abrustu.chinese.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailView extends IBasicView {
    /**
     * Takes the user name and the book name together, unlike the single-name setName of the Arts
     * variant.
     */
    void setName(String userName, String bookName);

    void setNewKnowledgeContext(boolean isNewKnowledge);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String rankInLocalClass);

    void setRightAccuracy(String rightAccuracy);

    void setTopicNum(String topicNum);

    void setTotalScore(String score);

    void setLevel(Integer level);

    void showDoExerciseProgress(int curProgress, int allProgress);
}
