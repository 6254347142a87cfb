package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailView extends IBasicView {
    /**
     * Takes the book name besides the user name, unlike the arts variant.
     */
    void setName(String userName, String bookName);
    void setNewKnowledgeContext(boolean isNewKnowledge);
    /**
     * 做对的数量
     */
    void setTopicNum(String topicNum);

    /**
     * 年级排名
     */
    void setRankInClass(String rankInClass);
    /**
     * 班级排名
     */
    void setRankInLocalClass(String rankInLocalClass);

    /**
     * Boxed Integer; callers may pass null.
     */
    void setLevel(Integer level);

    /**
     * 正确率
     */
    void setRightAccuracy(String rightAccuracy);

    void setTotalScore(String score);

    /**
     * 展示做题进度
     */
    void showDoExerciseProgress(int curProgress, int allProgress);

}
