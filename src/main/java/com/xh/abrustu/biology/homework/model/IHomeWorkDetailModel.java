/*
 * Declares the data operations behind a homework detail screen: refreshing one homework from the
 * server, reading game records not yet uploaded, correcting a homework's finished count and
 * loading a stored homework.
 */
package com.xh.abrustu.biology.homework.model;

import com.xh.abrustu.biology.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IHomeWorkDetailModel extends IBaseModel{
    void refreshHomeWorkDetail(String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder);

    List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeWorkId);

    List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId);

    void correctHomeWorkNum(String homeWorkId,int finishCount);

    HomeWorkResBean getHomeworkResBean(String homeWorkId);
}
