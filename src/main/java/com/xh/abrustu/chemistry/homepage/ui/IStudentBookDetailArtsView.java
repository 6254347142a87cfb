package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * Detail contract for the arts book. Scores and counts arrive as strings already formatted for
 * display.
 */
public interface IStudentBookDetailArtsView extends IBasicView {
    /**
     * 设置用户名
     * @param name
     */
    void setName(String name);
    /**
     * 设置展示用户所在班级的名称
     * @param localClassInfoName
     */
    void setRankInLocalClass(String localClassInfoName);
    /**
     * 设置展示用户在班中的排名
     * @param classList
     */
    void setRankInClass(String classList);

    /**
     * 设置用户对于该内容的总积分
     * @param totalscore
     */
    void setTotalScore(String totalscore);
    /**
     * 设置用户对于该内容的总做题量
     * @param topic_num
     */
    void setTopicNum(String topic_num);
    /**
     * 设置用户对于该内容的等级
     * @param level
     */
    void setLevel(Integer level);
    /**
     * 设置用户对于该内容的正确率
     * @param right_accuracy
     */
    void setRightAccuracy(String right_accuracy);

    /**
     * 展示做题进度
     * @param doneTimes
     * @param countTimes
     */
    void showDoExerciseProgress(int doneTimes, int countTimes);

    /**
     * Takes a boxed Integer, so callers may pass null.
     */
    void setQuestionMaster(Integer totalCount);
}
