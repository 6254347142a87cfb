/*
 * Declares two operations: reading the games still waiting for upload, and handling one of them in
 * local storage. NotYetUploadGameModel implements both.
 */
package com.xh.abrustu.english.refereearea.model;

import com.xh.abrustu.english.refereearea.bean.NotUploadGameBean;
import com.xh.common.base.IBaseModel;
import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public interface INotYetUploadGameModel extends IBaseModel {

    List<NotUploadGameBean> getAllNotYetUploadGames();

    void deleteOneGameBean(StudentGameBean bean);

}
