/*
 * Callbacks that fill in the Arts variant of a student's book-detail page: name, level, ranks,
 * accuracy, topic count, score and question-master value.
 */
package com.xh.abrustu.chinese.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailArtsView extends IBasicView {

    void setName(String name);

    void setLevel(Integer level);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String rankInLocalClass);

    void setRightAccuracy(String rightAccuracy);

    void setTopicNum(String topicNum);

    void setTotalScore(String score);

    void setQuestionMaster(Integer questionMaster);

    /**
     * Progress arrives as a current count and a total count, not as a ratio.
     */
    void showDoExerciseProgress(int curProgress, int allProgress);
}
