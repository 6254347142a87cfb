/*
 * Declares the model that lists locally stored games still awaiting upload and handles deleting
 * one of them; NotYetUploadGameModel implements it.
 */
package com.xh.abrustu.chinese.refereearea.model;

import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface INotYetUploadGameModel extends IBaseModel {
    List<NotUploadGameBean> getAllNotYetUploadGames();

    void deleteOneGameBean(StudentGameBean bean);
}
