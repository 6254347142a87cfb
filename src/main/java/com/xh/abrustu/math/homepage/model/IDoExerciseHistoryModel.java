/*
 * Declares the storage and network operations behind the exercise history for a GameHolder. It
 * fetches finished games from the network by start time and page size, and reads and pages their
 * local copies. It bounds them by the earliest and latest game times, saves fetched games and
 * deletes them by homework id. Network results return through callbacks, local ones as return
 * values.
 */
package com.xh.abrustu.math.homepage.model;

import com.xh.abrustu.math.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.listener.AbstractOnApiListener;

import java.util.List;

/**
 * Description : 执行练习历史记录接口
 */
public interface IDoExerciseHistoryModel {

    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder,
                              int waitMergeGame,
                              long businessStartTime, int pageSize,
                              RequestCallBack.HttpCallBack httpCallBack);

    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Fetches one game by its id; the result arrives through the listener instead of a return
     * value.
     */
    void requestStudentGame(String gameId,
                            AbstractOnApiListener<StudentGameBean> listener);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    void saveGames2Db(List<StudentGameBean> list,
                      int source,
                      DoExerciseHistoryPresenter.GameHolder gameHolder);

    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder
                                                 gameHolder, int pageIndex, int pageSize);

    /**
     * Takes gameHolder first, then homeworkId. This is the reverse of the English model's
     * deleteGames.
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder gameHolder, int homeworkId);
}
