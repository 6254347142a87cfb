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
     * @param offset
     * @param limit
     * @return
     */
    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int offset, int limit);
    /**
     * 获取历史
     * @param gameHolder
     * @return
     */
    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);
    /**
     * Here the holder comes before the id, the reverse of the English model.
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder gameHolder, int id);

    /**
     * The game arrives through the listener, not as a return value.
     */
    void requestStudentGame(String from, AbstractOnApiListener<StudentGameBean> bean);

    void saveGames2Db(List<StudentGameBean> studentGameBeans, int other, DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Paged by offset and limit; the result arrives through the callback.
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int offset, long lastSubmitAt, int limit, RequestCallBack.HttpCallBack callBack);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

}
