/*
 * Data access for one homework: refreshing its detail from the server, reading stored games in
 * certain statuses, correcting its finish count and loading its stored record.
 */
package com.xh.abrustu.physics.homework.model;

import com.xh.abrustu.physics.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface IHomeWorkDetailModel extends IBaseModel {
	void refreshHomeWorkDetail(String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder);

	List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeWorkId);

	//获取未上传的项英
	List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId);

	/**
	 * In HomeWorkDetailModel the count is capped at the homework's game count before it is saved.
	 */
	void correctHomeWorkNum(String homeWorkId, int finishCount);

	HomeWorkResBean getHomeworkResBean(String homeWorkId);
}
