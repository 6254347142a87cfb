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

    /**
     * Same shape as the English history model, but over StudentGameBean.
     */
    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder lastGameHolder, int type, int gameSum);

    void saveGames2Db(List<StudentGameBean> games, int type, DoExerciseHistoryPresenter.GameHolder lastGameHolder);

    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder lastGameHolder);

    /**
     * Results arrive through httpCallBack, not through a return value.
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder lastGameHolder, int type, long timestamp, int size, RequestCallBack.HttpCallBack httpCallBack);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder lastGameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder lastGameHolder);

    /**
     * Takes requestLiveTaskCount where the English model takes a type.
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder lastGameHolder, int requestLiveTaskCount);

    /**
     * A single game by id; the result goes to the listener, not to a return value.
     */
    void requestStudentGame(String gameId, AbstractOnApiListener<StudentGameBean> abstractOnApiListener);
}
