/*
 * Declares what wrong-question analysis needs: dropping a stored game, listing its CheckOutBean
 * entries, and loading a homework.
 */
package com.xh.common.chinesebasics.model;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.chinesebasics.bean.CheckOutBean;

import java.util.List;

/**
 * 校内报告题目分析的基类
 */
public interface IWrongQuestionsToAnswerModel {

    void dropGameById(long gameId);

    List<CheckOutBean> queryQuestionListByGameId(Long gameId);

    HomeWorkResBean getHomeWork(String homeWorkId);
}
