package com.xh.abrustu.biology.homepage.model;

import com.xh.abrustu.biology.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.listener.AbstractOnApiListener;

import java.util.List;

/**
 * Same role as the English history model, for StudentGameBean records.
 */
public interface IDoExerciseHistoryModel {

    /**
     * 获取历史
     * @param gameHolder
     * @param pageIndex
     * @param pageSize
     * @return
     */
    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int pageIndex, int pageSize);
    /**
     * 获取历史
     * @param gameHolder
     * @return
     */
    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);
    /**
     * Here the holder comes before the homeworkId, the reverse of the English model.
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder gameHolder, int homeworkId);

    /**
     * The game arrives through the listener, not as a return value.
     */
    void requestStudentGame(String gameId, AbstractOnApiListener<StudentGameBean> listener);

    void saveGames2Db(List<StudentGameBean> list, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Paged by pageSize; the result arrives through the callback.
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int waitMergeGame, long businessStartTime, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

}
