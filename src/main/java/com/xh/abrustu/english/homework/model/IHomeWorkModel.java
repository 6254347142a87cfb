package com.xh.abrustu.english.homework.model;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;

public interface IHomeWorkModel extends IBaseModel {

    void refreshHomeWorkList(HomeWorkListReqBean reqBean);

    void loadHistoryHomeWork(long createTime, long updateTime, boolean isFinished);

    /**
     * Both time getters return a long array. They take the same isFinished flag as the load methods.
     */
    long[] getRefreshHomeworkTimes(boolean isFinished);

    long[] getLoadMoreHomeworkTimes(boolean isFinished);

    FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean homeWorkResBean);

    void loadNewHomeWork(long createTime, long updateTime, boolean isFinished);

    void dispose();
}
