package com.xh.abrustu.math.homepage.model;

import com.xh.abrustu.math.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * Description : 执行练习历史记录接口
 */
public interface IDoExerciseEnglishHistoryModel {

    /**
     * Network fetch of finished games for the gameHolder. Time and pageSize select the slice, and
     * the result arrives through httpCallBack.
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder,
                              int waitMergeGame,
                              long businessStartTime, int pageSize,
                              RequestCallBack.HttpCallBack httpCallBack);

    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    void saveGame2Db(StudentEnglishGameBean game,
                     int source,
                     DoExerciseHistoryPresenter.GameHolder gameHolder);

    void saveGames2Db(List<StudentEnglishGameBean> list,
                      int source,
                      DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Pages locally stored history by pageIndex and pageSize, while getLocalHistoryGame takes no
     * paging.
     */
    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder
                                                        gameHolder, int pageIndex, int pageSize);

    /**
     * Takes homeworkId first, then gameHolder. This is the reverse of
     * IDoExerciseHistoryModel.deleteGames.
     */
    void deleteGames(int homeworkId,
                     DoExerciseHistoryPresenter.GameHolder gameHolder);
}
