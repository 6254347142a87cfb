/*
 * Declares data access for non-English exercise history: fetching finished games from the network,
 * reading and paging them locally, deleting them by homework, saving fetched lists, and reporting
 * the oldest and newest stored game times. Each history call takes a GameHolder from
 * DoExerciseHistoryPresenter.
 */
package com.xh.abrustu.chemistry.homepage.model;

import com.xh.abrustu.chemistry.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.listener.AbstractOnApiListener;

import java.util.List;

public interface IDoExerciseHistoryModel {

    /**
     * waitMergeGame, businessStartTime and pageSize are passed with the request, and the result
     * returns through httpCallBack.
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int waitMergeGame, long businessStartTime, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * pageIndex is a page number, as in the English history model.
     */
    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int pageIndex, int pageSize);

    /**
     * Argument order is holder then homeworkId, the reverse of the English model.
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder gameHolder, int homeworkId);

    void saveGames2Db(List<StudentGameBean> list, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Fetches one StudentGameBean by game id and delivers it through the listener.
     */
    void requestStudentGame(String gameId, AbstractOnApiListener<StudentGameBean> listener);
}
