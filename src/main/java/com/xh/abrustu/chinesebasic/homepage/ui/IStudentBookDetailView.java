/*
 * Setters for a student's book detail panel that take both user and book names, preformatted
 * statistics, exercise progress, a level and a new-knowledge flag.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailView extends IBasicView {
    void setName(String userName, String bookName);

    void setTopicNum(String topicNum);
    void setRightAccuracy(String rightAccuracy);
    void setTotalScore(String score);
    void setRankInLocalClass(String rankInLocalClass);
    void setRankInClass(String rankInClass);
    void showDoExerciseProgress(int curProgress, int allProgress);
    void setLevel(Integer level);
    /**
     * A single boolean switches the panel between the new-knowledge context and the other context.
     */
    void setNewKnowledgeContext(boolean isNewKnowledge);
}
