package com.xh.common.chinesebasics.model;

import com.xh.abrustu.networkapi.entity.CatalogTagBeanFromNet;
import com.xh.common.chinesebasics.common.manager.BookWordsManager;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

/**
 * Supplies one question at a time to a practice flow. In BaseDoExerciseModel, getDifficulty and
 * getQuestionUserType report values captured by the most recent question lookup.
 */
public interface IDoExerciseModel {
    /**
     * 根据题目id获取一题
     *
     * @param bookWordsManagerBean 套流程都需要的数据
     * @param isNewQuestion        是否为新题
     * @return QTQuestion
     */
    QTQuestion getOneQuestion(BookWordsManager.BookWordsManagerBean bookWordsManagerBean, boolean isNewQuestion);

    /**
     * 获取一份数据
     *
     * @param bookWordsManagerBean   套流程都需要的数据
     * @param isNewQuestion          是否为新题
     * @param catalogTagBeanFromNet 练习的目录
     * @return QTQuestion
     */
    QTQuestion getOneRemoteQuestion(BookWordsManager.BookWordsManagerBean bookWordsManagerBean, boolean isNewQuestion, CatalogTagBeanFromNet catalogTagBeanFromNet);

    /**
     * 获取难度
     *
     * @return int
     */
    int getDifficulty();

    /**
     * 获某种类型的题本
     *
     * @return int
     */
    int getBookType(String bookId);

    /**
     * 获取题目类型
     *
     * @return int
     */
    int getQuestionUserType();

    /**
     * 获取id
     *
     * @return int
     */
    int getClassId();

    /**
     * Id of the current exercise.
     */
    int getExerciseId();

    /**
     * 获取剩余次题目
     *
     * @return int
     */
    int getAvailableNum();

    /**
     * 题目存入数据库中
     * @param judgeQuestions
     */
    void saveJudgeQuestion2Db(List<JudgeQuestion> judgeQuestions);
}
