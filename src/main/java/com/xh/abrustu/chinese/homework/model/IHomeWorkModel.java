/*
 * Contract for loading homework lists: the new and history loads take a createTime, an updateTime
 * and a finished flag, and the two time getters return long arrays for load-more and refresh. It
 * also reports a homework file's download status.
 */
package com.xh.abrustu.chinese.homework.model;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;

public interface IHomeWorkModel extends IBaseModel {
    void loadNewHomeWork(long createTime, long updateTime, boolean isFinished);

    void loadHistoryHomeWork(long createTime, long updateTime, boolean isFinished);

    void refreshHomeWorkList(HomeWorkListReqBean reqBean);

    /**
     * Both time getters take the same isFinished flag as the load methods.
     */
    long[] getLoadMoreHomeworkTimes(boolean isFinished);

    long[] getRefreshHomeworkTimes(boolean isFinished);

    FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean homeWork);

    void dispose();

}
