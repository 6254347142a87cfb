/*
 * Contract for the history of finished English games: fetching pages from the server, reading and
 * paging the local copy, saving, deleting, and reporting the newest and oldest stored game times.
 * Every method is scoped by a GameHolder from the history presenter.
 */
package com.xh.abrustu.chinese.homepage.model;

import com.xh.abrustu.chinese.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IDoExerciseEnglishHistoryModel {
    /**
     * Returns nothing; results reach the caller only through httpCallBack.
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder,
                              int waitMergeGame,
                              long businessStartTime,
                              int pageSize,
                              RequestCallBack.HttpCallBack httpCallBack);

    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder,
                                                int pageIndex, int pageSize);

    void saveGame2Db(StudentEnglishGameBean game, int source,
                     DoExerciseHistoryPresenter.GameHolder gameHolder);

    void saveGames2Db(List<StudentEnglishGameBean> list, int source,
                      DoExerciseHistoryPresenter.GameHolder gameHolder);

    void deleteGames(int homeworkId, DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

}
