/*
 * Declares lookups for reanswering wrong questions: checked answers by game id, dropping a game,
 * and fetching homework by uid.
 */
package com.xh.common.spellword.model;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.spellword.bean.CheckOutBean;

import java.util.List;

public interface IWrongQuestionsToAnswerModel {
    List<CheckOutBean> queryQuestionListByGameId(Long gameId);

    void dropGameById(long gameId2QueryHomeWork);

    boolean getHomeWorkById(String uid);

    HomeWorkResBean getHomeWork(String uid);
}
