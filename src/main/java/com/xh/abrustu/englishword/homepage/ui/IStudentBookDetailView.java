/*
 * Same book detail setters as the arts variant, except setName takes both user and book names and
 * a new-knowledge flag replaces the question mastery value.
 */
package com.xh.abrustu.englishword.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailView extends IBasicView {
    void setName(String userName, String bookName);

    void setLevel(Integer level);

    void setTopicNum(String topicNum);

    void setRightAccuracy(String rightAccuracy);


    void setTotalScore(String score);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String rankInLocalClass);

    void showDoExerciseProgress(int curProgress, int allProgress);

    void setNewKnowledgeContext(boolean isNewKnowledge);
}
