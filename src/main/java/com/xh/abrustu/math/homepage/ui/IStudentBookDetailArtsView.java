/*
 * Declares a student's book detail screen callbacks: name, questionMaster, class and local-class
 * rank, level, accuracy, topic count, total score, and progress shown as current against total.
 */
package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailArtsView extends IBasicView {
    void setName(String name);
    void setQuestionMaster(Integer questionMaster);
    void setRankInClass(String rankInClass);
    void setRankInLocalClass(String rankInLocalClass);
    void setLevel(Integer level);
    void setRightAccuracy(String rightAccuracy);


    void setTopicNum(String topicNum);

    void setTotalScore(String score);

    /**
     * 展示做题进度(进度类型)
     */
    void showDoExerciseProgress(int curProgress, int allProgress);
}
