package com.xh.abrustu.englishword.homepage.model;

import com.xh.abrustu.englishword.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * English-game counterpart of IDoExerciseHistoryModel, working with StudentEnglishGameBean. Its
 * deleteGames takes size before holder, which is the reverse order. It also adds saveGame2Db for a
 * single record.
 */
public interface IDoExerciseEnglishHistoryModel {
     /**
      * 拉起本地做题历史记录
      *
      * @param holder 相关参数
      * @return 做题历史记录
      */
     List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder holder);
     /**
      * 异步从服务器拉取已完成的做题记录
      *
      * @param holder 相关参数
      */
     void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder holder,
                               int batchCount, long startTimeMills,int endTimeMills, RequestCallBack.HttpCallBack httpCallBack);

     /** 获取参数对应的起始时间 */
     long getMinGameTime( DoExerciseHistoryPresenter.GameHolder holder);
     /** 获取参数对应的结束时间 */
     long getMaxGameTime( DoExerciseHistoryPresenter.GameHolder holder);
     /**
      * 获取栏目的历史记录
      */
     List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder holder,int start,int pageSize);

     /**
      * 删除历史游戏
      *
      * @param size      大小
      */
     void deleteGames(int size, DoExerciseHistoryPresenter.GameHolder holder);

     /**
      * Stores a batch of games under the given category for the query described by holder.
      */
     void saveGames2Db(List<StudentEnglishGameBean> games, int category, DoExerciseHistoryPresenter.GameHolder holder);
     /**
      * Single-record form of saveGames2Db, with the same category and holder meaning.
      */
     void saveGame2Db(StudentEnglishGameBean game, int category, DoExerciseHistoryPresenter.GameHolder holder);

}
