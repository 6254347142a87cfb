package com.xh.abrustu.physics.homework.model;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;

/**
 * Homework list model. New and already-loaded homework are fetched by separate calls from a
 * createTime and an updateTime.
 */
public interface IHomeWorkModel extends IBaseModel {
    /**
     * 加载新的作业
     */
    void loadNewHomeWork(long createTime, long updateTime, boolean isFinished);

    /**
     * 加载 历史已 加载过的
     */
    void loadHistoryHomeWork(long createTime, long updateTime, boolean isFinished);

    void dispose();

    long[] getLoadMoreHomeworkTimes(boolean isFinished);

    long[] getRefreshHomeworkTimes(boolean isFinished);

    void refreshHomeWorkList(HomeWorkListReqBean mHomeWorkListReqBean);

    /**
     * Download state of the files for one homework entry.
     */
    FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean it);
}
