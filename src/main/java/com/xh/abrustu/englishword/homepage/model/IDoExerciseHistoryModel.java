package com.xh.abrustu.englishword.homepage.model;

import com.xh.abrustu.englishword.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.listener.AbstractOnApiListener;

import java.util.List;

/**
 * Exercise history for StudentGameBean. It reads local records, pages through them, fetches
 * finished games from the server in batches between two times, and trims or saves local records.
 */
public interface IDoExerciseHistoryModel {
    /**
     * 请求做题数据详情
     *
     * @param listener 监听事件
     */
    void requestStudentGame(String gameId, AbstractOnApiListener<StudentGameBean> listener);

    /**
     * 拉起本地做题历史记录
     *
     * @param gameHolder 相关参数
     * @return 做题历史记录
     */
    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 异步从服务器拉取已完成的做题记录
     *
     * @param gameHolder 相关参数
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder,
                              int waitMergeGame, long businessStartTime, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 获取参数对应的起始时间
     */
    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 获取参数对应的结束时间
     */
    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 获取栏目的历史记录
     */
    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder, int pageIndex, int pageSize);

    /**
     * 删除历史游戏
     *
     * @param homeworkId      作业id
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder gameHolder, int homeworkId);

    /**
     * Saves fetched games locally from the given source for the query described by gameHolder.
     */
    void saveGames2Db(List<StudentGameBean> list, int source, DoExerciseHistoryPresenter.GameHolder gameHolder);
}
