package com.xh.abrustu.englishword.homepage.model;

import com.xh.abrustu.englishword.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * English-game counterpart of IDoExerciseHistoryModel, working with StudentEnglishGameBean. Its
 * deleteGames takes homeworkId before gameHolder, which is the reverse order. It also adds
 * saveGame2Db for a single record.
 */
public interface IDoExerciseEnglishHistoryModel {
     /**
      * 拉起本地做题历史记录
      *
      * @param gameHolder 相关参数
      * @return 做题历史记录
      */
     List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);
     /**
      * 异步从服务器拉取已完成的做题记录
      *
      * @param gameHolder 相关参数
      */
     void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder,
                               int waitMergeGame, long businessStartTime,int pageSize, RequestCallBack.HttpCallBack httpCallBack);

     /** 获取参数对应的起始时间 */
     long getMinGameTime( DoExerciseHistoryPresenter.GameHolder gameHolder);
     /** 获取参数对应的结束时间 */
     long getMaxGameTime( DoExerciseHistoryPresenter.GameHolder gameHolder);
     /**
      * 获取栏目的历史记录
      */
     List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder,int pageIndex,int pageSize);

     /**
      * 删除历史游戏
      *
      * @param homeworkId      作业id
      */
     void deleteGames(int homeworkId, DoExerciseHistoryPresenter.GameHolder gameHolder);

     /**
      * Stores a batch of games from the given source for the query described by gameHolder.
      */
     void saveGames2Db(List<StudentEnglishGameBean> list, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);
     /**
      * Single-record form of saveGames2Db, with the same source and gameHolder meaning.
      */
     void saveGame2Db(StudentEnglishGameBean game, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

}
