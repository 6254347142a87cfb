package com.xh.abrustu.chemistry.homepage.model;

import com.xh.abrustu.chemistry.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IDoExerciseEnglishHistoryModel {

    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int waitMergeGame, long businessStartTime, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Pages by page number, like the non-English history model.
     */
    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int pageIndex, int pageSize);

    /**
     * homeworkId comes first here, while the non-English deleteGames takes it second.
     */
    void deleteGames(int homeworkId, DoExerciseHistoryPresenter.GameHolder gameHolder);

    void saveGames2Db(List<StudentEnglishGameBean> list, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Single-record counterpart of saveGames2Db, taking the same source and holder.
     */
    void saveGame2Db(StudentEnglishGameBean game, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

}
