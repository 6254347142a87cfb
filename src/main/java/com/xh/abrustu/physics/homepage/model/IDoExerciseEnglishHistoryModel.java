package com.xh.abrustu.physics.homepage.model;

import com.xh.abrustu.physics.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * English-exercise counterpart of IDoExerciseHistoryModel. It works on StudentEnglishGameBean,
 * with every query scoped by a GameHolder.
 */
public interface IDoExerciseEnglishHistoryModel {

    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int page, int pageSize);

    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder studentGameBean, int auth, long endMills, int size, RequestCallBack.HttpCallBack callBack);

    /**
     * Single-game save; IDoExerciseHistoryModel offers only the list form.
     */
    void saveGame2Db(StudentEnglishGameBean gameBean, int isJudge, DoExerciseHistoryPresenter.GameHolder holder);

    void saveGames2Db(List<StudentEnglishGameBean> gameBeans, int isJudge, DoExerciseHistoryPresenter.GameHolder holder);

    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder holder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder holder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder holder);

    /**
     * Here deletion takes a model number before the holder. The other history model takes an
     * isJudge flag instead.
     */
    void deleteGames(int model, DoExerciseHistoryPresenter.GameHolder holder);
}
