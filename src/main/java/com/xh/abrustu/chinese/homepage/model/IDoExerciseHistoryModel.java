/*
 * Contract for the history of finished general games, parallel to the English model but working on
 * StudentGameBean. It adds fetching a single game by id through an API listener and has no
 * single-game save.
 */
package com.xh.abrustu.chinese.homepage.model;

import com.xh.abrustu.chinese.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.listener.AbstractOnApiListener;

import java.util.List;

public interface IDoExerciseHistoryModel {
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int waitMergeGame,
                              long businessStartTime, int pageSize,
                              RequestCallBack.HttpCallBack httpCallBack);

    /**
     * Returns nothing; the game reaches the caller only through listener.
     */
    void requestStudentGame(String gameId, AbstractOnApiListener<StudentGameBean> listener);

    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder,
                                         int pageIndex, int pageSize);

    void saveGames2Db(List<StudentGameBean> list, int source,
                      DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * The argument order here is holder first, then homework id, which is the reverse of the
     * English model's deleteGames.
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder gameHolder, int homeworkId);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);
}
