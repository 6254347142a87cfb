/*
 * Declares storage and sync for English exercise history, keyed by a
 * DoExerciseHistoryPresenter.GameHolder. It covers paged and full local reads, single and batch
 * saves tagged with a source code, a network fetch of finished games, and min and max game time
 * lookups.
 */
package com.xh.abrustu.english.homepage.model;

import com.xh.abrustu.english.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * 描述：做题历史的Model层
 */
public interface IDoExerciseEnglishHistoryModel {

    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int pageIndex, int pageSize);

    void saveGame2Db(StudentEnglishGameBean game, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    void saveGames2Db(List<StudentEnglishGameBean> list, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Results arrive asynchronously through httpCallBack, not as a return value.
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int waitMergeGame, long businessStartTime, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Takes the homeworkId before the holder, unlike the other history model's deleteGames.
     */
    void deleteGames(int homeworkId, DoExerciseHistoryPresenter.GameHolder gameHolder);
}
