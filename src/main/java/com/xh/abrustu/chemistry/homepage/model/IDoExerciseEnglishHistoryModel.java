package com.xh.abrustu.chemistry.homepage.model;

import com.xh.abrustu.chemistry.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IDoExerciseEnglishHistoryModel {

    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int gameType, long beginTime, int pageNum, RequestCallBack.HttpCallBack httpCallBack);

    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Pages by page number, unlike the non-English history model, which pages from a lastId.
     */
    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int page, int perpageCount);

    /**
     * finishType comes first here, while the non-English deleteGames takes it second.
     */
    void deleteGames(int finishType, DoExerciseHistoryPresenter.GameHolder gameHolder);

    void saveGames2Db(List<StudentEnglishGameBean> dataContainer, int finishType, DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * Single-record counterpart of saveGames2Db, taking the same finishType and holder.
     */
    void saveGame2Db(StudentEnglishGameBean studentEnglishGameBean, int finishType, DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

}
