/*
 * Contract the homework detail presenter uses to refresh one homework from the server, list its
 * stored games still waiting to upload, cap its finished count and read its stored record.
 * refreshHomeWorkDetail reports back through the presenter rather than through a return value.
 */
package com.xh.abrustu.chinese.homework.model;

import com.xh.abrustu.chinese.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IHomeWorkDetailModel extends IBaseModel {
    void refreshHomeWorkDetail(String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder);

    List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeWorkId);

    List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId);

    /**
     * In HomeWorkDetailModel, a finishCount above the homework's game count is stored as the game
     * count.
     */
    void  correctHomeWorkNum(String homeWorkId, int finishCount);

    HomeWorkResBean getHomeworkResBean(String homeWorkId);
}
