/*
 * Declares study-record data access: synchronous local reads and saves of game results keyed by
 * book type, plus asynchronous requests that report through callbacks or listeners.
 */
package com.xh.abrustu.chinese.homepage.model

import com.xh.abrustu.chinese.homepage.model.impl.StudyRecordsModel
import com.xh.common.bean.StudyRecordBean
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.http.RequestCallBack
import com.xh.common.listener.AbstractOnApiListener

interface IStudyRecordsModel {

    fun getLocalData(): List<StudyRecordBean>?

    fun saveGameData(data: StudentGameBean, bookType: Int): Boolean

    fun getGameNodes(kId: Long): List<String>?

    fun deleteOneGameBean(studentGameBean: StudentGameBean, bookType: Int)

    /**
     * Paged request whose result arrives through a callback type nested in the StudyRecordsModel
     * implementation, which ties this interface to that class.
     */
    fun requestStudyRecordList(
        page: Int,
        pageSize: Int,
        listener: StudyRecordsModel.RecordsResponseCallback
    )

    /**
     * 获取游戏闯关结果
     * [gameId] 游戏id
     */
    fun requestStudentGame(gameId: String, listener: AbstractOnApiListener<StudentGameBean?>)

    fun saveGameQuestions(bookType: Int, data: StudentGameBean)

    fun getHomeworkUploadedGameLoacalIds(homeWorkId: String, callback: RequestCallBack.HttpCallBack)
}
