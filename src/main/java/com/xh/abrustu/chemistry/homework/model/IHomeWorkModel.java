package com.xh.abrustu.chemistry.homework.model;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;

/**
 * Loads homework lists from a createTime and an updateTime, with new and history homework loaded
 * separately.
 */
public interface IHomeWorkModel extends IBaseModel {

    void loadNewHomeWork(long createTime, long updateTime, boolean isFinished);
    void loadHistoryHomeWork(long createTime, long updateTime, boolean isFinished);

    long[] getRefreshHomeworkTimes(boolean isFinished);

    long[] getLoadMoreHomeworkTimes(boolean isFinished);

    void dispose();

    void refreshHomeWorkList(HomeWorkListReqBean info);

    /**
     * Download state of the files for one homework.
     */
    FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean bean);
}
