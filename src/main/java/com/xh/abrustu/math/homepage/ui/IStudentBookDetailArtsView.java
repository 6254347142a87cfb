package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailArtsView extends IBasicView {
    void setName(String name);
    /**
     * Boxed Integer here, unlike IStudentBookDetailView, which has no setQuestionMaster.
     */
    void setQuestionMaster(Integer num);
    void setRankInClass(String num);
    void setRankInLocalClass(String num);
    /**
     * Boxed Integer, so null may arrive.
     */
    void setLevel(Integer num);
    void setRightAccuracy(String num);


    void setTopicNum(String size);

    void setTotalScore(String s_total);

    /**
     * 展示做题进度(进度类型)
     */
    void showDoExerciseProgress(int count, int progress);
}
