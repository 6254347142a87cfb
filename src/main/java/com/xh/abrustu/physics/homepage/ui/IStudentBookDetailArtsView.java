/*
 * View contract for a student's book detail: name, boxed level and question-master values,
 * preformatted score, rank and accuracy strings, and progress as current against total.
 */
package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailArtsView extends IBasicView {
    void setName(String name);

    void setLevel(Integer level);

    void setTopicNum(String topicNum);

    void setTotalScore(String score);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String rankInLocalClass);

    void setQuestionMaster(Integer questionMaster);

    void setRightAccuracy(String rightAccuracy);

    void showDoExerciseProgress(int curProgress, int allProgress);
}
