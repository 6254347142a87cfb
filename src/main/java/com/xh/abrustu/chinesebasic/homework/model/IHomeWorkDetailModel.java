package com.xh.abrustu.chinesebasic.homework.model;

import com.xh.abrustu.chinesebasic.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

/**
 * fileName: IHomeWorkDetailModel
 * <p>
 *
 */
public interface IHomeWorkDetailModel extends IBaseModel {
    /**
     * 刷新该作业下的作业详情(包括标签数据，练习册数据等)
     *
     * @param homeWorkId
     */
    void refreshHomeWorkDetail(String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder);

    /**
     * 获取该作业下未上传的游戏
     *
     * @param bookId
     * @param homeworkId
     * @return
     */
    List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeworkId);

    /**
     * 获取未上传的游戏数据
     * @param bookId
     * @param homeworkId
     * @return
     */
    List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeworkId);

    /**
     * 修正作业的已完成局数（不超过作业总局数）
     *
     * @param homeworkId
     * @param finishCount 已完成的新的局数
     */
    void correctHomeWorkNum(String homeworkId, int finishCount);

    /**
     * 同步获取作业
     *
     * @param homeWorkId
     * @return
     */
    HomeWorkResBean getHomeworkResBean(String homeWorkId);

}
