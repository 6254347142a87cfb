package com.xh.abrustu.english.homework.model;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;

public interface IHomeWorkModel extends IBaseModel {

    void refreshHomeWorkList(HomeWorkListReqBean reqBean);

    void loadHistoryHomeWork(long lastStartTime, long lastEndTime, boolean toBlock);

    /**
     * Both time getters return a long array. They take the same toBlock flag as the load methods.
     */
    long[] getRefreshHomeworkTimes(boolean toBlock);

    long[] getLoadMoreHomeworkTimes(boolean toBlock);

    FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean homeWorkResBean);

    void loadNewHomeWork(long lastStartTime, long lastEndTime, boolean toBlock);

    void dispose();
}
