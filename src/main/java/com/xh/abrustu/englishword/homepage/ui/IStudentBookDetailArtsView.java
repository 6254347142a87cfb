/*
 * Setters for a student's page on one book: topic count, accuracy, score and ranks arrive as
 * display strings, while level and question mastery are boxed Integers that may be null.
 */
package com.xh.abrustu.englishword.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailArtsView extends IBasicView {
    void setName(String name);

    void setLevel(Integer level);

    void setTopicNum(String topicNum);

    void setRightAccuracy(String rightAccuracy);


    void setTotalScore(String score);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String rankInLocalClass);

    void showDoExerciseProgress(int curProgress, int allProgress);

    void setQuestionMaster(Integer questionMaster);
}
