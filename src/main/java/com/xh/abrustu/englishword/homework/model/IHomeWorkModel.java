package com.xh.abrustu.englishword.homework.model;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;

/**
 * Homework list model: loads newer and older homework from a createTime and an updateTime,
 * for the finished or unfinished page.
 */
public interface IHomeWorkModel extends IBaseModel {
  void refreshHomeWorkList(HomeWorkListReqBean reqBean);

  long[] getRefreshHomeworkTimes(boolean isFinished);

  long[] getLoadMoreHomeworkTimes(boolean isFinished);

  /**
   * 加载最新作业
   * @param createTime  创建时间
   * @param updateTime  更新时间
   */
  void loadNewHomeWork(long createTime, long updateTime, boolean isFinished);

  /**
   * 加载历史作业
   * @param createTime  创建时间
   * @param updateTime  更新时间
   */
  void loadHistoryHomeWork(long createTime, long updateTime, boolean isFinished);

  void dispose();

  /**
   * 获取文件下载状态
   */
  FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean item);
}
