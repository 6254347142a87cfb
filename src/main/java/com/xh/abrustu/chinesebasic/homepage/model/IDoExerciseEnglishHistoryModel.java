package com.xh.abrustu.chinesebasic.homepage.model;

import com.xh.abrustu.chinesebasic.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * English exercise history, scoped by GameHolder. getHistoryGame returns one page of local records,
 * newest first.
 */
public interface IDoExerciseEnglishHistoryModel {

    /**
     * 保存到本地
     *
     * @param game    学生英语练习
     * @param source                  来源
     * @param gameHolder            持有者
     */
    void saveGame2Db(StudentEnglishGameBean game, int source,
                     DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 保存到本地
     *
     * @param list     英语练习列表
     * @param source          来源
     * @param gameHolder    持有者
     */
    void saveGames2Db(List<StudentEnglishGameBean> list,
                      int source, DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 从本地加载，先从以前最后一天加载，不满足数量，并且时间区间0和0，则从网络请求
     *
     * @param gameHolder    持有者
     * @return              返回加载的数据
     */
    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 获取按时间倒序的一页历史数据
     *
     * @param gameHolder    持有者
     * @param pageIndex          页码，从0开始
     * @param pageSize       分页数量
     * @return              返回加载的数据
     */
    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder,
                                                int pageIndex, int pageSize);

    /**
     * 获取历史 练习码，再从网络中获取数据，若获取的为0，记录错题数量
     *
     * @param gameHolder        持有者
     * @param waitMergeGame              请求参数waitMergeGame
     * @param businessStartTime           只取此时间之后完成的练习，0表示全部
     * @param pageSize          分页数量
     * @param httpCallBack      回调
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, final int waitMergeGame,
                              long businessStartTime, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 删除某人的某个练习题数据
     *
     * @param homeworkId          作业id，0表示按持有者删除
     * @param gameHolder    持有者
     */
    void deleteGames(int homeworkId, DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 获取本地最早一题的创建时间
     *
     * @param gameHolder    持有者
     * @return              返回最早一题的时间
     */
    long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 获取本地最近一题的创建时间
     *
     * @param gameHolder    持有者
     * @return              返回最近一题的时间
     */
    long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder);

}
