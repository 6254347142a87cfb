package com.xh.abrustu.physics.homepage.model

import com.xh.abrustu.physics.homepage.model.impl.StudyRecordsModel
import com.xh.common.bean.StudyRecordBean
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.http.RequestCallBack
import com.xh.common.listener.AbstractOnApiListener

interface IStudyRecordsModel {
    fun getHomeworkUploadedGameLoacalIds(
        homeworkClientId: String,
        callback: RequestCallBack.HttpCallBack,
    )
    fun getLocalData(): List<StudyRecordBean>
    /**
     * Accepts a null bean and returns a Boolean, unlike deleteOneGameBean, which returns nothing.
     */
    fun saveGameData(data: StudentGameBean?, studyType: Int): Boolean
    fun deleteOneGameBean(data: StudentGameBean, studyType: Int)
    fun requestStudentGame(localGameId: String?, listener: AbstractOnApiListener<StudentGameBean>)
    fun requestStudyRecordList(page: Int, pageSize: Int, listener: StudyRecordsModel.RecordsResponseCallback)
    /**
     * Takes the local game id as a Long, whereas requestStudentGame takes it as a nullable String.
     */
    fun getGameNodes(localGameId: Long): List<String>
    fun saveGameQuestions(gameId: Int, gameNodeList: StudentGameBean)
}
