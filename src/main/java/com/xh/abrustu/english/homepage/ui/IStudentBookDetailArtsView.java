package com.xh.abrustu.english.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * Arts variant of IStudentBookDetailView. It has no book number or new-knowledge flag, but it adds
 * question mastery.
 */
public interface IStudentBookDetailArtsView extends IBasicView {

    void setName(String subjectName);

    void setLevel(Integer integer);

    void setTopicNum(String pointList);

    void setRightAccuracy(String rightAccuracy);

    void setTotalScore(String totalScore);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String string);

    void setQuestionMaster(Integer mastered);

    void showDoExerciseProgress(int current, int total);
}
