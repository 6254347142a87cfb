package com.xh.abrustu.englishword.homework.model;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;

/**
 * Homework list model: loads newer and older homework by start and end time, split by English
 * subject or not.
 */
public interface IHomeWorkModel extends IBaseModel {
  void refreshHomeWorkList(HomeWorkListReqBean reqBean);

  long[] getRefreshHomeworkTimes(boolean isEnglishSubject);

  long[] getLoadMoreHomeworkTimes(boolean isEnglishSubject);

  /**
   * 加载最新作业
   * @param startTime  开始时间
   * @param endTime  预期结束时间
   */
  void loadNewHomeWork(long startTime, long endTime, boolean isEnglish);

  /**
   * 加载历史作业
   * @param startTime  开始时间
   * @param endTime  预期结束时间
   */
  void loadHistoryHomeWork(long startTime, long endTime, boolean isEnglish);

  void dispose();

  /**
   * 获取文件下载状态
   */
  FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean item);
}
