package com.xh.abrustu.math.homework.model;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;

/**
 * Model for the homework list. It loads from a createTime and an updateTime for new, history and refresh views, and
 * reports each homework's file download status.
 */
public interface IHomeWorkModel extends IBaseModel {
    void loadNewHomeWork(long createTime, long updateTime, boolean isFinished);

    void loadHistoryHomeWork(long createTime, long updateTime, boolean isFinished);

    void refreshHomeWorkList(HomeWorkListReqBean homeWorkListReqBean);

    void dispose();

    long[] getLoadMoreHomeworkTimes(boolean isFinished);

    long[] getRefreshHomeworkTimes(boolean isFinished);

    FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean homeWorkResBean);
}
