package com.xh.abrustu.chinesebasic.homework.model;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;

/**
 * fileName: IHomeWorkModel
 * <p>
 *
 */
public interface IHomeWorkModel extends IBaseModel {

    /**
     * 获取作业历史列表数据的刷新时间参数
     *
     * @param isFinished 是否为已完成作业的列表
     * @return 刷新时间参数
     */
    long[] getRefreshHomeworkTimes(boolean isFinished);

    /**
     * 获取作业历史列表数据加载更多的刷新时间参数
     *
     * @param isFinished 是否为已完成作业的列表
     * @return 刷新时间参数
     */
    long[] getLoadMoreHomeworkTimes(boolean isFinished);

    /**
     * 刷新作业列表
     *
     * @param bean 刷新请求
     */
    void refreshHomeWorkList(HomeWorkListReqBean bean);

    /**
     * 加载历史作业
     */
    void loadHistoryHomeWork(long createTime, long updateTime, boolean isFinished);

    /**
     * 加载最新作业作业
     */
    void loadNewHomeWork(long createTime, long updateTime, boolean isFinished);


    /**
     * The only lifecycle method of the model. It takes and returns nothing, so implementations
     * decide what is released.
     */
    void dispose();

    /**
     * 检查作业是否已经加载
     *
     * @param homeWorkResBean
     * @return 作业文件的下载状态
     */
    FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean homeWorkResBean);
}
