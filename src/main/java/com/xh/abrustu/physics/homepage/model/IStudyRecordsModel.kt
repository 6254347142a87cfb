/*
 * Declares the data operations behind study records: listing records locally or by paged request,
 * fetching, saving and deleting a student game, and reading a game's nodes and questions. Some
 * methods deliver results through a listener or callback, while getLocalData and getGameNodes
 * return theirs directly.
 */
package com.xh.abrustu.physics.homepage.model

import com.xh.abrustu.physics.homepage.model.impl.StudyRecordsModel
import com.xh.common.bean.StudyRecordBean
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.http.RequestCallBack
import com.xh.common.listener.AbstractOnApiListener

interface IStudyRecordsModel {
    fun getHomeworkUploadedGameLoacalIds(
        homeWorkId: String,
        callback: RequestCallBack.HttpCallBack,
    )
    fun getLocalData(): List<StudyRecordBean>
    /**
     * Reports success as a Boolean, while deleting returns nothing; both save and delete take a
     * book type alongside the game.
     */
    fun saveGameData(data: StudentGameBean?, bookType: Int): Boolean
    fun deleteOneGameBean(studentGameBean: StudentGameBean, bookType: Int)
    fun requestStudentGame(gameId: String?, listener: AbstractOnApiListener<StudentGameBean>)
    fun requestStudyRecordList(page: Int, pageSize: Int, listener: StudyRecordsModel.RecordsResponseCallback)
    /**
     * Takes the local game id as a Long, whereas requestStudentGame takes the server game id as a
     * nullable String.
     */
    fun getGameNodes(kId: Long): List<String>
    fun saveGameQuestions(bookType: Int, data: StudentGameBean)
}
