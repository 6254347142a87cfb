package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * View contract for the book detail. setName takes two strings, and one flag toggles the new
 * knowledge context.
 */
public interface IStudentBookDetailView extends IBasicView {
    void setName(String str, String str2);

    void setTopicNum(String str);
    void setRightAccuracy(String str);
    void setTotalScore(String str);
    void setRankInLocalClass(String str);
    void setRankInClass(String str);
    void showDoExerciseProgress(int i, int i2);
    void setLevel(Integer num);
    void setNewKnowledgeContext(boolean show);
}
