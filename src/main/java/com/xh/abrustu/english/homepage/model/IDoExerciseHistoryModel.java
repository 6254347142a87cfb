/*
 * Declares the same history contract for StudentGameBean games, with batch saves only and an extra
 * lookup of one game by id whose result goes to an AbstractOnApiListener.
 */
package com.xh.abrustu.english.homepage.model;

import com.xh.abrustu.english.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.listener.AbstractOnApiListener;

import java.util.List;

/**
 * 描述：做题历史的Model层
 */
public interface IDoExerciseHistoryModel {

    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int pageIndex, int pageSize);

    /**
     * There is no single-game save here, unlike the English model's saveGame2Db.
     */
    void saveGames2Db(List<StudentGameBean> list, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int waitMergeGame, long businessStartTime, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Takes the holder before the homeworkId, unlike the English model.
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder gameHolder, int homeworkId);

    /**
     * The game comes back through the listener rather than as a return value.
     */
    void requestStudentGame(String gameId, AbstractOnApiListener<StudentGameBean> listener);
}
