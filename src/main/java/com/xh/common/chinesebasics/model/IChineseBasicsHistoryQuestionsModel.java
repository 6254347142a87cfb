package com.xh.common.chinesebasics.model;

import com.xh.common.db.tableBean.StudentChineseBasicQuestionBean;

import java.util.List;

/**
 * The questions answered in one recorded chinese-basics game.
 */
public interface IChineseBasicsHistoryQuestionsModel {

    /**
     * Top-level questions of the game with the given id.
     */
    List<StudentChineseBasicQuestionBean> queryChineseBasicQuestionsByGameId(long gameId);
}
