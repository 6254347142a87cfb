/*
 * Declares the homework detail operations. These are: refreshing a homework's detail from the
 * server, reading its games with status 2, 3 or 4 from local tables, correcting its finish count,
 * and loading its stored homework record.
 */
package com.xh.abrustu.chemistry.homework.model;

import com.xh.abrustu.chemistry.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IHomeWorkDetailModel extends IBaseModel {

    void refreshHomeWorkDetail(String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder);

    List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeWorkId);

    List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId);

    void correctHomeWorkNum(String homeWorkId, int finishCount);

    HomeWorkResBean getHomeworkResBean(String homeWorkId);
}
