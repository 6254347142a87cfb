package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * Level is boxed, so null can reach setLevel. Most stats arrive already formatted as strings.
 */
public interface IStudentBookDetailView extends IBasicView {
    void setName(String name, String bookName);

    void setLevel(Integer level);

    void setTopicNum(String num);

    void setTotalScore(String num);

    void setRankInClass(String num);

    void setRankInLocalClass(String num);

    void setRightAccuracy(String num);

    void setNewKnowledgeContext(boolean show);

    void showDoExerciseProgress(int percent, int questionSet);
}
