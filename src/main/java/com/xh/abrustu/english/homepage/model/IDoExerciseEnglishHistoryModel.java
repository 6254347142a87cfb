package com.xh.abrustu.english.homepage.model;

import com.xh.abrustu.english.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * 描述：做题历史的Model层
 */
public interface IDoExerciseEnglishHistoryModel {

    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder lastGameHolder, int type, int gameSum);

    /**
     * Single-game form of saveGames2Db.
     */
    void saveGame2Db(StudentEnglishGameBean gameBean, int type, DoExerciseHistoryPresenter.GameHolder lastGameHolder);

    void saveGames2Db(List<StudentEnglishGameBean> games, int type, DoExerciseHistoryPresenter.GameHolder lastGameHolder);

    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder lastGameHolder);

    /**
     * Results arrive through httpCallBack, not through a return value.
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder lastGameHolder, int type, long timestamp, int size, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * Returns a time as a long for the given holder.
     */
    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder lastGameHolder);

    /**
     * Returns a time as a long for the given holder.
     */
    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder lastGameHolder);

    /**
     * Takes a type, unlike the other history model, whose deleteGames takes a task count.
     */
    void deleteGames(int type, DoExerciseHistoryPresenter.GameHolder lastGameHolder);
}
