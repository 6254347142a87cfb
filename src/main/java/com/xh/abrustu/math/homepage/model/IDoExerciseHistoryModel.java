package com.xh.abrustu.math.homepage.model;

import com.xh.abrustu.math.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.listener.AbstractOnApiListener;

import java.util.List;

/**
 * Description : 执行练习历史记录接口
 */
public interface IDoExerciseHistoryModel {

    /**
     * Same shape as the English history model but for StudentGameBean. The fetched list comes back
     * through httpCallBack.
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder holder,
                              int type,
                              long time, int size,
                              RequestCallBack.HttpCallBack httpCallBack);

    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder holder);

    /**
     * Loads a single game by gameId. The result is delivered to listener.
     */
    void requestStudentGame(String gameId,
                            AbstractOnApiListener<StudentGameBean> listener);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder holder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder holder);

    void saveGames2Db(List<StudentGameBean> gameList,
                      int type,
                      DoExerciseHistoryPresenter.GameHolder holder);

    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder
                                                 holder, int pageNo, int pageSize);

    /**
     * Takes holder first, then type. This is the reverse of the English model's deleteGames.
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder holder, int type);
}
