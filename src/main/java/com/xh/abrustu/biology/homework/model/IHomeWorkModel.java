package com.xh.abrustu.biology.homework.model;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;

/**
 * 作业列表的model
 */
public interface IHomeWorkModel extends IBaseModel{
    /**
     * Homework lists load as two streams, history and new, each from a createTime and an updateTime.
     */
    void loadHistoryHomeWork(long createTime, long updateTime, boolean isFinished);

    void loadNewHomeWork(long createTime, long updateTime, boolean isFinished);

    void refreshHomeWorkList(HomeWorkListReqBean homeWorkListReqBean);

    void dispose();

    long[] getLoadMoreHomeworkTimes(boolean isFinished);

    long[] getRefreshHomeworkTimes(boolean isFinished);

    FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean homeworkBean);
}
