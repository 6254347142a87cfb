/*
 * View contract for a student's book detail screen. It takes the user and book names, level, a
 * new-knowledge flag, topic count, accuracy, score and class ranks.
 */
package com.xh.abrustu.english.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailView extends IBasicView {
    void setName(String userName, String bookName);

    /**
     * The level is a boxed Integer, so null can reach the view.
     */
    void setLevel(Integer level);

    void setNewKnowledgeContext(boolean isNewKnowledge);

    void setTopicNum(String topicNum);

    void setRightAccuracy(String rightAccuracy);

    void setTotalScore(String score);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String rankInLocalClass);

    void showDoExerciseProgress(int curProgress, int allProgress);
}
