package com.xh.abrustu.english.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * Book detail stats. The level is boxed and may be null, and accuracy, score and ranks arrive as
 * preformatted strings.
 */
public interface IStudentBookDetailView extends IBasicView {
    void setName(String subjectName, String bookNumber);

    void setLevel(Integer integer);

    void setNewKnowledgeContext(boolean show);

    void setTopicNum(String pointList);

    void setRightAccuracy(String rightAccuracy);

    void setTotalScore(String totalScore);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String string);

    void showDoExerciseProgress(int current, int total);
}
