/*
 * Declares data access for English exercise history kept as StudentEnglishGameBean, scoped by a
 * GameHolder. It covers paged and full local reads, finished games fetched from the network,
 * saving games with a source code, the newest and oldest game times, and deleting a homework's
 * games.
 */
package com.xh.abrustu.physics.homepage.model;

import com.xh.abrustu.physics.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IDoExerciseEnglishHistoryModel {

    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int pageIndex, int pageSize);

    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int waitMergeGame, long businessStartTime, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * Saves a single game; IDoExerciseHistoryModel offers only the list form saveGames2Db.
     */
    void saveGame2Db(StudentEnglishGameBean game, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    void saveGames2Db(List<StudentEnglishGameBean> list, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Here deletion takes the homeworkId before the holder. The other history model takes it
     * after the holder.
     */
    void deleteGames(int homeworkId, DoExerciseHistoryPresenter.GameHolder gameHolder);
}
