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
     * Homework lists load as two streams, history and new, each over a startTime to endTime range.
     */
    void loadHistoryHomeWork(long startTime,long endTime,boolean isFirst);

    void loadNewHomeWork(long startTime,long endTime,boolean isFirst);

    void refreshHomeWorkList(HomeWorkListReqBean homeWorkListReqBean);

    void dispose();

    long[] getLoadMoreHomeworkTimes(boolean isHistory);

    long[] getRefreshHomeworkTimes(boolean isHistory);

    FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean homeworkBean);
}
