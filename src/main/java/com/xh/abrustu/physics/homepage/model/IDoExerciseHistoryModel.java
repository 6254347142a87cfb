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

    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int page, int pageSize);

    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder studentGameBean, int auth, long endMills, int size, RequestCallBack.HttpCallBack callBack);

    void saveGames2Db(List<StudentGameBean> gameBeans, int isJudge, DoExerciseHistoryPresenter.GameHolder holder);

    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder holder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder holder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder holder);

    /**
     * Fetches one game by id. The result arrives through the listener rather than as a return
     * value.
     */
    void requestStudentGame(String gameId, AbstractOnApiListener<StudentGameBean> listener);

    /**
     * The argument order differs from the English model: holder first, then isJudge.
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder gameHolder, int isJudge);
}
