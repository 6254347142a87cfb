/*
 * Setters for a student's book detail panel in the arts variant. They take preformatted strings
 * plus a level and a question-master value.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailArtsView extends IBasicView {
    void setName(String name);
    void setTopicNum(String topicNum);
    void setRightAccuracy(String rightAccuracy);
    void setTotalScore(String score);
    void setRankInLocalClass(String rankInLocalClass);
    void setRankInClass(String rankInClass);
    /**
     * Progress comes as a current count and a total count, not a percentage.
     */
    void showDoExerciseProgress(int curProgress, int allProgress);
    void setLevel(Integer level);
    /**
     * Boxed Integer parameters can be null.
     */
    void setQuestionMaster(Integer questionMaster);
}
