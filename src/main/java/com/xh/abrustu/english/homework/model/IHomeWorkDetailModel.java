/*
 * Model contract for homework detail. It covers refreshing the detail from the server, reading
 * unuploaded game records from local tables, capping a homework's stored finish count, and loading
 * one homework record by id.
 */
package com.xh.abrustu.english.homework.model;

import com.xh.abrustu.english.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IHomeWorkDetailModel extends IBaseModel {

    void refreshHomeWorkDetail(String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 获取未上传作业
     */
    List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeWorkId);

    List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId);

    void correctHomeWorkNum(String homeWorkId, int finishCount);

    HomeWorkResBean getHomeworkResBean(String homeWorkId);
}
