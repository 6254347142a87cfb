package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * View contract for the arts book detail. Values are mostly preformatted strings, with level and
 * question master as Integer.
 */
public interface IStudentBookDetailArtsView extends IBasicView {
    void setName(String str);
    void setTopicNum(String str);
    void setRightAccuracy(String str);
    void setTotalScore(String str);
    void setRankInLocalClass(String str);
    void setRankInClass(String str);
    void showDoExerciseProgress(int i, int i2);
    void setLevel(Integer num);
    void setQuestionMaster(Integer num);
}
