/*
 * Declares the study-records data contract: local reads, saves and deletes take no callback, while
 * record, game and homework requests deliver their results through listener or callback objects.
 */
package com.xh.abrustu.english.homepage.model

import com.xh.abrustu.english.homepage.model.impl.StudyRecordsModel
import com.xh.common.bean.StudyRecordBean
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.http.RequestCallBack
import com.xh.common.listener.AbstractOnApiListener

interface IStudyRecordsModel {
    fun getLocalData():List<StudyRecordBean>

    /**
     * The callback type is nested in the implementing class StudyRecordsModel, so this contract
     * depends on that class.
     */
    fun requestStudyRecordList(page: Int, pageSize: Int, listener: StudyRecordsModel.RecordsResponseCallback)

    fun getGameNodes(kId:Long):List<String>

    fun requestStudentGame(gameId: String, listener:AbstractOnApiListener<StudentGameBean>)

    fun saveGameData(data: StudentGameBean, bookType: Int): Boolean

    fun getHomeworkUploadedGameLoacalIds(homeWorkId: String, callback: RequestCallBack.HttpCallBack)

    fun deleteOneGameBean(studentGameBean: StudentGameBean, bookType:Int)

    fun saveGameQuestions(bookType: Int, data: StudentGameBean)

}
