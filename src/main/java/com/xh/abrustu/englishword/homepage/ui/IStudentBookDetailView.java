package com.xh.abrustu.englishword.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * Student book detail. Unlike the arts variant, setName also takes gender.
 */
public interface IStudentBookDetailView extends IBasicView {
    void setName(String name, String gender);

    void setLevel(Integer thAvgLevel);

    void setTopicNum(String question_num);

    void setRightAccuracy(String topic);


    void setTotalScore(String totalScore);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String rankInLocalClass);

    /**
     * Shows progress as topicGot out of topicTotal.
     */
    void showDoExerciseProgress(int topicGot, int topicTotal);

    void setNewKnowledgeContext(boolean isCheckedWeek);
}
