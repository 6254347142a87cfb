package com.xh.abrustu.chinesebasic.homepage.model;

import com.xh.abrustu.chinesebasic.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * English exercise history, scoped by GameHolder. The type codes 0, 1 and 2 are shared by
 * saveGame2Db, saveGames2Db and deleteGames, so a record must be saved and deleted with the same
 * code. getHistoryGame returns records strictly older than minTime, newest first; passing the
 * previous page's minimum fetches the next page. minTime is int there but long in
 * getFinishGameFromNet and getMinGameTime, so values moved between them need a cast.
 */
public interface IDoExerciseEnglishHistoryModel {

    /**
     * 保存到本地
     *
     * @param studentEnglishGame    学生英语练习
     * @param type                  0:小游戏  1:完型填空  2:课文背诵
     * @param gameHolder            持有者
     */
    void saveGame2Db(StudentEnglishGameBean studentEnglishGame, int type,
                     DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 保存到本地
     *
     * @param gameBeans     英语练习列表
     * @param type          0:小游戏  1:完型填空  2:课文背诵
     * @param gameHolder    持有者
     */
    void saveGames2Db(List<StudentEnglishGameBean> gameBeans,
                      int type, DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 从本地加载，先从以前最后一天加载，不满足数量，并且时间区间0和0，则从网络请求
     *
     * @param gameHolder    持有者
     * @return              返回加载的数据
     */
    List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 获取小于最小时间的，按时间倒序的历史数据
     *
     * @param gameHolder    持有者
     * @param size          加载数量
     * @param minTime       截至的最小时间 < minTime
     * @return              返回加载的数据
     */
    List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder,
                                                int size, int minTime);

    /**
     * 获取历史 练习码，再从网络中获取数据，若获取的为0，记录错题数量
     *
     * @param gameHolder        持有者
     * @param size              加载数量
     * @param minTime           < minTime
     * @param pageSize          分页数量
     * @param httpCallBack      回调
     */
    void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, final int size,
                              long minTime, int pageSize, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 删除某人的某个练习题数据
     *
     * @param type          0:小游戏  1:完型填空  2:课文背诵
     * @param gameHolder    持有者
     */
    void deleteGames(int type, DoExerciseHistoryPresenter.GameHolder gameHolder);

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
