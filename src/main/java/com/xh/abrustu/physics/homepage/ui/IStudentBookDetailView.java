/*
 * View contract for a student's book detail: user and book names, boxed level, preformatted count,
 * score, rank and accuracy strings, a new-knowledge flag and progress.
 */
package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailView extends IBasicView {
    void setName(String userName, String bookName);

    void setLevel(Integer level);

    void setTopicNum(String topicNum);

    void setTotalScore(String score);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String rankInLocalClass);

    void setRightAccuracy(String rightAccuracy);

    void setNewKnowledgeContext(boolean isNewKnowledge);

    /**
     * Progress comes as two ints, the current count and the total.
     */
    void showDoExerciseProgress(int curProgress, int allProgress);
}
