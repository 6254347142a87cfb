/*
 * Contract for the homework detail model: refreshing a homework's detail from the server, reading
 * stored games of a homework for general and English books, correcting a stored finish count, and
 * loading a stored homework.
 */
package com.xh.abrustu.math.homework.model;

import com.xh.abrustu.math.homepage.presenter.impl.DoExerciseHistoryPresenter;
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
