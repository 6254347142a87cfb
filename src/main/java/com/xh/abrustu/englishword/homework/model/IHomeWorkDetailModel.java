/*
 * Declares the homework detail data operations: refreshing a homework's detail with a game holder,
 * listing local games not yet uploaded for a book and homework, correcting the finished game
 * count, and loading the stored homework record.
 */
package com.xh.abrustu.englishword.homework.model;

import com.xh.abrustu.englishword.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IHomeWorkDetailModel extends IBaseModel {

  /**
   * 刷新作业详情
   */
  void refreshHomeWorkDetail(String homeworkId, DoExerciseHistoryPresenter.GameHolder holder);

  /**
   * 获取未上传的作业
   */
  List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeWorkId);

  /**
   * 获取未上传的英语作业
   */
  List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId);

  /**
   * 纠正作业的完成局数
   * @param homeWorkId 作业id
   * @param finishCount 本地完成的局数
   */
  void correctHomeWorkNum(String homeWorkId, int finishCount);

  HomeWorkResBean getHomeworkResBean(String homeWorkId);
}
