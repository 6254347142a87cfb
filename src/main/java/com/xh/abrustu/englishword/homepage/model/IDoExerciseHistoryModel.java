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
    void requestStudentGame(String gameKey, AbstractOnApiListener<StudentGameBean> listener);

    /**
     * 拉起本地做题历史记录
     *
     * @param holder 相关参数
     * @return 做题历史记录
     */
    List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder holder);

    /**
     * 异步从服务器拉取已完成的做题记录
     *
     * @param holder 相关参数
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder holder,
                              int batchCount, long startTimeMills, int endTimeMills, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 获取参数对应的起始时间
     */
    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder holder);

    /**
     * 获取参数对应的结束时间
     */
    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder holder);

    /**
     * 获取栏目的历史记录
     */
    List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder holder, int start, int pageSize);

    /**
     * 删除历史游戏
     *
     * @param size      大小
     */
    void deleteGames(DoExerciseHistoryPresenter.GameHolder holder, int size);

    /**
     * Saves fetched games locally under the given category for the query described by holder.
     */
    void saveGames2Db(List<StudentGameBean> games, int category, DoExerciseHistoryPresenter.GameHolder holder);
}
