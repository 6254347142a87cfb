package com.xh.abrustu.chinese.homework.model;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;

public interface IHomeWorkModel extends IBaseModel {
    void loadNewHomeWork(long time, long timeOut, boolean isNull);

    void loadHistoryHomeWork(long time, long timeOut, boolean isNull);

    void refreshHomeWorkList(HomeWorkListReqBean reqBean);

    /**
     * Both time getters take a test-version flag, so test builds and normal builds can get
     * different values.
     */
    long[] getLoadMoreHomeworkTimes(boolean isTestVersion);

    long[] getRefreshHomeworkTimes(boolean isTestVersion);

    FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean homeWork);

    void dispose();

}
