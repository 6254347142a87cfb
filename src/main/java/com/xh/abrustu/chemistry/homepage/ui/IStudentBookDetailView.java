package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * Book detail contract. Scores and counts arrive as strings already formatted for display.
 */
public interface IStudentBookDetailView extends IBasicView {
    /**
     * 设置用户名
     * @param userName
     * @param bookName
     */
    void setName(String userName, String bookName);
    /**
     * 设置展示用户所在班级的名称
     * @param rankInLocalClass
     */
    void setRankInLocalClass(String rankInLocalClass);
    /**
     * 设置展示用户在班中的排名
     * @param rankInClass
     */
    void setRankInClass(String rankInClass);

    /**
     * 设置用户对于该内容的总积分
     * @param score
     */
    void setTotalScore(String score);
    /**
     * 设置用户对于该内容的总做题量
     * @param topicNum
     */
    void setTopicNum(String topicNum);
    /**
     * 设置用户对于该内容的等级
     * @param level
     */
    void setLevel(Integer level);
    /**
     * 设置用户对于该内容的正确率
     * @param rightAccuracy
     */
    void setRightAccuracy(String rightAccuracy);

    /**
     * 展示做题进度
     * @param curProgress
     * @param allProgress
     */
    void showDoExerciseProgress(int curProgress, int allProgress);

    /**
     * Tells the view whether the current content is new knowledge.
     */
    void setNewKnowledgeContext(boolean isNewKnowledge);
}
