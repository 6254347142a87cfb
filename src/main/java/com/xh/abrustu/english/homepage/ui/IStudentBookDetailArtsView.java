/*
 * View contract for a student's book detail screen. It receives the name, level, topic count,
 * accuracy, score, class ranks and a question master value, plus exercise progress as two ints.
 */
package com.xh.abrustu.english.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailArtsView extends IBasicView {

    void setName(String name);

    /**
     * level here and questionMaster below are boxed Integer values, so null can reach the view.
     */
    void setLevel(Integer level);

    void setTopicNum(String topicNum);

    void setRightAccuracy(String rightAccuracy);

    void setTotalScore(String score);

    void setRankInClass(String rankInClass);

    void setRankInLocalClass(String rankInLocalClass);

    void setQuestionMaster(Integer questionMaster);

    void showDoExerciseProgress(int curProgress, int allProgress);
}
