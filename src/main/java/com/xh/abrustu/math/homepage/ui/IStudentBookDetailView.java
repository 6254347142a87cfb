package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentBookDetailView extends IBasicView {
    /**
     * Takes a url besides the name, unlike the arts variant.
     */
    void setName(String name, String url);
    void setNewKnowledgeContext(boolean bool);
    /**
     * 做对的数量
     */
    void setTopicNum(String num);

    /**
     * 年级排名
     */
    void setRankInClass(String num);
    /**
     * 班级排名
     */
    void setRankInLocalClass(String num);

    /**
     * Boxed Integer; callers may pass null.
     */
    void setLevel(Integer num);

    /**
     * 正确率
     */
    void setRightAccuracy(String num);

    void setTotalScore(String s_total);

    /**
     * 展示做题进度
     */
    void showDoExerciseProgress(int count, int progress);

}
