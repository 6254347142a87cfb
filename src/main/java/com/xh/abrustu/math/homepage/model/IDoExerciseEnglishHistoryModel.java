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
     * Network fetch of finished games for the holder. Time and size select the slice, and the
     * result arrives through httpCallBack.
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder holder,
                              int type,
                              long time, int size,
                              RequestCallBack.HttpCallBack httpCallBack);

    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder holder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder holder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder holder);

    void saveGame2Db(StudentEnglishGameBean gameBean,
                     int type,
                     DoExerciseHistoryPresenter.GameHolder holder);

    void saveGames2Db(List<StudentEnglishGameBean> gameList,
                      int type,
                      DoExerciseHistoryPresenter.GameHolder holder);

    /**
     * Pages locally stored history by pageNo and pageSize, while getLocalHistoryGame takes no
     * paging.
     */
    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder
                                                        holder, int pageNo, int pageSize);

    /**
     * Takes type first, then holder. This is the reverse of IDoExerciseHistoryModel.deleteGames.
     */
    void deleteGames(int type,
                     DoExerciseHistoryPresenter.GameHolder holder);
}
