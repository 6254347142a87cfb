/*
 * Declares data access for exercise history kept as StudentGameBean, scoped by a GameHolder. It
 * covers paged and full local reads, finished games fetched from the network, list saving with a
 * source code, the newest and oldest game times, and deleting a homework's games.
 */
package com.xh.abrustu.physics.homepage.model;

import com.xh.abrustu.physics.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.listener.AbstractOnApiListener;

import java.util.List;

/**
 * desc: 练习历史（记录）
 */

public interface IDoExerciseHistoryModel {

    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int pageIndex, int pageSize);

    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int waitMergeGame, long businessStartTime, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    void saveGames2Db(List<StudentGameBean> list, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Reports the single game through an AbstractOnApiListener, not the HttpCallBack that
     * getFinishGameFromNet uses.
     */
    void requestStudentGame(String gameId, AbstractOnApiListener<StudentGameBean> listener);

    /**
     * The argument order differs from the English model: holder first, then homeworkId.
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder gameHolder, int homeworkId);
}
