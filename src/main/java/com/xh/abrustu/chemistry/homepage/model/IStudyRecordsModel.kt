/*
 * Contract for study-record data. A game's record is fetched by id through an API listener, saved
 * or deleted per book type, and the record list is requested page by page through a callback.
 * Local records and game nodes are returned synchronously.
 */
package com.xh.abrustu.chemistry.homepage.model

import com.xh.abrustu.chemistry.homepage.model.impl.StudyRecordsModel
import com.xh.common.bean.StudyRecordBean
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.http.RequestCallBack
import com.xh.common.listener.AbstractOnApiListener

/**
 * 学习记录model
 */
interface IStudyRecordsModel {
    fun requestStudentGame(gameId: String, listener: AbstractOnApiListener<StudentGameBean>)
    fun saveGameData(data: StudentGameBean, bookType: Int): Boolean
    /**
     * Results arrive on the callback type nested in the StudyRecordsModel implementation, not on
     * the shared API listener used by the other requests.
     */
    fun requestStudyRecordList(page: Int, pageSize: Int, listener: StudyRecordsModel.RecordsResponseCallback)
    fun getLocalData(): List<StudyRecordBean>
    fun getGameNodes(kId: Long): List<String>
    fun deleteOneGameBean(studentGameBean: StudentGameBean, bookType: Int)  //删除单条gamebean

    fun saveGameQuestions(bookType: Int, data: StudentGameBean)
    fun getHomeworkUploadedGameLoacalIds(homeWorkId:String,callback: RequestCallBack.HttpCallBack)
}
