/*
 * View contract for a student's book detail screen. It shows name, level, exercise progress as
 * current out of total, topic count, accuracy, total score, two rankings and a question-master
 * value.
 */
package com.xh.abrustu.biology.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailArtsView extends IBasicView {
    void setName(String name);

    void setLevel(Integer level);

    void showDoExerciseProgress(int curProgress, int allProgress);

    void setTopicNum(String topicNum);

    void setRightAccuracy(String rightAccuracy);

    void setTotalScore(String score);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String rankInLocalClass);

    void setQuestionMaster(Integer questionMaster);
}
