/*
 * Contract for English exercise history, every method scoped by a
 * DoExerciseHistoryPresenter.GameHolder: paged and local reads, deletion by homework id, saving
 * one game or a list with a source value, fetching finished games from the network, and the
 * earliest and latest game times.
 */
package com.xh.abrustu.biology.homepage.model;

import com.xh.abrustu.biology.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IDoExerciseEnglishHistoryModel {

    /**
     * Returns one page of history, chosen by pageIndex and pageSize.
     */
    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int pageIndex, int pageSize);

    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);
    /**
     * Here the homeworkId comes before the holder, the reverse of
     * IDoExerciseHistoryModel.deleteGames.
     */
    void deleteGames(int homeworkId, DoExerciseHistoryPresenter.GameHolder gameHolder);

    void saveGame2Db(StudentEnglishGameBean game, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Returns nothing; the fetched page arrives through httpCallBack, with waitMergeGame and
     * businessStartTime passed alongside pageSize.
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int waitMergeGame, long businessStartTime, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    void saveGames2Db(List<StudentEnglishGameBean> list, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);
}
