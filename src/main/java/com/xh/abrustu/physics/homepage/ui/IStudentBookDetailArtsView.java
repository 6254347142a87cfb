package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * Arts variant of the detail view. Here setName takes no book name, and setQuestionMaster is
 * added.
 */
public interface IStudentBookDetailArtsView extends IBasicView {
    void setName(String name);

    void setLevel(Integer level);

    void setTopicNum(String num);

    void setTotalScore(String num);

    void setRankInClass(String num);

    void setRankInLocalClass(String num);

    void setQuestionMaster(Integer num);

    void setRightAccuracy(String num);

    void showDoExerciseProgress(int percent, int questionSet);
}
