/*
 * Model contract for study records and student games. It mixes synchronous local reads, a save
 * that returns a Boolean, and network requests. Remote results arrive only through the listener or
 * callback passed in, never as return values.
 */
package com.xh.abrustu.biology.homepage.model

import com.xh.abrustu.biology.homepage.model.impl.StudyRecordsModel
import com.xh.common.bean.StudyRecordBean
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.http.RequestCallBack
import com.xh.common.listener.AbstractOnApiListener

interface IStudyRecordsModel {
    fun getLocalData(): List<StudyRecordBean>
    /**
     * page and pageSize are passed straight through; the interface fixes no starting page index.
     */
    fun requestStudyRecordList(page: Int, pageSize: Int, listener: StudyRecordsModel.RecordsResponseCallback)

    /**
     * The Boolean reports whether the save succeeded; bookType accompanies both saves and the
     * delete.
     */
    fun saveGameData(data: StudentGameBean, bookType: Int): Boolean
    fun requestStudentGame(gameId: String, listener: AbstractOnApiListener<StudentGameBean>)
    fun saveGameQuestions(bookType: Int, data: StudentGameBean)
    fun getGameNodes(kId: Long): List<String>
    fun getHomeworkUploadedGameLoacalIds(homeWorkId: String, callback: RequestCallBack.HttpCallBack)
    fun deleteOneGameBean(studentGameBean: StudentGameBean, bookType: Int)
}
